// Stand-in (stubs/) for Bukkit 1.8's BukkitScheduler: tasks run on the server's tick clock (20 ticks a second).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
