// Stand-in for the Bukkit server API, which no registry serves: a block's type and data before 1.13.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {

	private final Material type;
	private byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getItemType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}
}
