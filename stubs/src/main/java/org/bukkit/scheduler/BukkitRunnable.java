// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private long remaining, period;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.remaining = Math.max(delay, 1);
		this.period = period;
		plugin.getServer().schedule(this);
	}

	/** Called each tick; runs the task when due. */
	public void tick() {
		if (--remaining == 0) {
			remaining = period;
			run();
		}
	}
}
