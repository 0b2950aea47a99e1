package AlvoBex;

import ParticleAPI.EnumParticle;
import ParticleAPI.Particle;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class RobotClosure2 extends BukkitRunnable {

	final Robot robot;
	final Particle particle;

	RobotClosure2(Robot robot, Particle particle) {
		this.robot = robot;
		this.particle = particle;
	}

	@Override
	public void run() {
		particle.sendParticle(Bukkit.getOnlinePlayers(), EnumParticle.CLOUD, true,
				(float) Robot.access$100(robot).getLocation().getX(),
				(float) Robot.access$100(robot).getLocation().getY(),
				(float) Robot.access$100(robot).getLocation().getZ(), 0, 0, 0, 0, 1);
	}
}
