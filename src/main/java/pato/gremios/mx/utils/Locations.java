package pato.gremios.mx.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Clase que pasa las ubicaciones a texto y de texto a ubicaciones
 */
public class Locations {

    /**
     * Pasa una ubicación a texto, con x y z en el centro del bloque
     *
     * @param loc      Ubicación
     * @param rotation Si se guardan yaw y pitch
     * @return Texto "mundo;x;y;z" o "mundo;x;y;z;yaw;pitch"
     */
    public static String getLocationStringCenter(Location loc, boolean rotation) {
        // X and Z are floored to the block and centred, but Y keeps its fraction: x 10.3, z -4.2
        // give 10.5 and -4.5.
        String text = loc.getWorld().getName() + ";" + (loc.getBlockX() + 0.5) + ";" + loc.getY() + ";" + (loc.getBlockZ() + 0.5);
        if (rotation) text += ";" + loc.getYaw() + ";" + loc.getPitch();
        return text;
    }

    /**
     * Pasa un texto de getLocationStringCenter a una ubicación
     *
     * @param text Texto
     * @return Ubicación, o null si el texto es null o vacío
     */
    public static Location getLocationFromString(String text) {
        if (text == null || text.isEmpty()) return null;
        String[] parts = text.split(";");
        // Rotation is read only when all six parts are present; a four-part text gives yaw and
        // pitch 0.
        float yaw = parts.length > 5 ? Float.parseFloat(parts[4]) : 0;
        float pitch = parts.length > 5 ? Float.parseFloat(parts[5]) : 0;
        // Bukkit.getWorld gives null for an unknown world name, so the Location can have no world.
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]), yaw, pitch);
    }

}
