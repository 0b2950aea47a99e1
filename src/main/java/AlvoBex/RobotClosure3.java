package AlvoBex;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.scheduler.BukkitRunnable;

class RobotClosure3 extends BukkitRunnable {

	final Robot robot;
	final String name;

	RobotClosure3(Robot robot, String name) {
		this.robot = robot;
		this.name = name;
	}

	@Override
	public void run() {
		for (Location linkedLocation : Main.getInstance().getConfiguration().getLinkedLocations(name)) {
			final Material material = Main.getInstance().getConfiguration().getLinkedBlockType(linkedLocation, name);
			final int dataId = Main.getInstance().getConfiguration().getLinkedBlockDataId(linkedLocation, name);
			final Material blockMaterial = linkedLocation.getBlock().getType();
			final int blockDataId = linkedLocation.getBlock().getData();
			if ((!material.equals(blockMaterial) || dataId != blockDataId)
					&& !Robot.access$500(robot).contains(linkedLocation)) {
				Robot.access$500(robot).add(linkedLocation);
			}
		}
	}
}
