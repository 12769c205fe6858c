// Stand-in of Bukkit's BukkitRunnable: a task for the scheduler.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
