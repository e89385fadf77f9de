// Stand-in (stubs/) for Bukkit 1.8's ChatColor: the colour Gremios names and the '&' code translation.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * Only GRAY; Bukkit defines all colours.
     */
    GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** Turns each altColorChar that stands before a colour or format code into the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
