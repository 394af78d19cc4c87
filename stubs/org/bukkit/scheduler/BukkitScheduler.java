// Stand-in for the Bukkit API: repeating tasks that run as the stand-in server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<long[]> times = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long currentTick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		times.add(new long[]{currentTick + delay, period});
		tasks.add(task);
		return tasks.size();
	}

	public void tick() {
		currentTick++;
		for (int i = 0; i < tasks.size(); i++) {
			long[] time = times.get(i);
			if (currentTick >= time[0]) {
				time[0] += time[1];
				tasks.get(i).run();
			}
		}
	}
}
