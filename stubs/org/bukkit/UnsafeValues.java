// Stand-in for the Bukkit server API, which no registry serves: turns a legacy type and data into block data.
package org.bukkit;

import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;

public class UnsafeValues {

	public BlockData fromLegacy(Material material, byte data) {
		return material == Material.WHEAT || material == Material.CROPS ? new Ageable(material, data) : new BlockData(material);
	}
}
