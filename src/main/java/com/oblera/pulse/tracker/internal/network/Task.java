package com.oblera.pulse.tracker.internal.network;

/**
 * Defines a task that can be executed when the connectivity is available. The result is transmitted
 * to the network task manager so it can invoke it correctly.
 */
public interface Task {
    /**
     * Executes the task with a connection and returns the result
     *
     * @return result of the executed task
     */
    @TaskResult
    int executeWithConnection();
}
