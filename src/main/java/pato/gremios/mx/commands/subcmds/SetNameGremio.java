/*
 * Renames the owner's guild after checking the single word given. The name must be at most 16
 * characters, not on the config's Blacklisted list (ignoring case), free of the banned
 * punctuation, and not already used by a guild. These checks run before the ownership check, so a
 * non-owner may see a name error first.
 */
package pato.gremios.mx.commands.subcmds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pato.gremios.mx.GremiosPlugin;
import pato.gremios.mx.commands.PrefixC;
import pato.gremios.mx.gremios.Gremio;

public class SetNameGremio {
    private GremiosPlugin plugin;

    public SetNameGremio(final GremiosPlugin plugin) {
        this.plugin = plugin;
    }

    public void sendSetName(final CommandSender sender, final String[] args) {
        if (!(sender instanceof Player)) {
            return;
        }
        final Player player = (Player) sender;
        // Exactly one argument after the subcommand is accepted; any other count gets the usage
        // line.
        if (args.length == 2) {
            final String name = args[1];
            // Any one of these characters anywhere in the name rejects it; '-' is escaped so that
            // it is one of them.
            final Pattern pa = Pattern.compile("[/.,!¡=:;{}'#()¨*+|<>_~\\-°]");
            // The matcher is only used by find() below, after the length and blacklist checks have
            // passed.
            final Matcher m = pa.matcher(name);
            if (name.length() > 16) {
                player.sendMessage(PrefixC.ERROR.getString() + "El nombre es demasiado largo, tiene que tener entre §c1 §7a §c16 §7caracteres");
                return;
            }
            for (final String st : this.plugin.getConfig().getStringList("Blacklisted")) {
                if (st.equalsIgnoreCase(name)) {
                    player.sendMessage(PrefixC.ERROR.getString() + "No puedes poner ese nombre a tu gremio!");
                    return;
                }
            }
            // find() searches the whole name, so "Los_Lobos" fails on '_' while "LosLobos" passes.
            if (m.find()) {
                player.sendMessage(PrefixC.ERROR.getString() + "El nombre del gremio tiene caracteres no validos!");
                return;
            }
            // A name already taken is only reported once the length, blacklist and character
            // checks have all passed.
            if (Gremio.isNameInGremio(name)) {
                player.sendMessage(PrefixC.ERROR.getString() + "Ya existe el nombre §c" + name + " §7en un gremio!");
                return;
            }
            final Gremio gr = Gremio.getOwnerPlayerGremio(player);
            if (gr != null) {
                gr.setName(name);
                player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1.0f, 1.0f);
                player.sendMessage(PrefixC.DONE.getString() + "Se ha cambiado el nombre del gremio correctamente.");
                return;
            }
            // Reached only when the sender owns no guild: members are told that only the owner can
            // rename, and everyone else is told they own no guild.
            if (Gremio.isMember(player)) {
                player.sendMessage(PrefixC.ERROR.getString() + "Solo el owner del gremio puede setear el nombre");
                return;
            }
            player.sendMessage(PrefixC.ERROR.getString() + "No eres dueño de un gremio!");
        } else {
            player.sendMessage(PrefixC.ERROR.getString() + "Uso: /gremio rename [nombre]");
        }
    }
}
