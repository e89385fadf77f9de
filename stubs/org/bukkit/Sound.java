// Stand-in (stubs/) for Bukkit 1.8's Sound: the sounds Gremios plays.
package org.bukkit;

public enum Sound {
    LEVEL_UP, ORB_PICKUP, ENDERMAN_TELEPORT, CLICK
}
