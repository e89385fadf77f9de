package pato.gremios.mx.gremios;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.external.EZPlaceholderHook;
import pato.gremios.mx.GremiosPlugin;

/**
 * Variables de PlaceholderAPI del plugin: %gremios_name%
 */
public class VariablePlaceholderAPI extends EZPlaceholderHook {

    /**
     * Constructor de la clase
     *
     * @param plugin Plugin
     */
    public VariablePlaceholderAPI(GremiosPlugin plugin) {
        // The identifier is the part before the first underscore, so this hook answers
        // %gremios_...%.
        super(plugin, "gremios");
    }

    /**
     * Optiene el valor de una variable
     *
     * @param player     Jugador
     * @param identifier Nombre de la variable
     * @return Nombre del gremio del jugador, o null si no existe la variable
     */
    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        // The match is case sensitive: %gremios_Name% is not answered.
        if (identifier.equals("name")) {
            return Gremio.getNameGremio(player);
        }
        // Null leaves the placeholder in the text unreplaced.
        return null;
    }

}
