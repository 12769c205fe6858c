// Stand-in of Bukkit's scheduler: tasks run on the ticks that the console or a test advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private long tick;
	private int lastId;

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0);
	}

	/** Runs the task after the delay, then every period ticks when the period is above zero. */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(++lastId, task, tick + Math.max(delay, 1), period);
		tasks.add(scheduled);
		return scheduled;
	}

	public void cancelTask(int id) {
		tasks.removeIf(task -> task.getTaskId() == id);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick++;
			for (BukkitTask task : new ArrayList<BukkitTask>(tasks)) {
				if (task.next == tick && tasks.contains(task)) {
					if (task.period > 0) {
						task.next += task.period;
					} else {
						tasks.remove(task);
					}
					task.task.run();
				}
			}
		}
	}
}
