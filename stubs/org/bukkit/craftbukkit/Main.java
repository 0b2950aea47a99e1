// Stand-in for the Minecraft server that runs a Bukkit plug-in: one short console on the stand-in host.
// It creates the world "world" with the players Admin (holding alvobex.admin) and Guest, loads the plug-in
// from plugin.yml with the data folder plugins/AlvoBex, enables it and reads lines from standard input:
// "<Admin|Guest|console> <command line>", "tp <player> <x> <y> <z>", "setblock <x> <y> <z> <Material> <data>",
// "block <x> <y> <z>", "tick <n>", "entities" and "stop". The server version is the setting bukkit.version.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

public class Main {

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.getProperty("bukkit.version", "1.16.5"));
		World world = server.createWorld("world");
		Map<String, CommandSender> senders = new HashMap<>();
		senders.put("Admin", server.addPlayer("Admin", new Location(world, 0, 64, 0), "alvobex.admin"));
		senders.put("Guest", server.addPlayer("Guest", new Location(world, 0, 64, 0)));
		senders.put("console", server.getConsoleSender());
		server.loadPlugin(new File("plugins/AlvoBex"));
		server.enablePlugin();
		System.out.println("AlvoBex enabled on " + Bukkit.getBukkitVersion());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].equals("tp")) {
					((Entity) senders.get(words[1])).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				} else if (words[0].equals("setblock") || words[0].equals("block")) {
					Block block = world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
					if (words[0].equals("setblock")) block.setBlockData(Bukkit.getUnsafe().fromLegacy(Material.valueOf(words[4]), Byte.parseByte(words[5])));
					System.out.println("block " + words[1] + " " + words[2] + " " + words[3] + ": " + block.getType() + " " + block.getData());
				} else if (words[0].equals("tick")) {
					server.tick(Integer.parseInt(words[1]));
				} else if (words[0].equals("entities")) {
					for (Entity entity : world.getEntities()) System.out.println(entity);
				} else if (!senders.containsKey(words[0]) || !server.dispatchCommand(senders.get(words[0]), line.trim().substring(words[0].length()))) {
					System.out.println("Unknown line: " + line);
				}
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		server.disablePlugin();
	}
}
