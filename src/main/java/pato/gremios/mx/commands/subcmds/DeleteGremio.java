/*
 * Handles /gremio delete with a two-step confirmation. A guild owner's first call marks them as
 * pending. A second call while still pending removes their gremios.yml section and their Gremio.
 * The pending list lives in the single handler instance that Commands keeps.
 */
package pato.gremios.mx.commands.subcmds;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import pato.gremios.mx.GremiosPlugin;
import pato.gremios.mx.commands.PrefixC;
import pato.gremios.mx.gremios.Gremio;

public class DeleteGremio {

	private GremiosPlugin plugin;
	/**
	 * Players who ran delete once and still have to confirm; this list is shared with the timer
	 * below.
	 */
	private List<Player> confirm=new ArrayList<Player>();
	
	public DeleteGremio(GremiosPlugin plugin) {
		this.plugin=plugin;
	}
	
	public void sendCMD(CommandSender sender){
		if(!(sender instanceof Player)){
			return;
		}
		
		Player player=(Player) sender;
		
		// Players without gremio.delete get no reply at all.
		if(player.hasPermission("gremio.delete")){
			
			Gremio gr=Gremio.getOwnerPlayerGremio(player);
			
			if(gr!=null){
				
				if(confirm.contains(player)){
					plugin.getGremiosC().set("gremios." + player.getName(), null);
					plugin.getGremiosC().saveConfig();
					
					Gremio.deleteGremio(player);
					confirm.remove(player);
					
					player.sendMessage(PrefixC.DONE.getString() + "Has eliminado tu gremio §acorrectamente!");
					return;
				}
				
				confirm.add(player);
				player.sendMessage(PrefixC.ERROR.getString() + "¿Quieres eliminar tu gremio actual? Si es asi, ejecuta denuevo este comando!");
				
				// The pending confirmation expires after about five seconds
				new BukkitRunnable() {
					// runTaskTimer(plugin, 0L, 20L) runs once immediately, then once a second. i
					// drops from 5 to 0 over the runs at ticks 0 to 80, and the run at tick 100
					// clears the pending entry. A confirmation before then means the next run
					// finds the player gone and stops the timer.
					int i=5;
					
					public void run() {
						if(i==0) {
							if(confirm.contains(player)) {
								confirm.remove(player);
							}
							this.cancel();
							return;
						}
						
						if(!(confirm.contains(player))) {
							this.cancel();
							return;
						}
						
						i--;
					}
				}.runTaskTimer(plugin, 0L, 20L);
				
			}else{
				player.sendMessage("§c[Gremios] §7No eres dueño de un gremio");
			}
			
		}
	}
	
}
