/*
 * Shows a guild's roster. With exactly one name after the subcommand, it looks up the guild that
 * holds that player name; with any other argument count, it uses the sender's own guild.
 * sendMessages prints the guild name with '&' colour codes translated, then the owner and the
 * other members, each followed by a green or red dot for online or offline, and then the totals
 * the guild reports.
 */
package pato.gremios.mx.commands.subcmds;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pato.gremios.mx.commands.PrefixC;
import pato.gremios.mx.gremios.Gremio;

public class ListMembers {
    public void sendCMD(final CommandSender sender, final String[] args) {
        if (!(sender instanceof Player)) {
            return;
        }
        final Player player = (Player) sender;
        // Exactly two args, for example {sub, "Pedro"}, look up another player; three or more
        // words fall through to the sender's own guild.
        if (args.length == 2) {
            final String p = args[1];
            final Gremio gr = Gremio.getPlayerGremio(p);
            if (gr != null) {
                this.sendMessages(player, gr);
            } else {
                player.sendMessage(PrefixC.ERROR.getString() + "Este jugador no esta en un gremio");
            }
            return;
        }
        final Gremio gr = Gremio.getPlayerGremio(player);
        if (gr != null) {
            this.sendMessages(player, gr);
        } else {
            player.sendMessage(PrefixC.ERROR.getString() + "No estas en ningun gremio");
        }
    }

    public void sendMessages(final Player player, final Gremio gr) {
        player.sendMessage("§8*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*");
        player.sendMessage("§fNombre del gremio: §a" + ChatColor.translateAlternateColorCodes('&', gr.getName()));
        player.sendMessage("");
        player.sendMessage("            §e-- Dueño del gremio --");
        player.sendMessage(ChatColor.GRAY + gr.getOwner() + " " + this.isOnline(gr.getOwner()));
        player.sendMessage("            §e-- Miembros del gremio --");
        final StringBuilder builder = new StringBuilder();
        for (final String p : gr.getPlayers()) {
            // The owner is already shown above, so it is skipped here; all the other members share
            // one chat line, separated by two spaces.
            if (gr.getOwner().equals(p)) {
                continue;
            }
            builder.append("§7" + p + " " + this.isOnline(p) + "  ");
        }
        player.sendMessage(builder.toString());
        player.sendMessage("");
        player.sendMessage("§fTotal Members: §a" + gr.getSizeMembers());
        player.sendMessage("§fOnline Members: §a" + gr.getOnlineMembers());
        player.sendMessage("§8*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*");
    }

    /**
     * Returns a green dot when getPlayerExact finds the name online and a red dot otherwise.
     */
    private String isOnline(final String pl) {
        final Player player = Bukkit.getPlayerExact(pl);
        if (player != null) {
            return "§a●";
        }
        return "§c●";
    }
}
