// Stand-in for the Bukkit server API, which no registry serves: a task in the server's scheduler, run from its next tick on every period ticks (0: every tick).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;

public class BukkitTask {

	private final Runnable runnable;
	private final long period;
	private long nextTick;

	public BukkitTask(Runnable runnable, long period) {
		this.runnable = runnable;
		this.period = period;
	}

	public void setNextTick(long nextTick) {
		this.nextTick = nextTick;
	}

	public void runIfDue(long currentTick) {
		if (currentTick < nextTick) return;
		// A negative period repeats here; Bukkit runs once.
		nextTick = currentTick + Math.max(1, period);
		runnable.run();
	}

	public void cancel() {
		Bukkit.getServer().cancel(this);
	}
}
