// Stand-in for the Bukkit server API, which no registry serves: the crops block before 1.13.
package org.bukkit.material;

import org.bukkit.CropState;
import org.bukkit.Material;

public class Crops extends MaterialData {

	public Crops(byte data) {
		super(Material.CROPS, data);
	}

	public void setState(CropState state) {
		setData(state.getData());
	}
}
