// Stand-in (stubs/) for Bukkit 1.8's ConsoleCommandSender: the server console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
