package AlvoBex;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

class RobotClosure extends BukkitRunnable {

	final Robot robot;
	double maxY = 0.25;
	double minY = -0.25;
	double internalY = 0;
	double currentY;
	boolean floating;
	int speedAreaMin;
	int speedAreaMax;
	int currentSpeed;
	double currentMultiplier;
	final Location location;

	RobotClosure(Robot robot, Location location) {
		this.robot = robot;
		this.location = location;
		this.currentY = location.getY();
		floating = false;
		speedAreaMin = 50;
		speedAreaMax = 100;
		currentSpeed = 0;
		currentMultiplier = 0.2;
	}

	@Override
	public void run() {
		if (!Robot.access$000(robot)) {
			if (currentSpeed >= speedAreaMin && currentSpeed <= speedAreaMax) {
				if (this.currentSpeed % 10 == 0) {
					this.currentMultiplier += 0.1;
				}

				if (this.currentMultiplier >= 0.7) this.currentMultiplier = 0.7;

			} else {
				if (this.currentSpeed % 10 == 0) {
					this.currentMultiplier -= 0.1;
				}

				if (this.currentMultiplier <= 0.1) this.currentMultiplier = 0.1;
			}

			currentSpeed++;
			if (currentSpeed == 150) {
				currentSpeed = 0;
			}

			Robot.access$100(robot).setHeadPose(
					new EulerAngle(0, Robot.access$100(robot).getHeadPose().getY() + this.currentMultiplier, 0));

			if (floating) {
				currentY += 0.025;
				internalY += 0.025;

				if (internalY >= maxY)
					floating = false;
			} else {
				currentY -= 0.025;
				internalY -= 0.025;

				if (internalY <= minY)
					floating = true;
			}

			final Location after = new Location(location.getWorld(), location.getX(), currentY,
					location.getZ());

			Robot.access$202(robot, after);
			Robot.access$100(robot).teleport(after);
		} else {
			if (Robot.access$300(robot) != null) {
				Robot.access$100(robot).setHeadPose(Robot.access$400(robot, Robot.access$300(robot).clone()
						.add(0.5, 0, 0.5).subtract(Robot.access$100(robot).getLocation())));
			} else {
				if (Robot.access$000(robot)) {
					Robot.access$100(robot).setHeadPose(Robot.access$400(robot, Robot.access$200(robot).clone()
							.add(0.5, 0, 0.5).subtract(Robot.access$100(robot).getLocation())));
				}
			}
		}
	}
}
