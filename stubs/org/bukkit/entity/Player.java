// Stand-in (stubs/) for Bukkit 1.8's Player: the members Gremios calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;

public interface Player extends CommandSender {

    boolean isOnline();

    Location getLocation();

    boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
