/*
 * Loads the plugin's settings and chat texts into memory and keeps robot records, stored under
 * FarmRobots in the plugin config, in step with the file. The constructor registers defaults,
 * writes them on first start, reloads the file, then caches colored texts, the prefix and robot
 * settings in three maps. Each record holds a location and a list of linked blocks encoded as
 * world:x:y:z:MATERIAL:dataId strings, which the lookup methods parse again on each call. Each
 * method that changes a record saves the file and reloads it at once, and adding or removing a
 * robot also informs the robot handler held by Main.
 */
package AlvoBex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

public class Configuration {
	
	/**
	 * Holds the colored reply texts keyed by short names such as Add or DoesNotExist. It also
	 * holds the permission node and the robot texture, both stored without color translation.
	 */
	private Map<String, String> messages = new HashMap<>();
	/**
	 * The numeric robot settings are keyed by their full config path, such as
	 * RobotSettings.WaitTicks, and a path not loaded in the constructor yields null.
	 */
	private Map<String, Integer> integers = new HashMap<>();
	private Map<String, Double> doubles = new HashMap<>();
	/**
	 * The prefix has its & color codes already turned into § codes and is substituted for %prefix%
	 * in each getMessage result.
	 */
	private String prefix;
	
	/**
	 * Passing false writes the file before reading it, as done at startup, while passing true,
	 * used by reload, reads the file as it stands. copyDefaults(true) makes the registered
	 * defaults part of what saveConfig writes, so a fresh install gets every key listed here.
	 */
	public Configuration(boolean reload) {
		
		Main.getInstance().getConfig().options().copyDefaults(true);
		
		Main.getInstance().getConfig().addDefault("Prefix", "&7[&cAlvoBex&7] ");
		Main.getInstance().getConfig().addDefault("Permission", "alvobex.admin");
		Main.getInstance().getConfig().addDefault("Messages.Add", "%prefix%&7/&7farmrobot &cadd <name> &7| &cAdd Robot");
		Main.getInstance().getConfig().addDefault("Messages.BlockLink", "%prefix%&7/&7farmrobot &clink <Type> <dataId> <name> &7| &cLink Block > Robot");
		Main.getInstance().getConfig().addDefault("Messages.UnBlockLink", "%prefix%&7/&7farmrobot &cunlink <name> &7| &cUn-Link Block > Robot");
		Main.getInstance().getConfig().addDefault("Messages.List", "%prefix%&7/&7farmrobot &clist &7| &cList all Robots");
		Main.getInstance().getConfig().addDefault("Messages.Remove", "%prefix%&7/&7farmrobot &cremove <name> &7| &cRemove Farm Robot");
		Main.getInstance().getConfig().addDefault("Messages.Reload", "%prefix%&7/&7farmrobot &creload &7| &cReload the Configuration");
		
		Main.getInstance().getConfig().addDefault("Messages.Added", "%prefix%&7Robot with Name: &c%name% &7added.");
		Main.getInstance().getConfig().addDefault("Messages.BlockLinked", "%prefix%&7Block has been linked to Robot ( &c%name% &7).");
		Main.getInstance().getConfig().addDefault("Messages.UnBlockLinked", "%prefix%&7Block has been un-linked from Robot ( &c%name% &7).");
		Main.getInstance().getConfig().addDefault("Messages.Listed", "%prefix%&7The following Robots are available: %names%");
		Main.getInstance().getConfig().addDefault("Messages.Removed", "%prefix%&7Robot with Name &c%name% &7has been removed.");
		Main.getInstance().getConfig().addDefault("Messages.Reloaded", "%prefix%&eConfiguration &7has been reloaded.");
		Main.getInstance().getConfig().addDefault("Messages.EmptyList", "%prefix%&cThere are no Robots registered!");
		
		Main.getInstance().getConfig().addDefault("Messages.DoesNotExist", "%prefix%&cThe Robot with Name: &7%name% &cdoesn´t exist!");
		Main.getInstance().getConfig().addDefault("Messages.DoesAlreadyExist", "%prefix%&cThe Robot with Name: &7%name% &cdoes already exist!");
		Main.getInstance().getConfig().addDefault("Messages.LinkDoesAlreadyExist", "%prefix%&cThe Block is already added to Robot with Name: &7%name%&c!");
		Main.getInstance().getConfig().addDefault("Messages.LinkDoesNotExist", "%prefix%&cThe Block doesn´t exist!");
		Main.getInstance().getConfig().addDefault("Messages.WrongBlockType", "%prefix%&cThe entered BlockType Name does not exist in your Version!");
		
		Main.getInstance().getConfig().addDefault("RobotSettings.Texture", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDhkNmUzMzVkN2E1NjE4Njg5OWQzOGMzYzZiMjViNTA1MWQ1NTUxNGY1N2JmYjNkZDFmNzExZjFmZmQ4OTQ3ZiJ9fX0=");
		Main.getInstance().getConfig().addDefault("RobotSettings.WaitTicks", 40);
		Main.getInstance().getConfig().addDefault("RobotSettings.FlySpeed.Pending", 0.1);
		Main.getInstance().getConfig().addDefault("RobotSettings.FlySpeed.Last", 0.2);
		
		if(!reload) {
			
			Main.getInstance().saveConfig();
			
		}
		
		// The file is read again here so that values edited on disk, not only in-memory defaults,
		// are what gets cached below.
		Main.getInstance().reloadConfig();
		
		prefix = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Prefix"));
		// The permission node skips color translation because it is used as a node name, not shown
		// to players.
		messages.put("Permission", Main.getInstance().getConfig().getString("Permission"));
		
		messages.put("Add", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Add")));
		messages.put("BlockLink", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.BlockLink")));
		messages.put("UnBlockLink", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.UnBlockLink")));
		messages.put("List", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.List")));
		messages.put("Remove", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Remove")));
		messages.put("Reload", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Reload")));
		
		messages.put("Added", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Added")));
		messages.put("BlockLinked", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.BlockLinked")));
		messages.put("UnBlockLinked", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.UnBlockLinked")));
		messages.put("Listed", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Listed")));
		messages.put("Removed", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Removed")));
		messages.put("Reloaded", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Reloaded")));
		messages.put("EmptyList", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.EmptyList")));
		
		messages.put("DoesNotExist", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.DoesNotExist")));
		messages.put("DoesAlreadyExist", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.DoesAlreadyExist")));
		messages.put("LinkDoesAlreadyExist", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.LinkDoesAlreadyExist")));
		messages.put("LinkDoesNotExist", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.LinkDoesNotExist")));
		messages.put("WrongBlockType", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.WrongBlockType")));
		
		messages.put("RobotSettings.Texture", Main.getInstance().getConfig().getString("RobotSettings.Texture"));
		integers.put("RobotSettings.WaitTicks", Main.getInstance().getConfig().getInt("RobotSettings.WaitTicks"));
		
		doubles.put("RobotSettings.FlySpeed.Pending", Main.getInstance().getConfig().getDouble("RobotSettings.FlySpeed.Pending"));
		doubles.put("RobotSettings.FlySpeed.Last", Main.getInstance().getConfig().getDouble("RobotSettings.FlySpeed.Last"));
		
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	public Integer getInteger(String path) {
		
		return integers.get(path);
		
	}
	
	public Double getDouble(String path) {
		
		return doubles.get(path);
		
	}
	
	/**
	 * path must be one of the keys filled in the constructor. For any other key the map returns
	 * null and the replace call throws NullPointerException.
	 */
	public String getMessage(String path) {
		
		return messages.get(path).replace("%prefix%", prefix);
		
	}
	
	/**
	 * Does an exact, case-sensitive match against the names under FarmRobots. When that section is
	 * missing there are no robots and the result is false.
	 */
	public boolean exist(String name) {
		
		boolean exist = false;
		ConfigurationSection configurationSection = Main.getInstance().getConfig().getConfigurationSection("FarmRobots");
		
		if(configurationSection != null) {
			
			for(String nameValue : configurationSection.getKeys(false)) {
				
				if(nameValue.equals(name)) {
					
					exist = true;
					
				}
				
			}
			
		} else {
			
			return exist;
			
		}
		
		return exist;
		
	}
	
	/**
	 * Matches by prefix ending in a colon so each coordinate must match whole. For block 1, 64, 3
	 * in world the prefix is world:1:64:3:, which does not match an entry for x 10. A robot with
	 * no list yields an empty list and false.
	 */
	public boolean existLink(String name, Location location) {
		
		String world = location.getWorld().getName();
		int x = location.getBlockX();
		int y = location.getBlockY();
		int z = location.getBlockZ();
		
		List<String> linkedBlocks = Main.getInstance().getConfig().getStringList("FarmRobots." + name + ".LinkedLocations");
		
		boolean exists = false;
		
		for(String block : linkedBlocks) {
			
			if(block.startsWith(world + ":" + x + ":" + y + ":" + z + ":")) {
				
				exists = true;
				
			}
			
		}
		
		return exists;
		
	}
	
	/**
	 * Appends one entry such as world:10:64:-3:WHEAT:7, storing material.name() so the type is
	 * saved in its enum spelling. The robot's existence and duplicate links are checked by the
	 * caller, not here.
	 */
	public boolean addLink(String name, Location location, String blockType, int dataId) {
		
		Material material = Material.getMaterial(blockType);
		
		if(material == null) {
			
			return false;
			
		}
		
		String world = location.getWorld().getName();
		int x = location.getBlockX();
		int y = location.getBlockY();
		int z = location.getBlockZ();
		
		List<String> linkedBlocks = Main.getInstance().getConfig().getStringList("FarmRobots." + name + ".LinkedLocations");
		linkedBlocks.add(world + ":" + x + ":" + y + ":" + z + ":" + material.name() + ":" + dataId);
		
		Main.getInstance().getConfig().set("FarmRobots." + name + ".LinkedLocations", linkedBlocks);
		// Saving and then reloading puts the change on disk at once and reads the file back.
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		
		return true;
		
	}
	
	/**
	 * Removes at most one entry for the block at location, and the entry removed equals the last
	 * match found. The list is written back and saved even when nothing matched.
	 */
	public void removeLink(String name, Location location) {
		
		String world = location.getWorld().getName();
		int x = location.getBlockX();
		int y = location.getBlockY();
		int z = location.getBlockZ();
		
		List<String> linkedBlocks = Main.getInstance().getConfig().getStringList("FarmRobots." + name + ".LinkedLocations");
		
		String link = null;
		
		for(String block : linkedBlocks) {
			
			if(block.startsWith(world + ":" + x + ":" + y + ":" + z + ":")) {
				
				link = block;
				
			}
			
		}
		
		if(link != null) {
			
			linkedBlocks.remove(link);
			
		}
		
		Main.getInstance().getConfig().set("FarmRobots." + name + ".LinkedLocations", linkedBlocks);
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		
	}
	
	/**
	 * Returns the top-level names under FarmRobots, or an empty list when that section is missing.
	 */
	public List<String> getRobots() {
		
		List<String> robots = new ArrayList<>();
		ConfigurationSection configurationSection = Main.getInstance().getConfig().getConfigurationSection("FarmRobots");
		
		if(configurationSection != null) {
			
			for(String nameValue : configurationSection.getKeys(false)) {
				
				robots.add(nameValue);
				
			}
			
		}
		
		return robots;
		
	}
	
	/**
	 * getInt turns the doubles written by addRobot into whole numbers by dropping the fraction, so
	 * 12.7 becomes 12. Bukkit.getWorld gives null for a world that is not loaded, and that null
	 * goes into the Location.
	 */
	public Location getRobotLocation(String name) {
		
		String world = Main.getInstance().getConfig().getString("FarmRobots." + name + ".Location.World");
		int x = Main.getInstance().getConfig().getInt("FarmRobots." + name + ".Location.X");
		int y = Main.getInstance().getConfig().getInt("FarmRobots." + name + ".Location.Y");
		int z = Main.getInstance().getConfig().getInt("FarmRobots." + name + ".Location.Z");
		
		return new Location(Bukkit.getWorld(world), x, y, z);
		
	}
	
	/**
	 * Splits each entry on colons and compares world and block coordinates with location. Field 4
	 * is the Material name, and the last matching entry wins. Returns null when no entry matches.
	 */
	public Material getLinkedBlockType(Location location, String name) {
		
		List<String> linkedBlocks = Main.getInstance().getConfig().getStringList("FarmRobots." + name + ".LinkedLocations");
		Material material = null;
		
		for(String block : linkedBlocks) {
			
			String world = block.split(":")[0];
			int x = Integer.valueOf(block.split(":")[1]);
			int y = Integer.valueOf(block.split(":")[2]);
			int z = Integer.valueOf(block.split(":")[3]);
			
			if(location.getWorld().getName().equals(world) && location.getBlockX() == x && location.getBlockY() == y && location.getBlockZ() == z) {
				
				material = Material.valueOf(block.split(":")[4]);
				
			}
			
		}
		
		return material;
		
	}
	
	/**
	 * Matches the same way as getLinkedBlockType but reads field 5. It returns 0 when nothing
	 * matches, which looks the same as a stored dataId of 0.
	 */
	public int getLinkedBlockDataId(Location location, String name) {
		
		List<String> linkedBlocks = Main.getInstance().getConfig().getStringList("FarmRobots." + name + ".LinkedLocations");
		
		int dataId = 0;
		
		for(String block : linkedBlocks) {
			
			String world = block.split(":")[0];
			int x = Integer.valueOf(block.split(":")[1]);
			int y = Integer.valueOf(block.split(":")[2]);
			int z = Integer.valueOf(block.split(":")[3]);
			
			if(location.getWorld().getName().equals(world) && location.getBlockX() == x && location.getBlockY() == y && location.getBlockZ() == z) {
				
				dataId = Integer.valueOf(block.split(":")[5]);
				
			}
			
		}
		
		return dataId;
		
	}
	
	/**
	 * Builds one block-corner Location per entry, in stored order, ignoring the type and dataId
	 * fields.
	 */
	public List<Location> getLinkedLocations(String name) {
		
		List<String> linkedBlocks = Main.getInstance().getConfig().getStringList("FarmRobots." + name + ".LinkedLocations");
		List<Location> locations = new ArrayList<>();
		
		for(String block : linkedBlocks) {
			
			String world = block.split(":")[0];
			int x = Integer.valueOf(block.split(":")[1]);
			int y = Integer.valueOf(block.split(":")[2]);
			int z = Integer.valueOf(block.split(":")[3]);
			
			Location location = new Location(Bukkit.getWorld(world), x, y, z);
			locations.add(location);
			
		}
		
		return locations;
		
	}
	
	/**
	 * Setting the section to null deletes the robot together with its location and links. The
	 * handler is told before the file is saved.
	 */
	public void removeRobot(String name) {
		
		Main.getInstance().getConfig().set("FarmRobots." + name, null);
		Main.getInstance().getRobotHandler().removeRobot(name);
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		
	}
	
	/**
	 * Stores the exact, unrounded coordinates as doubles and registers the name with the robot
	 * handler, then saves and reloads the file.
	 */
	public void addRobot(String name, Location location) {
		
		Main.getInstance().getConfig().set("FarmRobots." + name + ".Location.World", location.getWorld().getName());
		Main.getInstance().getConfig().set("FarmRobots." + name + ".Location.X", location.getX());
		Main.getInstance().getConfig().set("FarmRobots." + name + ".Location.Y", location.getY());
		Main.getInstance().getConfig().set("FarmRobots." + name + ".Location.Z", location.getZ());
		Main.getInstance().getRobotHandler().addRobot(name);
		Main.getInstance().saveConfig();
		Main.getInstance().reloadConfig();
		
	}
	
}
