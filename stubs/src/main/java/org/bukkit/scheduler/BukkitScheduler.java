// Stand-in for the Bukkit server API: runs tasks on the server's clock, in tick order, as the clock advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private static class Task {
        final Runnable runnable;
        long next;
        final long period;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private long tick;
    private int lastId;

    /** A delay below one tick runs at the next tick, as on a server. */
    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, -1);
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, tick + Math.max(1, delay), period));
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    /** Advances the clock tick by tick, running each task that falls due, the earliest scheduled first. */
    public void advance(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick++;
            for (Map.Entry<Integer, Task> e : new ArrayList<>(tasks.entrySet())) {
                Task task = e.getValue();
                if (task.next <= tick && tasks.get(e.getKey()) == task) {
                    // A period of 0 runs once here; Bukkit repeats it every tick.
                    if (task.period > 0) {
                        task.next += task.period;
                    } else {
                        tasks.remove(e.getKey());
                    }
                    task.runnable.run();
                }
            }
        }
    }
}
