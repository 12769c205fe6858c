// Stand-in of Bukkit's BukkitTask: one scheduled task, with the tick it runs next and its period.
package org.bukkit.scheduler;

public class BukkitTask {
	private final int id;
	final Runnable task;
	long next;
	final long period;

	BukkitTask(int id, Runnable task, long next, long period) {
		this.id = id;
		this.task = task;
		this.next = next;
		this.period = period;
	}

	public int getTaskId() {
		return id;
	}
}
