/*
 * Handles /gremio accept. It looks up the named online inviter and finds the guild that player
 * owns. If that guild is among the sender's pending invites, the sender is added to the member
 * list both in gremios.yml and on the Gremio object, and the inviter is told.
 */
package pato.gremios.mx.commands.subcmds;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pato.gremios.mx.GremiosPlugin;
import pato.gremios.mx.commands.PrefixC;
import pato.gremios.mx.gremios.Gremio;

public class AcceptCommand {

	private GremiosPlugin plugin;
	
	public AcceptCommand(GremiosPlugin plugin) {
		this.plugin=plugin;
	}
	
	public void sendAccept(CommandSender sender, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage("§cLa consola no puede ejecutar este comando");
			return;
		}
		
		Player p=(Player) sender;
		Player inviter;
		
		// A missing name makes args[1] throw ArrayIndexOutOfBoundsException, which is reported
		// here as a usage error. getPlayerExact matches only the full name of an online player and
		// returns null otherwise.
		try{
			inviter=Bukkit.getPlayerExact(args[1]);
		}catch(Exception e){
			p.sendMessage(PrefixC.ERROR.getString() + "Uso: /gremio accept [player]");
			return;
		}
		
		if(inviter==null){
			p.sendMessage(PrefixC.ERROR.getString() + "Este jugador no tiene un gremio!");
			return;
		}
		
		Gremio gr=Gremio.getOwnerPlayerGremio(inviter);
		
		if(gr==null) {
			p.sendMessage(PrefixC.ERROR.getString() + "Este jugador no tiene un gremio!");
			return;
		}
		
		if(InviteCommand.queueInvites().get(p)!=null) {
			if(InviteCommand.queueInvites().get(p).contains(gr)){
				
				// The member list sits under the owner's name, the same key that
				// CreateGremioCommand writes and DeleteGremio clears.
				List<String> players=plugin.getGremiosC().getStringList("gremios." + gr.getOwner() + ".members");
				players.add(p.getName());
				plugin.getGremiosC().set("gremios." + gr.getOwner() + ".members", players);
				plugin.getGremiosC().saveConfig();
				
				// Removing the whole entry discards every other pending invite the sender had, not
				// only this guild's.
				InviteCommand.queueInvites().remove(p);
				gr.addPlayer(p.getName());
    			p.sendMessage("§a[Gremios] §7Has aceptado entrar al gremio de §a" + inviter.getName());
    			
    			if(inviter.isOnline()){
    				inviter.sendMessage("§a[Gremios] §7El jugador §a" + p.getName() + " §7ha aceptado tu invitacion!");
    			}
    			return;
			}
		}
		
		p.sendMessage(PrefixC.ERROR.getString() + "Este jugador no te ha invitado!");
		
	}
	
}
