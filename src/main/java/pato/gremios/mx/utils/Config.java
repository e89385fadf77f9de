package pato.gremios.mx.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Archivo YAML de la carpeta del plugin
 */
public class Config extends YamlConfiguration {

    /**
     * Archivo de la configuración
     */
    private final File file;

    /**
     * Carga el archivo de la carpeta del plugin
     *
     * @param plugin Plugin
     * @param name   Nombre del archivo
     * @param create Crea el archivo vacío si no existe
     */
    public Config(JavaPlugin plugin, String name, boolean create) {
        file = new File(plugin.getDataFolder(), name);
        try {
            // Only when create is true; otherwise a missing file fails in load and is logged.
            if (create && !file.exists()) {
                // The parent folder comes first because createNewFile fails when the plugin data
                // folder does not exist yet.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            load(file);
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage("§c[Gremios] No se pudo cargar " + name + ": " + e.getMessage());
        }
    }

    /**
     * Guarda la configuración en su archivo
     */
    public void saveConfig() {
        try {
            save(file);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("§c[Gremios] No se pudo guardar " + file.getName() + ": " + e.getMessage());
        }
    }

}
