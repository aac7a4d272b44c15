/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * Runs telemetry work on one background thread.
 */
package com.appnexus.opensdk.tasksmanager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TasksManager {

    private static final TasksManager INSTANCE = new TasksManager();

    private final Executor telemetryExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "OPENSDK-telemetry");
        thread.setDaemon(true);
        return thread;
    });

    private TasksManager() {
    }

    public static TasksManager getInstance() {
        return INSTANCE;
    }

    public void executeOnTelemetryThread(Runnable runnable) {
        telemetryExecutor.execute(runnable);
    }
}
