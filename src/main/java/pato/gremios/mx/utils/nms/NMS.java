package pato.gremios.mx.utils.nms;

import org.bukkit.entity.Player;

/**
 * Interfaz NMS
 */
public interface NMS {
    /**
     * Envía un título al jugador
     *
     * @param player Jugador
     * @param jsonTitle Título para json
     * @param jsonSubtitle Subtitulo para el json
     * @param fadeIn "caida"
     * @param stay "estancia"
     * @param fadeOut "desaparición"
     */
    void sendTitle(Player player, String jsonTitle, String jsonSubtitle, int fadeIn, int stay, int fadeOut);

}
