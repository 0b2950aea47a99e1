// Stand-in for the Bukkit server API, which no registry serves: a block, its type and legacy data value (air until set).
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.Crops;
import org.bukkit.material.MaterialData;

public class Block {

	private Material type = Material.AIR;
	private byte data;

	public Material getType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	public void setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		for (Material material : Material.values()) {
			if (material.getId() == type) this.type = material;
		}
		this.data = data;
	}

	public BlockData getBlockData() {
		return Bukkit.getUnsafe().fromLegacy(type, data);
	}

	public void setBlockData(BlockData blockData) {
		type = blockData.getMaterial();
		data = blockData instanceof Ageable ? (byte) ((Ageable) blockData).getAge() : 0;
	}

	public BlockState getState() {
		return new BlockState(this, type == Material.CROPS ? new Crops(data) : new MaterialData(type, data));
	}
}
