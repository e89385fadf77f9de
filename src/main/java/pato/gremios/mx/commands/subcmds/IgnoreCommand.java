/*
 * Handles /gremio ignore. It finds the guild owned by the named online player and, if that guild
 * is among the sender's pending invites, removes just that invite.
 */
package pato.gremios.mx.commands.subcmds;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pato.gremios.mx.commands.PrefixC;
import pato.gremios.mx.gremios.Gremio;

public class IgnoreCommand{
	
	public void sendIgnore(CommandSender sender, String[] args){
		if(!(sender instanceof Player)){
			return;
		}
		
		Player p=(Player) sender;
		Player inviter;
		
		try{
			// A missing name throws on args[1] and is reported as a usage error.
			inviter=Bukkit.getPlayerExact(args[1]);
		}catch(Exception e){
			p.sendMessage(PrefixC.ERROR.getString() + "Uso: /gremio ignore [player]");
			return;
		}
		
		if(inviter==null){
			p.sendMessage(PrefixC.ERROR.getString() + "El jugador §c" + args[1] + " §7no te ha invitado!");
			return;
		}
		
		Gremio gr=Gremio.getOwnerPlayerGremio(inviter);
		
		if(InviteCommand.queueInvites().get(p)!=null) {
			if(InviteCommand.queueInvites().get(p).contains(gr)){
				
				// Only this guild is dropped from the sender's pending invites; invites from other
				// guilds stay. Accept, by contrast, removes the sender's whole entry.
				InviteCommand.queueInvites().get(p).remove(gr);
				
    			p.sendMessage(PrefixC.ERROR.getString() + "Has ignorado la solicitud de §c" + inviter.getName());
    			return;
			}
		}
		
		p.sendMessage(PrefixC.ERROR .getString() + "Este jugador no te ha enviado solicitud.");
	}
	
}
