package pato.gremios.mx.events;

import org.bukkit.plugin.PluginManager;

import pato.gremios.mx.GremiosPlugin;

/**
 * Clase que carga los eventos del plugin
 */
public class EventsManager {

    /**
     * Registra los eventos del plugin
     *
     * @param plugin Plugin
     */
    public static void registerEvents(GremiosPlugin plugin) {
        PluginManager pm = plugin.getServer().getPluginManager();
        // Only MoveListener is registered here; any other listener must be added to this manager
        // to receive events.
        pm.registerEvents(new MoveListener(), plugin);
    }

}
