/*
 * Handles /gremio create. It validates the requested name, checks that the player neither owns nor
 * belongs to a guild, then registers a new Gremio at once and writes its gremios.yml section after
 * a delay. Checks run in a fixed order (length, blacklist, characters, uniqueness, ownership,
 * membership), so the first one that fails decides the error message.
 */
package pato.gremios.mx.commands.subcmds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import pato.gremios.mx.GremiosPlugin;
import pato.gremios.mx.commands.PrefixC;
import pato.gremios.mx.gremios.Gremio;

public class CreateGremioCommand {

	private GremiosPlugin plugin;
	
	public CreateGremioCommand(GremiosPlugin plugin) {
		this.plugin=plugin;
	}
	
	public void createGremio(CommandSender sender, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage("§cLa consola no puede ejecutar este comando");
			return;
		}
		
		Player player=(Player) sender;
		
		// Exactly two arguments are accepted. A name with a space, such as "/gremio create Los
		// Patos", splits into three and gets the usage message.
		if(args.length==2){
			
			if(player.hasPermission("gremios.create")){
				
				String name=args[1];
				
				// Any one of these punctuation characters anywhere in the name rejects it. For
				// example, "Los_Patos" fails on the underscore, while "LosPatos2" passes.
				Pattern pa=Pattern.compile("[/.,!¡=:;{}'#()¨*+|<>_~\\-°]");
				Matcher m=pa.matcher(name);
				
				if(name.length()>16){
					player.sendMessage(PrefixC.ERROR.getString() + "El nombre es demasiado largo, tiene que tener entre 1 a 16 caracteres");
					return;
				}
				
				// The blacklist is the "Blacklisted" list in config.yml, matched against the whole
				// name ignoring case. An entry "admin" catches "ADMIN" but not "admin1".
				for(String st:plugin.getConfig().getStringList("Blacklisted")) {
					if(st.equalsIgnoreCase(name)) {
						player.sendMessage(PrefixC.ERROR.getString() + "No puedes poner ese nombre a tu gremio!");
						return;
					}
				}
				
				if(m.find()){
					player.sendMessage(PrefixC.ERROR.getString() + "El nombre del gremio tiene caracteres no validos!");
					return;
				}
				
				if(Gremio.isNameInGremio(name)){
					player.sendMessage(PrefixC.ERROR.getString() + "El nombre §c" + name + " §7esta siendo utilizado en un gremio");
					return;
				}
				
				if(Gremio.getOwnerPlayerGremio(player)==null){
				
					if(Gremio.getPlayerGremio(player)==null) {
						player.sendMessage("§a[Gremios] §7Creando gremio...");
						
						// The Gremio object is created and named now, so the name counts as used at
						// once; its config section is filled in about two seconds (40 ticks) later.
						final Gremio gremio=new Gremio(player.getName());
						gremio.setName(name);
						
						new BukkitRunnable() {
							public void run() {
								// A guild deleted before this runs is neither written nor announced.
								if(Gremio.getOwnerPlayerGremio(player)!=gremio){
									return;
								}
								plugin.getGremiosC().createSection("gremios." + gremio.getOwner());
								
								// The section is keyed by the owner's name, and home and members
								// start as empty strings.
								plugin.getGremiosC().set("gremios." + gremio.getOwner() + ".name", name);
								plugin.getGremiosC().set("gremios." + gremio.getOwner() + ".home", "");
								plugin.getGremiosC().set("gremios." + gremio.getOwner() + ".members", "");
								plugin.getGremiosC().saveConfig();
								
								player.sendMessage("§a[Gremios] §7Se ha creado tu gremio correctamente!");
								player.playSound(player.getLocation(), Sound.LEVEL_UP, 3f, 3f);
							}
						}.runTaskLater(plugin, 20*2);
						
						
					}else{
						player.sendMessage("§c[Gremios] §7No puedes crear un gremio porque ya perteneces a uno!");
					}					
				}else{
					player.sendMessage("§c[Gremios] §7Ya has creado un gremio!");
				}
				return;
				
			}else{
				// Without the permission, a player who already belongs to a guild receives both
				// messages.
				if(Gremio.isMember(player)){
					player.sendMessage("§c[Gremios] §7No puedes crear un gremio porque ya perteneces a uno!");
				}
				player.sendMessage("§c[Gremios] §7Necesitas tener rango para ejecutar este comando.");
				return;
			}
			
			
		}else{
			sender.sendMessage(PrefixC.ERROR.getString() + "Uso: /gremio create [name]");
			return;
		}
		
	}
	
}
