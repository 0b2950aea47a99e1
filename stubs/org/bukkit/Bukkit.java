// Stand-in for the Bukkit server API, which no registry serves: the static door to the running server.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static List<World> getWorlds() {
		return server.worlds;
	}

	public static World getWorld(String name) {
		for (World world : server.worlds) {
			if (world.getName().equals(name)) return world;
		}
		return null;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.players;
	}

	public static String getBukkitVersion() {
		return server.version + "-R0.1-SNAPSHOT";
	}

	public static UnsafeValues getUnsafe() {
		return new UnsafeValues();
	}
}
