package pato.gremios.mx.gremios;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Clase para los gremios
 */
public class Gremio {

    /**
     * Nombre del gremio
     */
    private String name;

    /**
     * Dueño del gremio
     */
    private String owner;

    /**
     * Casa del gremio
     */
    private Location home;

    /**
     * Member names, with the owner added first by the constructor; nothing stops the same name
     * from being added twice.
     */
    private List<String> players = new ArrayList<>();

    /**
     * Constructor de la clase
     *
     * @param owner Dueño del gremio
     */
    public Gremio(String owner) {
        setOwner(owner);
        addPlayer(owner);
        // Every new instance is added to the static registry at once, so building a Gremio always
        // makes it visible to every static lookup.
        gremios.add(this);
    }

    /**
     * Añade un miembro al gremio
     *
     * @param player JUgador
     */
    public void addPlayer(String player) {
        // Duplicates are kept; removePlayer then removes only one occurrence, so a name added
        // twice stays a member.
        players.add(player);
    }

    /**
     * Elimina un miembro del gremio
     *
     * @param player Jugador
     */
    public void removePlayer(String player) {
        players.remove(player);
    }

    /**
     * Teletransporta al jugador a la casa
     *
     * @param player jugador
     * @return Teletransporta al jugador ha un gremio
     */
    public boolean teleportHome(Player player) {
        // Without a home this returns false and no teleport is tried; otherwise the result is that
        // of Player.teleport with cause COMMAND.
        return home != null && player.teleport(home, PlayerTeleportEvent.TeleportCause.COMMAND);
    }

    /**
     * Comprueba si el jugador es dueño del gremio
     *
     * @param player Jugador
     * @return Retorna un booleano donde si es dueño es true y sino es false
     */
    public boolean isOwnerOfTheGremio(Player player) {
        // The owner is matched through Bukkit.getPlayerExact, which gives null for an offline
        // owner, and then equals is false.
        if (player.equals(Bukkit.getPlayerExact(owner))) {
            return true;
        }
        return false;
    }

    /**
     * Envia a todos los jugadores de un gremio un mensaje
     *
     * @param sender  Jugador que envía el mensaje
     * @param message Mensaje
     */
    public void sendMessageForGuild(Player sender, String message) {
        for (String playerName : players) {
            // Names are looked up by exact match, so members who are offline or whose stored name
            // differs in case are skipped.
            Player player = Bukkit.getPlayerExact(playerName);
            if (player != null && player.isOnline()) {
                // The leading codes are section-sign color codes that color the prefix, the sender
                // name and the text.
                player.sendMessage("\u00a7a[Gremio] \u00a7f" + sender.getName() + " \u00a78: \u00a7f" + message);
            }

        }
    }

    /**
     * Cambia el nombre del gremio
     *
     * @param name Nombre del gremio
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Cambia el dueño del gremio
     *
     * @param owner Dueño del gremio
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Cambia la casa del gremio
     *
     * @param home Casa
     */
    public void setHome(Location home) {
        this.home = home;
    }

    /**
     * Optiene el nombre del gremio
     *
     * @return Nombre del gremio
     */
    public String getName() {
        return name;
    }

    /**
     * Optiene el dueño del gremio
     *
     * @return DUeño del gremio
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Optiene el home del gremio
     *
     * @return Home del gremio
     */
    public Location getHome() {
        return home;
    }

    /**
     * Optiene el numero de miembros conectados
     *
     * @return Entero de los jugadores conectados
     */
    public int getOnlineMembers() {
        // Counts only members found online by exact name, so this can be lower than
        // getSizeMembers.
        int online = 0;
        for (String playerName : players) {
            Player player = Bukkit.getPlayerExact(playerName);
            if (player != null && player.isOnline()) {
                online++;
            }

        }
        return online;
    }

    /**
     * Optiene el tamaño del gremio
     *
     * @return Tamaño del gremio
     */
    public int getSizeMembers() {
        return players.size();
    }

    /**
     * Optiene la lista de miembros del gremio
     *
     * @return Lista de miembros del gremio
     */
    public List<String> getPlayers() {
        // The live internal list is returned, so changes made by callers change the membership.
        return players;
    }

    /**
     * Shared registry for all guilds; lookups return the first match in insertion order.
     */
    private static List<Gremio> gremios = new ArrayList<>();

    /**
     * Optiene el gremio por el prefix registrado
     *
     * @param prefix Prefix del gremio
     * @return Gremio indicado o null
     */
    public static Gremio getGremioByPrefix(String prefix) {
        for (Gremio gremio : gremios) {
            // Guilds that have not been given a name never match, and the match is case-sensitive.
            if (gremio.name != null && gremio.name.equals(prefix)) {
                return gremio;
            }
        }
        return null;
    }

    /**
     * Optiene el gremio de un jugador
     *
     * @param player Jugador
     * @return Gremio del jugador
     */
    public static Gremio getPlayerGremio(Player player) {
        for (Gremio gremio : gremios) {
            if (player != null && gremio.players.contains(player.getName())) {
                return gremio;
            }
        }
        return null;
    }

    /**
     * Optiene el gremio de un jugador
     *
     * @param name Nombre del jugador
     * @return Gremio del jugador
     */
    public static Gremio getPlayerGremio(String name) {
        for (Gremio gremio : gremios) {
            if (gremio.players.contains(name)) {
                return gremio;
            }
        }
        return null;
    }

    /**
     * Optiene el gremio del dueño
     *
     * @param player Jugador
     * @return Gremio del dueño
     */
    public static Gremio getOwnerPlayerGremio(Player player) {
        for (Gremio gremio : gremios) {
            // Case-sensitive here, unlike the String overload, which uses equalsIgnoreCase.
            if (gremio.owner.equals(player.getName())) {
                return gremio;
            }
        }
        return null;
    }

    /**
     * Optiene el gremio del dueño
     *
     * @param owner Nombre del dueño
     * @return Gremio del dueño
     */
    public static Gremio getOwnerPlayerGremio(String owner) {
        for (Gremio gremio : gremios) {
            if (gremio.owner.equalsIgnoreCase(owner)) {
                return gremio;
            }
        }
        return null;
    }

    /**
     * Optiene el nombre del gremio del jugador
     *
     * @param player Jugador
     * @return Nombre del primer gremio con nombre que contiene al jugador, o vacío
     */
    public static String getNameGremio(Player player) {
        for (Gremio gremio : gremios) {
            // Skips unnamed guilds and keeps looking, so a player in two guilds can get the name
            // of the later one.
            if (gremio.players.contains(player.getName()) && gremio.getName() != null) {
                return gremio.getName();
            }
        }
        return "";
    }

    /**
     * Elimina el gremio del que el jugador es dueño
     *
     * @param player Jugador
     * @return True si se eliminó un gremio
     */
    public static boolean deleteGremio(Player player) {
        // With no owned guild, remove(null) finds nothing and returns false.
        return gremios.remove(getOwnerPlayerGremio(player));
    }

    /**
     * Comprueva si es miembro del gremio
     *
     * @param player jugador
     * @return False o True dependiendo del estado del jugador
     */
    public static boolean isMember(Player player) {
        for (Gremio gremio : gremios) {
            if (gremio.players.contains(player.getName())) {
                // Returns false for owners, so true means a non-owner member; only the first guild
                // that holds the player is checked.
                if (gremio.owner.equals(player.getName())) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Comprueba si el nombre del gremio ya existe
     *
     * @param name Nombre del gremio
     * @return True o False dependiendo de los resultados
     */
    public static boolean isNameInGremio(String name) {
        for (Gremio gremio : gremios) {
            String groupName = gremio.getName();
            // Case-insensitive, so "Rojo" and "rojo" count as the same name.
            if (groupName != null && groupName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Comprueba si el jugador es dueño o no
     *
     * @param player Jugador
     * @return True si es dueño de algún gremio
     */
    public static boolean isOwner(Player player) {
        for (Gremio gremio : gremios) {
            if (gremio.owner.equals(player.getName())) {
                return true;
            }
        }
        return false;
    }

}
