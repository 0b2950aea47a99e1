package AlvoBex;

import ParticleAPI.EnumParticle;
import ParticleAPI.Particle;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class RobotClosure4 extends BukkitRunnable {

	final Robot robot;
	final Particle particle;

	RobotClosure4(Robot robot, Particle particle) {
		this.robot = robot;
		this.particle = particle;
	}

	Location usedLocation = null;
	Location finalLocation = null;
	Location flyLocation = null;
	boolean lastFly = false;
	List<Location> locationList = new ArrayList<>();
	int currentId = 0;
	int waitId = 0;

	@Override
	public void run() {
		if (!Robot.access$500(robot).isEmpty()) {
			Robot.access$002(robot, true);
			lastFly = false;
		}
		if (usedLocation == null) {
			Robot.access$302(robot, null);
			flyLocation = null;
			finalLocation = null;
			locationList = new ArrayList<>();
			currentId = 0;

			if (Robot.access$500(robot).isEmpty() && !lastFly) {
				if (Robot.access$000(robot)) {
					lastFly = true;

					finalLocation = Robot.access$200(robot);
					usedLocation = Robot.access$100(robot).getLocation();
				}
			}
			if (!Robot.access$500(robot).isEmpty()) {
				Robot.access$302(robot, (Location) Robot.access$500(robot)
						.get(ThreadLocalRandom.current().nextInt(Robot.access$500(robot).size())));

				finalLocation = Robot.access$300(robot).clone().add(0, 2, 0);
				usedLocation = Robot.access$100(robot).getLocation();
			} else if (usedLocation == null) {
				Robot.access$002(robot, false);
			}

		} else {
			if (currentId == locationList.size()) {
				if (currentId == 0) {
					final Location validLocation = Robot.access$100(robot).getLocation();
					final double maxDistance = validLocation
							.distance(lastFly ? finalLocation.clone() : finalLocation.clone().add(0.5, 0, 0.5));
					final double flySpeed = lastFly
							? Main.getInstance().getConfiguration().getDouble("RobotSettings.FlySpeed.Last")
							: Main.getInstance().getConfiguration().getDouble("RobotSettings.FlySpeed.Pending");

					final Vector vector = Robot.access$600(robot, validLocation.clone(),
							lastFly ? finalLocation.clone() : finalLocation.clone().add(0.5, 0, 0.5));

					for (double distance = 0; distance <= maxDistance; distance += flySpeed) {
						final Location location = validLocation.clone()
								.add(vector.clone().normalize().multiply(distance));
						locationList.add(location);
					}
				} else {
					if (!finalLocation.equals(Robot.access$200(robot))
							&& Robot.access$300(robot) != null) {
						final Location validLocation = Robot.access$100(robot).getLocation();
						final double maxDistance = validLocation
								.distance(Robot.access$300(robot).clone().add(0.5, 0, 0.5));
						final double blockDistance = 0.5;
						final Vector vector = Robot.access$600(robot, validLocation.clone(),
								Robot.access$300(robot).clone().add(0.5, 0, 0.5));

						for (double distance = 0; distance <= maxDistance; distance += blockDistance) {
							final Location location = validLocation.clone()
									.add(vector.clone().normalize().multiply(distance));
							particle.sendParticle(Bukkit.getOnlinePlayers(), EnumParticle.SPELL_MOB, true,
									(float) location.getX(), (float) location.getY(), (float) location.getZ(), 0, 0, 0,
									0, 1);
						}

						if (waitId == 0) {
							Robot.access$700(robot, Robot.access$300(robot));
							if (Robot.access$500(robot).contains(Robot.access$300(robot))) {
								Robot.access$500(robot).remove(Robot.access$300(robot));
							}
						}
					}
					waitId++;
					if (lastFly) {
						lastFly = false;
						Robot.access$002(robot, false);
					}
					if (waitId == Main.getInstance().getConfiguration().getInteger("RobotSettings.WaitTicks")) {
						usedLocation = null;
						waitId = 0;
						currentId = 0;
						locationList.clear();
					}
				}
			} else {
				final Location nextLocation = locationList.get(currentId);
				currentId++;
				if (currentId > locationList.size()) {
					currentId = locationList.size();
				}
				Robot.access$100(robot).teleport(nextLocation);
			}
		}
	}
}
