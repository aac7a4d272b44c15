package com.oblera.pulse.tracker.internal.network;

import java.util.Random;

/**
 * Backoff strategy based on an exponential function.
 */
class BackoffStrategy {
    private final long baseDelay;

    BackoffStrategy(long baseDelay) {
        this.baseDelay = baseDelay;
    }

    public static BackoffStrategy create(long baseDelay, Random random) {
        long deltaDelay = 0;
        // when random is not null there is some jitter to add
        if (random != null) {
            deltaDelay = (long) (baseDelay * random.nextFloat());
        }
        return new BackoffStrategy(baseDelay + deltaDelay);
    }

    /**
     * Calculates and returns the time that should elapse before the next retry attempt should be
     * tried. The delay increases exponentially following the formula below:
     *
     * <pre>{@code
     * 0               when failedAttemptCount = 0
     * baseDelay * 1   when failedAttemptCount = 1
     * baseDelay * 2   when failedAttemptCount = 2
     * baseDelay * 4   when failedAttemptCount = 3
     * ...
     * }</pre>
     */
    public long getBackoffDelay(int failedAttemptCount) {
        long delay = 0;
        if (failedAttemptCount > 0) {
            delay = baseDelay * (1L << (failedAttemptCount - 1));
        }

        return delay;
    }
}
