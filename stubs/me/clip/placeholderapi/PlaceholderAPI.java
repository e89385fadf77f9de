// Stand-in (stubs/) for PlaceholderAPI: fills %identifier_variable% in a text through the registered hooks.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.external.EZPlaceholderHook;

public final class PlaceholderAPI {

    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, EZPlaceholderHook> HOOKS = new HashMap<>();

    private PlaceholderAPI() {
    }

    /** A hook registered again, as after a restart, takes the place of the old one. */
    public static boolean registerPlaceholderHook(String identifier, EZPlaceholderHook hook) {
        // Replaces an existing hook; PlaceholderAPI refuses a taken identifier and returns false.
        HOOKS.put(identifier.toLowerCase(), hook);
        return true;
    }

    /** Placeholders with no hook, or that the hook does not know, are left as they are. */
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            EZPlaceholderHook hook = HOOKS.get(matcher.group(1).toLowerCase());
            String value = hook == null ? null : hook.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
