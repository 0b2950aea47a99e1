// Stand-in for the Bukkit server API, which no registry serves: an item's meta.
package org.bukkit.inventory.meta;

public class ItemMeta {

	private String displayName;

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public String toString() {
		return " named \"" + displayName + "\"";
	}
}
