package pato.gremios.mx.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import pato.gremios.mx.commands.subcmds.SendMessageGuild;

/**
 * Executor de /gchat: los argumentos son las palabras del mensaje para el gremio.
 */
public class GremioMessage implements CommandExecutor {

	/**
	 * One executor instance is created with this command and reused for every /gchat call.
	 */
	private SendMessageGuild sendMessageCMD=new SendMessageGuild();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		sendMessageCMD.sendMessageGuild(sender, args);
		// Always true, so Bukkit never falls back to the plugin.yml usage text; SendMessageGuild
		// reports its own errors.
		return true;
	}
	
}
