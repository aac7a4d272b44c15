package com.oblera.pulse.tracker.internal.network;

import android.content.Context;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

import java.util.LinkedList;
import java.util.List;

/**
 * The implementation of logic for {@link Task} tasks execution due to the network availability.
 */
public abstract class NetworkTaskManager {
    private final Context appContext;
    private final HandlerWrapper businessThreadHandler;
    private final BackoffStrategy backoffStrategy;
    private final Runnable resetStateRunnable;
    private final Runnable executeTasksRunnable;

    private final List<Task> enqueuedTasks;
    private int failedAttemptCount;

    NetworkTaskManager(Context appContext, HandlerWrapper businessThreadHandler, BackoffStrategy backoffStrategy) {
        this.appContext = appContext;
        this.businessThreadHandler = businessThreadHandler;
        this.backoffStrategy = backoffStrategy;

        this.resetStateRunnable = new Runnable() {
            @Override
            public void run() {
                resetState();
            }
        };
        this.executeTasksRunnable = new Runnable() {
            @Override
            public void run() {
                executeTasks();
            }
        };

        this.enqueuedTasks = new LinkedList<Task>();
        this.failedAttemptCount = 0;
    }

    private void executeTasksAfterDelay() {
        // Schedule the task execution after the backoff delay for the current failed attempt count.
        long backoffDelay = backoffStrategy.getBackoffDelay(failedAttemptCount);
        businessThreadHandler.postDelayed(executeTasksRunnable, backoffDelay);
    }

    /**
     * Enqueue the task and execute it when the connection is available.
     *
     * @param task the task to execute
     */
    public void enqueue(Task task) {
        enqueuedTasks.add(task);
        if (enqueuedTasks.size() == 1) {
            // The queue was empty before, so no execution is scheduled yet
            executeTasksAfterDelay();
        }
    }

    void executeTasks() {
        // Ensure that the executeTasksRunnable is removed from the queue.
        businessThreadHandler.removeCallbacks(executeTasksRunnable);

        // Execute all our currently enqueued tasks, stopping if one of them fails.
        while (!enqueuedTasks.isEmpty()) {
            final Task task = enqueuedTasks.get(0);
            @TaskResult
            int result = task.executeWithConnection();
            if (result == TaskResult.FAILURE) {
                break;
            }

            // The task has successfully been processed we can remove it from the queue and reset
            // the failed count.
            enqueuedTasks.remove(task);
            failedAttemptCount = 0;
        }

        if (enqueuedTasks.isEmpty()) {
            // We are done executing all the tasks. We can reset the failed count
            failedAttemptCount = 0;
        } else {
            // Some tasks were not successful. Count the failure and try again later with a
            // backoff strategy.
            failedAttemptCount++;
            rescheduleAfterFailure();
        }
    }

    /**
     * This method is called once the network task manager instance has been created. You should set
     * up the network observing in this method.
     */
    protected abstract void observeNetwork(Context context);

    /**
     * Initializes the network task manager by calling the subclass's implementation of {@link
     * #observeNetwork(Context)}.
     */
    public final void init() {
        observeNetwork(appContext);
    }

    /**
     * When a connection is available post a reset state that will retry all the tasks that are in
     * a pending state.
     */
    protected void postConnectionAvailable() {
        businessThreadHandler.post(resetStateRunnable);
    }

    /**
     * Reschedules network operations after a failure.
     */
    protected void rescheduleAfterFailure() {
        executeTasksAfterDelay();
    }

    /**
     * Resets the current state and retries any pending network operations.
     *
     * @see Task
     */
    void resetState() {
        businessThreadHandler.removeCallbacks(executeTasksRunnable);

        // Reset the failed count and execute the tasks.
        failedAttemptCount = 0;
        if (!enqueuedTasks.isEmpty()) {
            executeTasksAfterDelay();
        }
    }

    /**
     * Retries all the network operations that have failed with connectivity problems. Calling this
     * method would lead to run all the pending network operations.
     *
     * @see Task
     */
    public void retryNetworkOperations() {
        resetState();
    }
}
