// Stand-in for the Bukkit server API, which no registry serves: a player, with the permissions it holds and the
// messages and particles it was sent; each message is also printed, prefixed by the player's name.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final List<String> permissions;
	public final List<String> messages = new ArrayList<>();
	public final List<Particle> particles = new ArrayList<>();

	public Player(String name, Location location, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
		teleport(location);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra) {
		particles.add(particle);
	}
}
