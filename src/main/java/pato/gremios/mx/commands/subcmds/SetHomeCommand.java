/*
 * Sets the guild home for an owner who has the gremios.sethome permission. The position is written
 * as a centred location string under gremios.<owner>.home, the file is saved, and the guild's
 * in-memory home is then set from that stored string. Without the permission or without ownership,
 * members are told that only the owner may do this, and others are given a reason.
 */
package pato.gremios.mx.commands.subcmds;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pato.gremios.mx.GremiosPlugin;
import pato.gremios.mx.gremios.Gremio;
import pato.gremios.mx.utils.Locations;

public class SetHomeCommand {
    private GremiosPlugin plugin;

    public SetHomeCommand(final GremiosPlugin plugin) {
        this.plugin = plugin;
    }

    public void setHome(final CommandSender sender) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cLa consola no puede ejecutar este comando");
            return;
        }
        final Player player = (Player) sender;
        if (player.hasPermission("gremios.sethome")) {
            if (Gremio.isOwner(player)) {
                final Gremio gr = Gremio.getOwnerPlayerGremio(player);
                this.plugin.getGremiosC().set("gremios." + gr.getOwner() + ".home", Locations.getLocationStringCenter(player.getLocation(), true));
                this.plugin.getGremiosC().saveConfig();
                // Reading back the saved string keeps the in-memory home equal to exactly what was
                // stored, including the centring.
                gr.setHome(Locations.getLocationFromString(this.plugin.getGremiosC().getString("gremios." + gr.getOwner() + ".home")));
                player.sendMessage("§a[Gremio] §7Home establecida correctamente!");
            } else {
                if (Gremio.isMember(player)) {
                    player.sendMessage("§c[Gremios] Solo el owner del gremio puede ejecutar este comando!");
                    return;
                }
                player.sendMessage("§c[Gremio] §7No tienes creado un gremio!");
            }
        } else {
            // Membership is checked before the rank message, so a member without the permission
            // hears about ownership, not rank.
            if (Gremio.isMember(player)) {
                player.sendMessage("§c[Gremios] Solo el owner del gremio puede ejecutar este comando!");
                return;
            }
            player.sendMessage("§c[Gremios] §7Necesitas tener rango para ejecutar este comando.");
        }
    }
}
