// Stand-in (stubs/) for Bukkit 1.8's Plugin: a plug-in known by its name.
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
