// Stand-in (stubs/) for Bukkit 1.8's Server: the members Gremios and the stand-in's Bukkit class call.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    Logger getLogger();

    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    BukkitScheduler getScheduler();

    Player getPlayerExact(String name);

    ConsoleCommandSender getConsoleSender();

    World getWorld(String name);
}
