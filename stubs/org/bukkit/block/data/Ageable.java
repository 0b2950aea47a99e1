// Stand-in for the Bukkit server API, which no registry serves: the data of a block that grows (wheat: age 0 to 7).
package org.bukkit.block.data;

import org.bukkit.Material;

public class Ageable extends BlockData {

	private int age;

	public Ageable(Material material, int age) {
		super(material);
		this.age = age;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getMaximumAge() {
		return 7;
	}
}
