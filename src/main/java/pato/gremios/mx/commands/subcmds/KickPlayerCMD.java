/*
 * Handles /gremio kick. The sender must own a guild, and the named player must be online and
 * listed among its members. The name is then removed from the guild's player list, and the kicked
 * player and the remaining online members, except the owner, are told.
 */
package pato.gremios.mx.commands.subcmds;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pato.gremios.mx.commands.PrefixC;
import pato.gremios.mx.gremios.Gremio;

public class KickPlayerCMD {
    public void sendCMD(final CommandSender sender, final String[] args) {
        if (!(sender instanceof Player)) {
            return;
        }
        final Player player = (Player) sender;
        String kick;
        try {
            kick = args[1];
        } catch (Exception e) {
            player.sendMessage(PrefixC.ERROR.getString() + "Uso: /gremio kick [player]");
            return;
        }
        final Gremio gr = Gremio.getOwnerPlayerGremio(player);
        if (gr == null) {
            player.sendMessage(PrefixC.ERROR.getString() + "No puedes ejecutar este comando porque no eres dueño de un gremio");
            return;
        }
        // getPlayerExact gives null for names that are not online, so a member who is offline
        // falls to the "not in your guild" branch.
        final Player p = Bukkit.getPlayerExact(kick);
        if (p != null && gr.getPlayers().contains(p.getName())) {
            // The comparison ignores case, so any spelling of the sender's own name is refused.
            if (kick.equalsIgnoreCase(player.getName())) {
                player.sendMessage(PrefixC.ERROR.getString() + "No puedes expulsarte a ti mismo!");
                return;
            }
            player.sendMessage(PrefixC.DONE.getString() + "Has expulsado al jugador §a" + kick + " §7de tu gremio");
            gr.getPlayers().remove(p.getName());
            if (p != null) {
                p.sendMessage(PrefixC.ERROR.getString() + "El jugador §c" + player.getName() + " §7te ha expulado de su gremio.");
            }
            // This runs after the removal, so the kicked player is not in this loop and only gets
            // the message above.
            for (final String st : gr.getPlayers()) {
                final Player pl = Bukkit.getPlayerExact(st);
                if (pl != null && !pl.getName().equals(gr.getOwner())) {
                    pl.sendMessage(PrefixC.DONE.getString() + "El jugador §a" + p.getName() + " §7fue kickeado por el dueño del gremio!");
                }
            }
        } else {
            player.sendMessage(PrefixC.ERROR.getString() + "El jugador §c" + kick + " §7no esta en tu gremio");
        }
    }
}
