// Stand-in for the Bukkit server API, which no registry serves: the growth state of crops, as its legacy data value.
package org.bukkit;

public enum CropState {

	RIPE((byte) 7);

	private final byte data;

	CropState(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
