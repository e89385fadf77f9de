// Stand-in (stubs/) for Bukkit 1.8's YamlConfiguration: a configuration read from and written to a YAML file with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public void load(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            Object data = new Yaml().load(in);
            if (data instanceof Map) {
                load((Map<?, ?>) data);
            }
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(toMap(), out);
        }
    }

    /** The file's configuration, or an empty one when there is no such file. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) {
                config.load(file);
            }
        } catch (IOException e) {
            // This throws, whereas Bukkit's loadConfiguration logs the error and returns the
            // configuration.
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
