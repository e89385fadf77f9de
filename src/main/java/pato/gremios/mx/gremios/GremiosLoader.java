/*
 * Loads guilds from the plugin's "gremios" config section into Gremio objects and writes their
 * names and member lists back. Each key under "gremios" is an owner name, and each Gremio built
 * from it registers itself in Gremio's shared static list. Saving walks the config keys rather
 * than that list, so only owners already stored as keys are written. Loading twice adds a second
 * Gremio per key, since nothing clears the list.
 */
package pato.gremios.mx.gremios;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

import pato.gremios.mx.GremiosPlugin;
import pato.gremios.mx.utils.Config;
import pato.gremios.mx.utils.Locations;

/**
 * Clase que carga y guarda los gremios
 */
public class GremiosLoader{

    /**
     * Carga los gremios
     * @param plugin Plugin
     */
    public static void loadGremios(GremiosPlugin plugin) {
        Config config = plugin.getGremiosC();

        Bukkit.getConsoleSender().sendMessage("§a[Gremios] Cargando gremios...");
        ConfigurationSection section = config.getConfigurationSection("gremios");
        if (section != null) {
            Bukkit.getConsoleSender().sendMessage("§a[Gremios] Registrando gremios...");
            for (String key : section.getKeys(false)) {
                // The constructor makes the key the owner, adds it as first member and registers
                // the guild.
                Gremio gremio = new Gremio(key);
                for (String member : config.getStringList("gremios." + key + ".members")) {
                    gremio.addPlayer(member);
                }

                String name = config.getString("gremios." + key + ".name");
                if (name != null) gremio.setName(name);

                Location loc = Locations.getLocationFromString(config.getString("gremios." + key + ".home"));
                // When no location comes back, home stays null and teleportHome returns false.
                if(loc!=null)gremio.setHome(loc);
            }
            Bukkit.getConsoleSender().sendMessage("§a[Gremios] Gremios registrados correctamente...");
        } else Bukkit.getConsoleSender().sendMessage("§c[Gremios] No hay gremios!");
    }

    /**
     * Guardar los gremios
     * @param plugin Plugin
     */
    public static void saveGremios(GremiosPlugin plugin) {
        Config config = plugin.getGremiosC();
        ConfigurationSection section = config.getConfigurationSection("gremios");
        if (section != null) {
            Bukkit.getConsoleSender().sendMessage("§a[Gremios] Guardando gremios...");
            for(String key : section.getKeys(false)) {
                // Matches the key to a guild by owner name, ignoring case.
                Gremio gremio = Gremio.getOwnerPlayerGremio(key);

                // Copia: el dueño se quita solo de lo que se guarda, no del gremio en memoria
                List<String> players = new ArrayList<>(gremio.getPlayers());
                players.remove(gremio.getOwner());

                String name = gremio.getName();
                if(name!=null)config.set("gremios." + key + ".name",name);

                System.out.println(players);
                // The owner is left out of the stored members because loading adds it again
                // through the constructor.
                config.set("gremios." + key + ".members", players);

                config.saveConfig();
            }
            Bukkit.getConsoleSender().sendMessage("§a[Gremios] Gremios guardados correctamente...");
        } else Bukkit.getConsoleSender().sendMessage("§c[Gremios] No hay gremios!");
    }

}
