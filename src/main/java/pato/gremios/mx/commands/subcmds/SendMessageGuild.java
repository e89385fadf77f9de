/*
 * Sends a guild chat message: every argument is joined back into one text and passed, with the
 * sender, to the guild's sendMessageForGuild.
 */
package pato.gremios.mx.commands.subcmds;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pato.gremios.mx.commands.PrefixC;
import pato.gremios.mx.gremios.Gremio;

public class SendMessageGuild {
    public void sendMessageGuild(final CommandSender sender, final String[] args) {
        if (!(sender instanceof Player)) {
            return;
        }
        final Player player = (Player) sender;
        final Gremio gr = Gremio.getPlayerGremio(player);
        if (gr != null) {
            // This is checked after the guild lookup, so a player outside a guild gets that error
            // even when no text is given.
            if (args.length == 0) {
                player.sendMessage(PrefixC.ERROR.getString() + "Uso: §7/gchat <message>");
                return;
            }
            final StringBuilder builder = new StringBuilder();
            for (final String st : args) {
                builder.append(st + " ");
            }
            gr.sendMessageForGuild(player, builder.toString());
        } else {
            player.sendMessage(PrefixC.ERROR.getString() + "No puedes ejecutar este comando porque no estas en un gremio");
        }
    }
}
