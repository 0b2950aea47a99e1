// Stand-in for the Bukkit server API, which no registry serves: a copy of a block's state, written back by update.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class BlockState {

	private final Block block;
	private MaterialData data;

	public BlockState(Block block, MaterialData data) {
		this.block = block;
		this.data = data;
	}

	public MaterialData getData() {
		return data;
	}

	public void setData(MaterialData data) {
		this.data = data;
	}

	/**
	 * Writes even without force, unlike Bukkit.
	 */
	public boolean update(boolean force) {
		block.setTypeIdAndData(data.getItemType().getId(), data.getData(), true);
		return true;
	}
}
