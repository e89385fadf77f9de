// Stand-in (stubs/) for Bukkit 1.8's PluginManager: the members Gremios calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    void registerEvents(Listener listener, Plugin plugin);

    boolean isPluginEnabled(String name);

    Plugin getPlugin(String name);
}
