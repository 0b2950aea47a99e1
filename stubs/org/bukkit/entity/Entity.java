// Stand-in for the Bukkit server API, which no registry serves: an entity in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private Location location;
	private String customName;
	private boolean customNameVisible;
	private boolean dead;

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always succeeds in this stub, whereas Bukkit returns false when a teleport fails.
	 */
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}
