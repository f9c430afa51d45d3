/*
 * Keeps one shared instance with a static enabled flag and an optional scheduled task on a static
 * single-thread executor; stop() clears the flag and cancels that task, while reset() clears only
 * the flag and keeps the task reference.
 */
package com.renrolor.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class ConfigWireless {
    private static ConfigWireless instance = null;
    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> task;
    public static boolean enabled = false;

    private ConfigWireless() {
    }

    public static ConfigWireless getInstance() {
        if (instance == null) {
            try {
                if (instance == null) {
                    instance = new ConfigWireless();
                }
            } catch (Throwable e) {
                throw e;
            }
        }
        return instance;
    }

    public void stop() {
        enabled = false;
        if (task != null) {
            // Passing true interrupts the task if it is already running.
            task.cancel(true);
        }
        task = null;
    }

    public void reset() {
        enabled = false;
    }
}
