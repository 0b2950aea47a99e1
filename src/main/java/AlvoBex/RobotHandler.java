/*
 * Builds one robot per configured name at startup and keeps them in a static map that every
 * handler shares. It picks NewRobot or OldRobot from the server's version number.
 */
package AlvoBex;

import SyroLix.NewRobot;
import SyroLix.OldRobot;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class RobotHandler {

	private static Map<String, Robot> robots = new HashMap<>();
	/**
	 * Takes the Bukkit version text before the first hyphen and reads its second dot-separated
	 * number, so a.b.c-x yields b.
	 */
	private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

	public RobotHandler() {
		for (String robotName : Main.getInstance().getConfiguration().getRobots()) {
			addRobot(robotName);
		}
	}

	public void addRobot(String name) {
		final Location robotLocation = Main.getInstance().getConfiguration().getRobotLocation(name);
		Robot robot;
		if (versionId >= 13) {
			robot = new NewRobot(robotLocation, name);
		} else {
			robot = new OldRobot(robotLocation, name);
		}
		robots.put(name, robot);
	}

	public void removeRobot(String name) {
		if (robots.containsKey(name)) {
			robots.get(name).remove();
			robots.remove(name);
		}
	}
}
