// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the server's thread when the server's ticks reach them. */
public class BukkitScheduler {
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	private final Map<Integer, Long> dueTicks = new HashMap<>();
	private long currentTick;
	private int lastTaskId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		lastTaskId++;
		tasks.put(lastTaskId, task);
		dueTicks.put(lastTaskId, currentTick + Math.max(1, delay));
		return lastTaskId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
		dueTicks.remove(taskId);
	}

	public void tick() {
		currentTick++;
		for (Integer taskId : new ArrayList<>(tasks.keySet())) {
			Long dueTick = dueTicks.get(taskId);
			if (dueTick != null && dueTick <= currentTick) {
				dueTicks.remove(taskId);
				tasks.remove(taskId).run();
			}
		}
	}
}
