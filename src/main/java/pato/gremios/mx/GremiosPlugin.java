/*
 * Bukkit entry point for the guild plugin. On enable it registers the /gremio and /gchat
 * executors, opens gremios.yml, saves the default config and registers listeners. It then looks up
 * a Vault chat provider, loads the saved guilds and hooks PlaceholderAPI if that plugin is
 * enabled. On disable it saves the guilds back.
 */
package pato.gremios.mx;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import pato.gremios.mx.commands.Commands;
import pato.gremios.mx.commands.GremioMessage;
import pato.gremios.mx.events.EventsManager;
import pato.gremios.mx.gremios.GremiosLoader;
import pato.gremios.mx.gremios.VariablePlaceholderAPI;
import pato.gremios.mx.utils.Config;

public class GremiosPlugin extends JavaPlugin {

	private Config gremios = null;
	/**
	 * Static so other classes reach it through getChat() without the plugin instance. It stays
	 * null when Vault is absent or no chat provider is registered.
	 */
	private static Chat chatVault=null;
	
	public void onEnable() {
		// This runs before gremios is assigned. That does not hand null to AcceptCommand,
		// CreateGremioCommand or DeleteGremio, because they call getGremiosC() only when a command
		// runs.
		registerCommands();
		
		gremios=new Config(this,"gremios.yml",true);
        this.saveDefaultConfig();
		
		EventsManager.registerEvents(this);
		
		setupChat();
		GremiosLoader.loadGremios(this);
		
		registerVariable();
		
		getServer().getLogger().info("[Gremios] Plugin creado por Autor01");
	}
	
	public void onDisable() {
		GremiosLoader.saveGremios(this);
	}
	
	private void registerCommands() {
		getCommand("gremio").setExecutor(new Commands(this));
		getCommand("gchat").setExecutor(new GremioMessage());
	}
	
	private void registerVariable() {
		if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			Bukkit.getConsoleSender().sendMessage("§a[Gremios] Registrando variables...");
			VariablePlaceholderAPI api=new VariablePlaceholderAPI(this);
			if(api.hook()) {
				Bukkit.getConsoleSender().sendMessage("§a[Gremios] Variables registradas correctamente...");
			}
		}
	}
	
	private void setupChat() {
		 // A missing Vault is logged as severe, but enabling carries on; only the chat lookup is
		 // skipped.
		 if(getServer().getPluginManager().getPlugin("Vault")!=null) {
			 getServer().getLogger().info("[Gremios] Plugin Vault detectado...");
	        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
	        if (rsp != null) {
	            chatVault = rsp.getProvider();
	            getServer().getLogger().info("[Gremios] Chat: [" + chatVault.getName() + "]");
	        }else {
				getServer().getLogger().info("[Gremios] Chat: [NONE]");
			}
		}else {
			getServer().getLogger().severe("[Gremios] No existe el plugin 'Vault'!");
		}
	}
	
	public static Chat getChat() {
		return chatVault;
	}
	
	public Config getGremiosC() {
		return this.gremios;
	}
	
}
