// Stand-in for the Bukkit server API, which no registry serves: the materials that the plug-in, the start and the tests use,
// with their legacy ids (before 1.13); PLAYER_HEAD has none.
package org.bukkit;

public enum Material {

	AIR(0), CROPS(59), WHEAT(296), SKULL_ITEM(397), PLAYER_HEAD(-1);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/**
	 * PLAYER_HEAD gives -1 here; Bukkit throws.
	 */
	public int getId() {
		return id;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) return material;
		}
		return null;
	}
}
