/*
 * Handles /gremio invite. A guild owner names an online player who has no guild, and the owner's
 * guild is added to that player's pending list in a static map. Both sides then get chat feedback,
 * and the invited player also hears a sound. Checks run in order, and the first one that fails
 * sends one error and returns, so nothing is recorded unless every check passes. The map is shared
 * through a static accessor and keyed by the Player object, so each entry belongs to that player's
 * current instance.
 */
package pato.gremios.mx.commands.subcmds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pato.gremios.mx.commands.PrefixC;
import pato.gremios.mx.gremios.Gremio;

public class InviteCommand {
    /**
     * Maps each invited player to the guilds that invited them, with one list per player and each
     * guild in it at most once, as guarded below.
     */
    private static HashMap<Player, List<Gremio>> queueInvites = new HashMap<>();

    public void sendInvite(final CommandSender sender, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cLa consola no puede ejecutar este comando");
            return;
        }
        final Player player = (Player) sender;
        String invite;
        // args[0] is the subcommand word, so a bare "/gremio invite" makes this index 1 read throw
        // and the usage line is shown instead.
        try {
            invite = args[1];
        } catch (final Exception e) {
            player.sendMessage(PrefixC.ERROR.getString() + "Uso: /gremio invite [player]");
            return;
        }
        final Player invited = Bukkit.getPlayerExact(invite);
        if (invited == null) {
            player.sendMessage(PrefixC.ERROR.getString() + "El jugador §c" + invite + " §7no esta online!");
            return;
        }
        final Gremio ownerGremio = Gremio.getOwnerPlayerGremio(player);
        if (ownerGremio == null) {
            player.sendMessage(PrefixC.ERROR.getString() + "No tienes un gremio para ejecutar este comando");
            return;
        }
        if (invited.getName().equals(player.getName())) {
            player.sendMessage(PrefixC.ERROR.getString() + "§7No puedes enviarte una invitación a ti mismo!");
            return;
        }
        final Gremio gr = Gremio.getPlayerGremio(invited);
        if (gr != null) {
            player.sendMessage(PrefixC.ERROR.getString() + "Este jugador ya esta en un gremio!");
            return;
        }
        // Creates the list lazily so later get(invited) calls never return null.
        if (!queueInvites.containsKey(invited)) {
            queueInvites.put(invited, new ArrayList<Gremio>());
        }
        // A second invite from the same guild is refused, and the list is left unchanged.
        if (queueInvites.get(invited).contains(ownerGremio)) {
            player.sendMessage(PrefixC.DONE.getString() + "Ya has invitado a este jugador!");
            return;
        }
        queueInvites.get(invited).add(ownerGremio);
        player.sendMessage(PrefixC.DONE.getString() + "Has enviado una invitación al jugador §a" + invite + "§7 para que se una a tu gremio!");
        invited.playSound(invited.getLocation(), Sound.ORB_PICKUP, 1.0f, 1.0f);
        invited.sendMessage("§8*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*");
        invited.sendMessage("");
        invited.sendMessage("§7El jugador §a" + player.getName() + " §7te ha invitado a unirte a su Gremio");
        invited.sendMessage("§a¿Aceptas? §7Ejecutar comando §a/gremio accept " + player.getName());
        invited.sendMessage("§c¿Ignorarlo? §7Ejecutar comando §c/gremio ignore " + player.getName());
        invited.sendMessage("");
        invited.sendMessage("§8*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*");
    }

    /**
     * Returns the map itself, so changes made through it are the same entries sendInvite checks
     * and fills.
     */
    public static HashMap<Player, List<Gremio>> queueInvites() {
        return queueInvites;
    }
}
