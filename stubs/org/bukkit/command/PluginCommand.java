// Stand-in (stubs/) for Bukkit 1.8's PluginCommand: a plugin.yml command and the executor the plug-in gives it.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false, the usage from plugin.yml is sent to the sender. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Bukkit also checks the command's permission first.
        if (!executor.onCommand(sender, this, label, args) && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
        return true;
    }
}
