// Stand-in for the Bukkit server API, which no registry serves: the data of a block from 1.13 on.
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData {

	private final Material material;

	public BlockData(Material material) {
		this.material = material;
	}

	public Material getMaterial() {
		return material;
	}
}
