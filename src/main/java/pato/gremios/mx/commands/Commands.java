/*
 * Dispatches /gremio subcommands by the first argument, matched ignoring case against English and
 * Spanish aliases. Each handler is created once in the constructor and kept for the life of this
 * executor, so state a handler holds (such as DeleteGremio's pending confirmations) carries over
 * between commands. Non-player senders are ignored. An unknown first word prints the help list.
 */
package pato.gremios.mx.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pato.gremios.mx.GremiosPlugin;
import pato.gremios.mx.commands.subcmds.AcceptCommand;
import pato.gremios.mx.commands.subcmds.CreateGremioCommand;
import pato.gremios.mx.commands.subcmds.DeleteGremio;
import pato.gremios.mx.commands.subcmds.IgnoreCommand;
import pato.gremios.mx.commands.subcmds.InviteCommand;
import pato.gremios.mx.commands.subcmds.KickPlayerCMD;
import pato.gremios.mx.commands.subcmds.LeaveCommand;
import pato.gremios.mx.commands.subcmds.ListMembers;
import pato.gremios.mx.commands.subcmds.SetHomeCommand;
import pato.gremios.mx.commands.subcmds.SetNameGremio;
import pato.gremios.mx.commands.subcmds.TeleportHomeCommand;

public class Commands implements CommandExecutor {
	
	/**
	 * Each field holds the single handler instance for one subcommand. Only the handlers that read
	 * the plugin's config or data receive the plugin in registerCommands.
	 */
	private CreateGremioCommand createGremioCMD;
	private SetHomeCommand setHomeCMD;
	private TeleportHomeCommand teleportHomeCMD;
	private InviteCommand invitePlayerCMD;
	private AcceptCommand acceptCMD;
	private IgnoreCommand ignoreCMD;
	private LeaveCommand leaveCMD;
	private SetNameGremio setNameCMD;
	private DeleteGremio deleteGremioCMD;
	private ListMembers listMembersCMD;
	private KickPlayerCMD kickPlayerCMD;
	
	public Commands(GremiosPlugin plugin) {
		registerCommands(plugin);
	}
	
	private void registerCommands(GremiosPlugin plugin) {
		createGremioCMD=new CreateGremioCommand(plugin);
		setHomeCMD=new SetHomeCommand(plugin);
		teleportHomeCMD=new TeleportHomeCommand(plugin);
		invitePlayerCMD=new InviteCommand();
		acceptCMD=new AcceptCommand(plugin);
		ignoreCMD=new IgnoreCommand();
		leaveCMD=new LeaveCommand(plugin);
		setNameCMD=new SetNameGremio(plugin);
		deleteGremioCMD=new DeleteGremio(plugin);
		listMembersCMD=new ListMembers();
		kickPlayerCMD=new KickPlayerCMD();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and command-block senders get no reply. Returning true keeps Bukkit from
		// printing the usage text.
		if(!(sender instanceof Player)) {
			return true;
		}
		
		// args[0] picks the subcommand, and handlers receive the whole array, so their own
		// arguments start at args[1]. For example, "/gremio invite Steve" gives {"invite",
		// "Steve"}, and InviteCommand reads "Steve" from index 1.
		if(args.length>0) {
			String st=args[0];
			if(st.equalsIgnoreCase("create") || st.equalsIgnoreCase("crear")) {	
				if(args.length==0) {
					sender.sendMessage(PrefixC.ERROR.getString() +"Uso: /gremio create [name]");
					return true;
				}
				createGremioCMD.createGremio(sender, args);
			}else if(st.equalsIgnoreCase("sethome") || st.equalsIgnoreCase("setbase")) {
				setHomeCMD.setHome(sender);
			}else if(st.equalsIgnoreCase("tpbase") || st.equalsIgnoreCase("base") || st.equalsIgnoreCase("tphome")) {
				teleportHomeCMD.teleportHome(sender);
			}else if(st.equalsIgnoreCase("invite") || st.equalsIgnoreCase("invitar")) {	
				if(args.length==0) {
					sender.sendMessage(PrefixC.ERROR.getString() +"Uso: /gremio invite [Player]");
					return true;
				}
				invitePlayerCMD.sendInvite(sender,args);
			}else if(st.equalsIgnoreCase("accept") || st.equalsIgnoreCase("aceptar")) {	
				if(args.length==0) {
					sender.sendMessage(PrefixC.ERROR.getString() +"Uso: /gremio invite [Player]");
					return true;
				}
				acceptCMD.sendAccept(sender, args);
			}else if(st.equalsIgnoreCase("ignore") || st.equalsIgnoreCase("ignorar")) {
				if(args.length==0) {
					sender.sendMessage(PrefixC.ERROR.getString() +"Uso: /gremio ignore [Player]");
					return true;
				}
				ignoreCMD.sendIgnore(sender, args);
			}else if(st.equalsIgnoreCase("leave") || st.equalsIgnoreCase("salir") || st.equalsIgnoreCase("abandonar")) {
				// Leave gets the arguments, while delete takes only the sender, since it acts on
				// the sender's own guild.
				leaveCMD.sendCMD(sender,args);
			}else if(st.equalsIgnoreCase("delete") || st.equalsIgnoreCase("eliminar")) {
				deleteGremioCMD.sendCMD(sender);
			}else if(st.equalsIgnoreCase("info")) {
				// equalsIgnoreCase compares whole strings. "info-plugin" therefore does not match
				// here and falls through to the about branch below.
				listMembersCMD.sendCMD(sender,args);
			}else if(st.equalsIgnoreCase("rename")) {
				setNameCMD.sendSetName(sender,args);
			}else if(st.equalsIgnoreCase("kick")) {
				if(args.length==0) {
					sender.sendMessage(PrefixC.ERROR.getString() +"Uso: /gremio kick [player]");
					return true;
				}
				kickPlayerCMD.sendCMD(sender,args);
			} else if (st.equalsIgnoreCase("about") || st.equalsIgnoreCase("info-plugin")
					|| st.equalsIgnoreCase("plugin")) {
				sender.sendMessage("§8*-*-*-*-*-*-*-*-*-*-");
				sender.sendMessage("§aAuthor: §f[Autor01]");
				sender.sendMessage("§aVersion: §f0.2");
				sender.sendMessage("§8*-*-*-*-*-*-*-*-*-*-");
			} else {
				// Any unrecognised first word, such as "help", shows the full command list.
				sendCMD(sender);
			}
			// Every handled subcommand returns true, so Bukkit never adds its usage message after
			// a handler's own reply.
			return true;
		}else {
			// With no arguments, help is shown only when the typed label is "gremio". The method
			// then returns false in every case, which Bukkit treats as a failed command and
			// answers with the command's configured usage message.
			if(label.equalsIgnoreCase("gremio")){
				sendCMD(sender);
			}
		}
		return false;
	}
	
	/**
	 * Builds each help line from one format. For example, String.format(format, "gremio", "leave",
	 * "Salir del gremio actual") yields " §f/gremio leave §e- Salir del gremio actual".
	 */
	private void sendCMD(CommandSender sender) {
		sender.sendMessage("§8*---------------------------------------------------*");
		String format=" §f/%s %s §e- %s";
		sender.sendMessage("");
		sender.sendMessage("  §7Gremios v0.1");
		sender.sendMessage("");
		sender.sendMessage("  §a[] §7= Argumentos obligatorios");
		sender.sendMessage("  §6<> §7= Argumentos opcionales");
		sender.sendMessage("");
		sender.sendMessage(String.format(format,"gremio","create §a[nombre]","Crear un gremio"));
		sender.sendMessage(String.format(format,"gremio","rename §a[nombre]","Cambiar el nombre a tu gremio"));
		sender.sendMessage(String.format(format,"gremio","invite §a[player]","Invitar un jugador"));
		sender.sendMessage(String.format(format,"gremio","accept §a[player]","Aceptar una invitación"));
		sender.sendMessage(String.format(format,"gremio","ignore §a[player]","Ignorar una invitación"));
		sender.sendMessage(String.format(format,"gremio","kick §a[player]","Expulsar a un jugador de tu gremio"));
		// /gchat is listed here, but it is handled by the separate GremioMessage executor
		// registered in GremiosPlugin.
		sender.sendMessage(String.format(format,"gchat","§a[mensaje]","Chatear con los miembros del gremio"));
		sender.sendMessage(String.format(format,"gremio","sethome","Establecer una home de tu gremio"));
		sender.sendMessage(String.format(format,"gremio","tphome","Teletransportase al home de tu gremio"));
		sender.sendMessage(String.format(format,"gremio","leave","Salir del gremio actual"));
		sender.sendMessage(String.format(format,"gremio","delete","Eliminar tu gremio"));
		sender.sendMessage(String.format(format,"gremio","info §6<nombre del player>","Ver informacion del gremio"));
		sender.sendMessage(String.format(format,"gremio","plugin","Informacion sobre el plugin"));
		sender.sendMessage("");
		sender.sendMessage("§8*---------------------------------------------------*");
	}
	
}
