// Stand-in for the Bukkit server API, which no registry serves: a head's meta, which keeps the authlib GameProfile
// that is set in its profile field.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {

	private GameProfile profile;

	@Override
	public String toString() {
		return super.toString() + (profile == null ? "" : " textures " + profile.getProperties().get("textures").getValue());
	}
}
