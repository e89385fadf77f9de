// Stand-in (stubs/) for Bukkit 1.8's MemorySection: a ConfigurationSection kept in memory.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The keys of this level; no caller asks for the deep ones. */
    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored here; with true, Bukkit also lists nested paths such as
        // gremios.Ana.
        return new LinkedHashSet<>(values.keySet());
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
        return child == null ? null : child.get(path.substring(dot + 1));
    }

    /** A null value removes the path. */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                values.remove(path);
            } else {
                values.put(path, value);
            }
            return;
        }
        ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
        if (child == null) {
            if (value == null) {
                return;
            }
            child = createSection(path.substring(0, dot));
        }
        child.set(path.substring(dot + 1), value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** A value that is not a list gives an empty list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Every item is turned into text here, null as "null"; Bukkit keeps only strings
                // and primitive wrappers and skips other items.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public ConfigurationSection createSection(String path) {
        MemorySection section = new MemorySection();
        set(path, section);
        return section;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** Fills this section from YAML's nested maps. */
    protected void load(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getValue() instanceof Map) {
                ((MemorySection) createSection(String.valueOf(entry.getKey()))).load((Map<?, ?>) entry.getValue());
            } else {
                set(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }

    /** This section as nested maps, for YAML. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof MemorySection ? ((MemorySection) value).toMap() : value);
        }
        return map;
    }
}
