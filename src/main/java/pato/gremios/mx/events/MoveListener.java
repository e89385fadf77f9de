package pato.gremios.mx.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import pato.gremios.mx.commands.subcmds.TeleportHomeCommand;

/**
 * Clase del evento que comprueva si el jugador se mueve
 */
public class MoveListener implements Listener {

    /**
     * Evento que checa si el usuario se movió
     * @param event Evento
     */
    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Moves that only turn the head keep the position unchanged, so a squared distance of 0
        // leaves a pending home teleport untouched.
        if (event.getTo().distanceSquared(event.getFrom()) == 0)
            return;

        // Any real step cancels a pending home teleport by dropping the player from the shared set
        // that TeleportHomeCommand reads.
        if (TeleportHomeCommand.teleportingPlayers().contains(event.getPlayer())) {
            TeleportHomeCommand.teleportingPlayers().remove(event.getPlayer());
        }
    }
}
