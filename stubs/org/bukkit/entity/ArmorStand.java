// Stand-in for the Bukkit server API, which no registry serves: an armor stand, with its pose and helmet.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {

	/**
	 * These flags are only stored, and toString reads just three of them, whereas in Bukkit they
	 * change the stand in the world.
	 */
	private boolean visible = true, marker, small, gravity = true, arms, removeWhenFarAway = true;
	private EulerAngle headPose = new EulerAngle(0, 0, 0);
	private ItemStack helmet;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setMarker(boolean marker) {
		this.marker = marker;
	}

	public void setSmall(boolean small) {
		this.small = small;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public void setArms(boolean arms) {
		this.arms = arms;
	}

	public void setRemoveWhenFarAway(boolean removeWhenFarAway) {
		this.removeWhenFarAway = removeWhenFarAway;
	}

	public EulerAngle getHeadPose() {
		return headPose;
	}

	public void setHeadPose(EulerAngle headPose) {
		this.headPose = headPose;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	@Override
	public String toString() {
		return getCustomName() + " at " + getLocation() + (visible ? "" : " invisible") + (small ? " small" : "") + (marker ? " marker" : "") + ", helmet " + helmet;
	}
}
