/*
 * Handles leaving a guild with a two-step confirmation. The first call puts the player in a static
 * pending list and starts a timer that clears the entry after about five seconds. A second call
 * while the player is still pending removes them from the guild and tells the online members.
 * Guild owners are refused before any of this.
 */
package pato.gremios.mx.commands.subcmds;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import pato.gremios.mx.GremiosPlugin;
import pato.gremios.mx.commands.PrefixC;
import pato.gremios.mx.gremios.Gremio;

public class LeaveCommand {
    /**
     * Holds players who ran the command once and have not yet confirmed or timed out; the list is
     * shared by every instance.
     */
    private static List<Player> confirm = new ArrayList<Player>();
    private GremiosPlugin plugin;

    public LeaveCommand(final GremiosPlugin plugin) {
        this.plugin = plugin;
    }

    public void sendCMD(final CommandSender sender, final String[] args) {
        if (!(sender instanceof Player)) {
            return;
        }
        final Player player = (Player) sender;
        if (Gremio.getOwnerPlayerGremio(player) != null) {
            player.sendMessage(PrefixC.ERROR.getString() + "No puedes salir del gremio porque eres el dueño de este");
            return;
        }
        final Gremio gr = Gremio.getPlayerGremio(player);
        if (gr != null) {
            // Being pending means this is the second call within the window, so the leave goes
            // ahead.
            if (confirm.contains(player)) {
                gr.removePlayer(player.getName());
                confirm.remove(player);
                player.sendMessage(PrefixC.DONE.getString() + "§7Has abandonado la gremio de §a" + gr.getOwner());
                // This runs after removePlayer, so every online name that getPlayers still lists
                // gets the notice.
                for (final String st : gr.getPlayers()) {
                    final Player member = Bukkit.getPlayerExact(st);
                    if (member != null) {
                        member.sendMessage(PrefixC.DONE.getString() + "El jugador §a" + player.getName() + " §7ha dejado el gremio!");
                    }
                }
                return;
            }
            confirm.add(player);
            player.sendMessage("§c¿Estas seguro que quieres salir del gremio actual? Si es asi, vuelve a ejecutar este comando!");
            // Clears the confirmation after about 5 seconds: ticks at 0,1..5 s with i counting 5
            // down to 0, 20 ticks apart, on the main thread.
            new BukkitRunnable() {
                int i = 5;

                public void run() {
                    // Stops early once the player has confirmed and been taken off the list;
                    // otherwise it clears the entry when i reaches 0.
                    if (this.i == 0 || !confirm.contains(player)) {
                        confirm.remove(player);
                        this.cancel();
                    }
                    --this.i;
                }
            }.runTaskTimer(this.plugin, 0L, 20L);
        } else {
            player.sendMessage(PrefixC.ERROR.getString() + "No estas en un gremio.");
        }
    }
}
