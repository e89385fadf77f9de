/*
 * Teleports a guild member to the guild home. Holders of gremio.teleport.bypass go at once. Others
 * enter a static list, and a once-per-second timer counts down with a click and a message each
 * second, teleporting at zero. The list both blocks a second countdown for the same player and
 * lets other code cancel one by removing the player.
 */
package pato.gremios.mx.commands.subcmds;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitRunnable;

import pato.gremios.mx.GremiosPlugin;
import pato.gremios.mx.gremios.Gremio;

public class TeleportHomeCommand {
    private GremiosPlugin plugin;
    /**
     * Holds players whose countdown is running; an entry leaves when the teleport happens, when
     * the player goes offline, or when other code removes it.
     */
    private static List<Player> teleportingPlayers = new ArrayList<Player>();

    public TeleportHomeCommand(final GremiosPlugin plugin) {
        this.plugin = plugin;
    }

    public void teleportHome(final CommandSender sender) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cLa consola no puede ejecutar este comando");
            return;
        }
        final Player player = (Player) sender;
        final Gremio gP = Gremio.getPlayerGremio(player);
        if (gP != null) {
            if (gP.getHome() != null) {
                if (player.hasPermission("gremio.teleport.bypass")) {
                    player.teleport(gP.getHome(), PlayerTeleportEvent.TeleportCause.COMMAND);
                    player.sendMessage("§a[Gremios] §7Te has teletransportado al home del gremio §acorrectamente!");
                } else {
                    // A repeat command during the countdown returns silently, so only one timer
                    // runs per player.
                    if (teleportingPlayers.contains(player)) {
                        return;
                    }
                    teleportingPlayers.add(player);
                    player.sendMessage("§c[Gremios] §7No te §c¡MUEVAS! §7te estas teletransportando al home, espera §a5 §7segundos...");
                    // Counts 5 down to 0, once per second (20 ticks), teleporting on the sixth
                    // run, about 5 s after starting, on the main thread.
                    new BukkitRunnable() {
                        int i = 5;

                        public void run() {
                            // Removal from the list, for example by a move handler, cancels the
                            // countdown; cancel() does not stop this run, so it returns at once.
                            if (!teleportingPlayers.contains(player)) {
                                this.cancel();
                                return;
                            }
                            // For example, the messages show 5, 4, 3, 2, 1 on the runs at 0 to 4
                            // s, and this branch fires at 5 s; getHome() is read again here, so a
                            // home changed during the wait is the one used.
                            if (this.i == 0) {
                                player.teleport(gP.getHome(), PlayerTeleportEvent.TeleportCause.COMMAND);
                                player.sendMessage("§a[Gremios] §7Te has teletransportado al home del gremio §acorrectamente!");
                                player.playSound(player.getLocation(), Sound.ENDERMAN_TELEPORT, 1.0f, 1.0f);
                                teleportingPlayers.remove(player);
                                this.cancel();
                                return;
                            }
                            // A player who has logged off is taken off the list on the next tick,
                            // and the timer stops.
                            if (!player.isOnline()) {
                                teleportingPlayers.remove(player);
                                this.cancel();
                                return;
                            }
                            player.playSound(player.getLocation(), Sound.CLICK, 1.0f, 1.0f);
                            player.sendMessage("§a[Gremios] §7Serás teletransportado en §a" + this.i + " §7segundo(s)");
                            --this.i;
                        }
                    }.runTaskTimer(this.plugin, 0L, 20L);
                }
            } else {
                player.sendMessage("§c[Gremios] §7El dueño del gremio no ha establecido la home");
            }
        } else {
            player.sendMessage("§c[Gremios] §7No estas en un gremio!");
        }
    }

    /**
     * Returns the list itself, so removals made through it are what the countdown's contains check
     * sees.
     */
    public static List<Player> teleportingPlayers() {
        return teleportingPlayers;
    }
}
