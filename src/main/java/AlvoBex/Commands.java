/*
 * Handles the alvobex command. A player can create and delete named robots, link or unlink the
 * block they stand in, list robots and reload settings, while the console may only list, remove
 * and reload. Each subcommand is picked first by argument count and then by the first argument,
 * compared case-insensitively. Robot data and every reply text go through the Configuration held
 * by Main. A reload swaps that object for a new one, so it is fetched through Main.getInstance()
 * each time rather than kept.
 */
package AlvoBex;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			
			Player player = (Player) sender;
			// The permission node is itself read from the config key Permission, so editing it and
			// reloading changes who may use the command. Players without it get no reply at all.
			if(player.hasPermission(Main.getInstance().getConfiguration().getMessage("Permission"))) {
				
				if(cmd.getName().equalsIgnoreCase("alvobex")) {
					
					// With no arguments the player gets the six help lines, each already colored
					// and with %prefix% filled in by getMessage.
					if(args.length == 0) {
						
						player.sendMessage(Main.getInstance().getConfiguration().getMessage("Add"));
						player.sendMessage(Main.getInstance().getConfiguration().getMessage("BlockLink"));
						player.sendMessage(Main.getInstance().getConfiguration().getMessage("UnBlockLink"));
						player.sendMessage(Main.getInstance().getConfiguration().getMessage("List"));
						player.sendMessage(Main.getInstance().getConfiguration().getMessage("Remove"));
						player.sendMessage(Main.getInstance().getConfiguration().getMessage("Reload"));
						
					}
					
					// The form is link <Type> <dataId> <name>, where args[1] must be a Material
					// name, args[2] an integer and args[3] an existing robot. The block used is
					// the one holding the player's position, so standing at 10.4, 64, -2.7 links
					// block 10, 64, -3.
					if(args.length == 4) {
						
						if(args[0].equalsIgnoreCase("link")) {
							
							String blockType = args[1];
							int dataId = Integer.parseInt(args[2]);
							String name = args[3];
							Location location = player.getLocation();
							boolean exist = Main.getInstance().getConfiguration().exist(name);
							
							if(exist) {
								
								// A block already linked to this robot is refused whatever type or
								// dataId was given, because only world and block coordinates are
								// compared.
								if(Main.getInstance().getConfiguration().existLink(name, location)) {
									
									player.sendMessage(
											
											Main.getInstance().getConfiguration().getMessage("LinkDoesAlreadyExist")
											.replace("%name%", name));
									
								} else {
									
									// addLink returns false only when Material.getMaterial does
									// not resolve the type name, and in that case nothing is
									// stored.
									boolean added = Main.getInstance().getConfiguration().addLink(name, location, blockType, dataId);
									if(added) {
										
										player.sendMessage(
												
												Main.getInstance().getConfiguration().getMessage("BlockLinked")
												.replace("%name%", name));
										
									} else {
										
										player.sendMessage(
												
												Main.getInstance().getConfiguration().getMessage("WrongBlockType"));
										
									}
									
								}
								
							} else {
								
								player.sendMessage(
										
										Main.getInstance().getConfiguration().getMessage("DoesNotExist")
										.replace("%name%", name));
								
							}
							
						}
						
					}
					
					if(args.length == 1) {
						
						if(args[0].equalsIgnoreCase("list")) {
							
							// Robot names are the top-level keys under FarmRobots, read straight
							// from the plugin config.
							ConfigurationSection configurationSection = Main.getInstance().getConfig().getConfigurationSection("FarmRobots");
							if(configurationSection != null) {
								
								String names = "";
								for(String nameValue : configurationSection.getKeys(false)) {
									
									// Each robot adds a green name and a gray comma. For robots A
									// and B the loop yields §aA§7, §aB§7, and the trim below
									// leaves §aA§7, §aB. The separator is four chars because § is
									// a single Java character.
									names += "§a" + nameValue + "§7, ";
									
								}
								
								if(names.endsWith("§7, ")) {
									
									names = names.substring(0, names.length() - 4);
									
								}
								
								// A FarmRobots section that exists but has no keys leaves names
								// empty, so it gets the same EmptyList reply as a missing section.
								if(!names.equals("")) {
									
									player.sendMessage(
											
											Main.getInstance().getConfiguration().getMessage("Listed")
											.replace("%names%", names));
									
								} else {
									
									player.sendMessage(
											
											Main.getInstance().getConfiguration().getMessage("EmptyList"));
									
								}
								
							} else {
								
								player.sendMessage(
										
										Main.getInstance().getConfiguration().getMessage("EmptyList"));
								
							}
							
							
						}
						
						if(args[0].equalsIgnoreCase("reload")) {
							
							// Building a Configuration with true skips saving, so edits made to
							// the file on disk are read in as they stand. Because the new object
							// replaces the old one first, the Reloaded text below already comes
							// from the reloaded file.
							Main.getInstance().setConfiguration(new Configuration(true));
							player.sendMessage(
									
									Main.getInstance().getConfiguration().getMessage("Reloaded"));
							
						}
						
					}
					
					if(args.length == 2) {
						
						if(args[0].equalsIgnoreCase("unlink")) {
							
							String name = args[1];
							boolean exist = Main.getInstance().getConfiguration().exist(name);
							
							if(exist) {
								
								// Unlink acts on the block the player stands in now, so the player
								// has to be back at the linked position.
								Location location = player.getLocation();
								if(Main.getInstance().getConfiguration().existLink(name, location)) {
									
									Main.getInstance().getConfiguration().removeLink(name, player.getLocation());
									player.sendMessage(
											
											Main.getInstance().getConfiguration().getMessage("UnBlockLinked")
											.replace("%name%", name));
									
								} else {
									
									player.sendMessage(
											
											Main.getInstance().getConfiguration().getMessage("LinkDoesNotExist")
											.replace("%name%", name));
									
								}
								
							} else {
								
								player.sendMessage(
										
										Main.getInstance().getConfiguration().getMessage("DoesNotExist")
										.replace("%name%", name));
								
							}
							
						}
						
						if(args[0].equalsIgnoreCase("add")) {
							
							// The new robot is anchored at the player's exact position. Names are
							// compared case-sensitively, so Farm and farm count as two robots.
							String name = args[1];
							boolean exist = Main.getInstance().getConfiguration().exist(name);
							
							if(exist) {
								
								player.sendMessage(
										
										Main.getInstance().getConfiguration().getMessage("DoesAlreadyExist")
										.replace("%name%", name));
								
							} else {
								
								Location location = player.getLocation();
								Main.getInstance().getConfiguration().addRobot(name, location);
								player.sendMessage(
										
										Main.getInstance().getConfiguration().getMessage("Added")
										.replace("%name%", name));
								
							}
							
						}
						
						if(args[0].equalsIgnoreCase("remove")) {
							
							String name = args[1];
							boolean exist = Main.getInstance().getConfiguration().exist(name);
							
							if(exist) {
								
								// removeRobot drops the whole FarmRobots entry, links included,
								// and also informs the robot handler.
								Main.getInstance().getConfiguration().removeRobot(name);
								player.sendMessage(
										
										Main.getInstance().getConfiguration().getMessage("Removed")
										.replace("%name%", name));
								
							} else {
								
								player.sendMessage(
										
										Main.getInstance().getConfiguration().getMessage("DoesNotExist")
										.replace("%name%", name));
								
							}
							
							
						}
						
					}
					
					
				}
				
			}
			
			
			
		} else {
			
			// Non-player senders pass no permission check and get only list, reload and remove,
			// since link, unlink and add need the sender's location.
			if(cmd.getName().equalsIgnoreCase("alvobex")) {
				
				if(args.length == 0) {
					
					sender.sendMessage(
							
							Main.getInstance().getConfiguration().getMessage("Remove"));
					sender.sendMessage(
							
							Main.getInstance().getConfiguration().getMessage("List"));
					sender.sendMessage(
							
							Main.getInstance().getConfiguration().getMessage("Reload"));
					
				}
				
				if(args.length == 1) {
					
					if(args[0].equalsIgnoreCase("list")) {
						
						ConfigurationSection configurationSection = Main.getInstance().getConfig().getConfigurationSection("FarmRobots");
						if(configurationSection != null) {
							
							String names = "";
							for(String nameValue : configurationSection.getKeys(false)) {
								
								names += "§a" + nameValue + "§7, ";
								
							}
							
							if(names.endsWith("§7, ")) {
								
								names = names.substring(0, names.length() - 4);
								
							}
							
							if(!names.equals("")) {
								
								sender.sendMessage(
										
										Main.getInstance().getConfiguration().getMessage("Listed")
										.replace("%names%", names));
								
							} else {
								
								sender.sendMessage(
										
										Main.getInstance().getConfiguration().getMessage("EmptyList"));
								
							}
							
						} else {
							
							sender.sendMessage(
									
									Main.getInstance().getConfiguration().getMessage("EmptyList"));
							
						}
						
						
					}
					
					if(args[0].equalsIgnoreCase("reload")) {
						
						Main.getInstance().setConfiguration(new Configuration(true));
						sender.sendMessage(
								
								Main.getInstance().getConfiguration().getMessage("Reloaded"));
						
					}
					
				}
				
				if(args.length == 2) {
					
					if(args[0].equalsIgnoreCase("remove")) {
						
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration().exist(name);
						
						if(exist) {
							
							Main.getInstance().getConfiguration().removeRobot(name);
							sender.sendMessage(
									
									Main.getInstance().getConfiguration().getMessage("Removed")
									.replace("%name%", name));
							
						} else {
							
							sender.sendMessage(
									
									Main.getInstance().getConfiguration().getMessage("DoesNotExist")
									.replace("%name%", name));
							
						}
						
						
					}
					
				}
				
			}
			
		}
		
		return false;
		
	}
	
}
