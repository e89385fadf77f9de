// Stand-in (stubs/) for Bukkit 1.8's FileConfiguration: a configuration kept in a file.
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
}
