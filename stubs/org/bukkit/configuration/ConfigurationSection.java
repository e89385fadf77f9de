// Stand-in (stubs/) for Bukkit 1.8's ConfigurationSection: values and sections under dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    Object get(String path);

    void set(String path, Object value);

    String getString(String path);

    List<String> getStringList(String path);

    ConfigurationSection createSection(String path);

    ConfigurationSection getConfigurationSection(String path);
}
