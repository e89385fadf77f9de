// Stand-in (stubs/) for Bukkit 1.8's PlayerTeleportEvent: only the cause Gremios names.
package org.bukkit.event.player;

public class PlayerTeleportEvent {

    public enum TeleportCause {
        COMMAND
    }
}
