/*
 * Plugin entry point that exposes the shared Configuration and RobotHandler through a static
 * instance and binds the alvobex command.
 */
package AlvoBex;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private static Main instance;
	private Configuration configuration;
	private RobotHandler robotHandler;
	
	/**
	 * instance is set first because Configuration and Commands reach the plugin through
	 * getInstance. Leftover robot entities are cleared before anything new is created.
	 */
	public void onEnable() {
		
		instance = this;
		ItemStackUtils.loadUtils();
		removeRobots();
		
		this.configuration = new Configuration(false);
		getCommand("alvobex").setExecutor(new Commands());
		this.robotHandler = new RobotHandler();
		
	}
	
	public void onDisable() {
		
		removeRobots();
		
	}
	
	/**
	 * Deletes from every loaded world each entity whose custom name starts with §cAlvoBex:,
	 * skipping entities that have no custom name.
	 */
	public void removeRobots() {
		
		for(World world : Bukkit.getWorlds()) {
			
			for(Entity entity : world.getEntities()) {
				
				if(entity.getCustomName() != null) {
					
					if(entity.getCustomName().startsWith("§cAlvoBex:")) {
						
						entity.remove();
						
					}
					
				}
				
			}
			
		}
		
	}
	
	public static Main getInstance() {
		return instance;
	}
	
	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	
	public Configuration getConfiguration() {
		return configuration;
	}
	
	public RobotHandler getRobotHandler() {
		return robotHandler;
	}
	
}
