// Stand-in (stubs/) for PlaceholderAPI's EZPlaceholderHook: a plug-in's answers for %identifier_variable%.
package me.clip.placeholderapi.external;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import me.clip.placeholderapi.PlaceholderAPI;

public abstract class EZPlaceholderHook {

    private final String identifier;

    public EZPlaceholderHook(Plugin plugin, String identifier) {
        this.identifier = identifier;
    }

    /** Registers this hook under its identifier. */
    public boolean hook() {
        return PlaceholderAPI.registerPlaceholderHook(identifier, this);
    }

    /** The value of the variable for the player, or null when the hook has no such variable. */
    public abstract String onPlaceholderRequest(Player player, String identifier);
}
