// Stand-in (stubs/) for the host, a Bukkit 1.8 Minecraft server: it loads the plug-in from plugin.yml, enables it
// beside a stand-in Vault and PlaceholderAPI, and plays what console lines tell it: players, commands, moves and time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.chat.Chat;

/**
 * Plays a Bukkit server for one plug-in: the constructor loads the plug-in named in plugin.yml and
 * enables it, and the console lines read by main drive join, quit, command, move, wait and papi.
 * Players, tasks, listeners, services and plug-ins are kept in plain maps and lists, and every
 * console or player line is both printed and kept in console.
 */
public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

    private final List<String> console = new ArrayList<>();
    private final Logger logger = new Logger("Minecraft", null) {
        @Override
        public void log(LogRecord record) {
            print("[" + record.getLevel() + "] " + record.getMessage());
        }
    };
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            print(message);
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final World world = () -> "world";
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final JavaPlugin plugin;
    private long tick;

    /**
     * Starts the server in root: enables the stand-in Vault (with a Chat provider) and PlaceholderAPI when asked,
     * then the plug-in of plugin.yml, loaded in a class loader of its own as a server does, with its data folder in
     * root/plugins/name.
     */
    public StandInServer(File root, boolean vault, boolean placeholderApi) throws Exception {
        Bukkit.setServer(this);
        if (vault) {
            plugins.put("Vault", () -> "Vault");
            services.put(Chat.class, new Chat() {
                public String getName() {
                    return "StandInChat";
                }
            });
        }
        if (placeholderApi) {
            plugins.put("PlaceholderAPI", () -> "PlaceholderAPI");
        }
        URL yml = getClass().getClassLoader().getResource("plugin.yml");
        Map<String, Object> description;
        try (InputStream in = yml.openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        String main = (String) description.get("main");
        String ownPackage = main.substring(0, main.lastIndexOf('.') + 1);
        URL classes = new URL(yml.toString().substring(0, yml.toString().length() - "plugin.yml".length()));
        ClassLoader loader = new URLClassLoader(new URL[] {classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(className)) {
                    Class<?> loaded = findLoadedClass(className);
                    if (loaded == null && className.startsWith(ownPackage)) {
                        loaded = findClass(className);
                    }
                    return loaded != null ? loaded : super.loadClass(className, resolve);
                }
            }
        };
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
            commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
        }
        plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + name), name, commands);
        plugins.put(name, plugin);
        plugin.onEnable();
    }

    /** Prints a console line, and keeps it for tests. */
    public void print(String line) {
        console.add(line);
        System.out.println(line);
    }

    public List<String> getConsole() {
        return console;
    }

    /**
     * Joining fires no PlayerJoinEvent here, unlike Bukkit.
     */
    public StandInPlayer join(String name, String... permissions) {
        StandInPlayer player = new StandInPlayer(name, Arrays.asList(permissions));
        players.put(name, player);
        return player;
    }

    public void quit(String name) {
        // Quitting fires no PlayerQuitEvent here, unlike Bukkit.
        players.remove(name).online = false;
    }

    /** The player types a line such as "/gremio create Rojo". */
    public void command(String name, String line) {
        String[] words = line.substring(1).split(" +");
        String label = words[0].toLowerCase();
        StandInPlayer player = players.get(name);
        PluginCommand command = commands.get(label);
        if (command == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(player, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** The player walks to x, y, z: PlayerMoveEvent goes to the listeners' @EventHandler methods, then the move. */
    public void move(String name, double x, double y, double z) throws Exception {
        StandInPlayer player = players.get(name);
        Location to = new Location(world, x, y, z, player.location.getYaw(), player.location.getPitch());
        PlayerMoveEvent event = new PlayerMoveEvent(player, player.location, to);
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        // The player always ends at the destination, because this stub's PlayerMoveEvent cannot be
        // cancelled; in Bukkit a handler can cancel the move and keep the player at the origin.
        player.location = to;
    }

    /** Time passes tick by tick, running the tasks that are due. */
    public void passTicks(long ticks) {
        for (long end = tick + ticks; tick < end;) {
            tick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.due <= tick) {
                    task.runnable.run();
                    task.due += task.period;
                    task.cancelled |= task.period < 0;
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    /** What PlaceholderAPI makes of the text for the player. */
    public String placeholders(String name, String text) {
        return PlaceholderAPI.setPlaceholders(players.get(name), text);
    }

    /** Disables the plug-in. */
    public void stop() {
        plugin.onDisable();
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ServicesManager getServicesManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * The lookup is case-sensitive here, unlike Bukkit's getPlayerExact, which ignores case.
     */
    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * The plugin argument is ignored here, while Bukkit ties each handler to the plug-in that
     * registered it.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public boolean isPluginEnabled(String name) {
        return plugins.containsKey(name);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return services.containsKey(service) ? new RegisteredServiceProvider<>((T) services.get(service)) : null;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    /** A negative period runs the task once. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task scheduled = new Task(task, tick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long due;
        private boolean cancelled;

        private Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }

        public void cancel() {
            cancelled = true;
        }
    }

    /** An online player: what it receives is printed as "[name] message" and kept. */
    public final class StandInPlayer implements Player {
        private final String name;
        private final List<String> permissions;
        private final List<String> messages = new ArrayList<>();
        private Location location = new Location(world, 0.5, 64, 0.5, 0, 0);
        private boolean online = true;

        private StandInPlayer(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        public List<String> getMessages() {
            return messages;
        }

        public void sendMessage(String message) {
            messages.add(message);
            print("[" + name + "] " + message);
        }

        public String getName() {
            return name;
        }

        /**
         * Only the permissions given to join count here; Bukkit also grants permission defaults
         * and operator rights.
         */
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        public boolean isOnline() {
            return online;
        }

        public Location getLocation() {
            return location;
        }

        /**
         * Teleporting fires no PlayerTeleportEvent here and always succeeds, unlike Bukkit, whose
         * teleport a listener can cancel.
         */
        public boolean teleport(Location location, TeleportCause cause) {
            this.location = location;
            print("[" + name + "] (teleport: " + location + ")");
            return true;
        }

        public void playSound(Location location, Sound sound, float volume, float pitch) {
            print("[" + name + "] (sound: " + sound + ")");
        }
    }

    /**
     * Reads console lines: "join name [permission ...]", "quit name", "name /command [args ...]",
     * "move name x y z", "wait seconds", "papi name text" and "stop" (also at the end of the input).
     * Arguments: a folder to run in (default: here), --no-vault, --no-placeholderapi.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        List<String> options = new ArrayList<>(Arrays.asList(args));
        boolean vault = !options.remove("--no-vault");
        boolean placeholderApi = !options.remove("--no-placeholderapi");
        StandInServer server = new StandInServer(new File(options.isEmpty() ? "." : options.get(0)), vault, placeholderApi);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            String[] words = line.trim().split(" +", 3);
            try {
                switch (words[0]) {
                    case "":
                        break;
                    case "join":
                        server.join(words[1], words.length > 2 ? words[2].split(" +") : new String[0]);
                        break;
                    case "quit":
                        server.quit(words[1]);
                        break;
                    case "move":
                        String[] xyz = words[2].split(" +");
                        server.move(words[1], Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
                        break;
                    case "wait":
                        server.passTicks(Math.round(Double.parseDouble(words[1]) * 20));
                        break;
                    case "papi":
                        server.print(server.placeholders(words[1], words[2]));
                        break;
                    default:
                        server.command(words[0], line.trim().split(" +", 2)[1]);
                }
            } catch (Exception e) {
                server.print("[SEVERE] " + line.trim() + ": " + e);
            }
        }
        server.stop();
    }
}
