// Stand-in (stubs/) for Bukkit 1.8's BukkitTask: a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {

    void cancel();
}
