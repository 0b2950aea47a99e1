// Stand-in for the Bukkit server API, which no registry serves: a runnable that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	/**
	 * No repeat check; Bukkit throws.
	 */
	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		BukkitTask task = new BukkitTask(this, period);
		Bukkit.getServer().schedule(task, delay);
		return task;
	}
}
