package com.oblera.pulse.tracker.internal.threads;

import android.os.Handler;
import android.os.Looper;

/**
 * Abstraction over a Handler that will post tasks for later execution.
 *
 * Without a Looper, tasks are run synchronously on the calling thread.
 *
 * @see android.os.Handler
 */
public class HandlerWrapper {

    /**
     * Accessible constructor for subclassing real instances of this class.
     */
    HandlerWrapper() {}

    public static HandlerWrapper create(Looper looper) {
        if (looper != null) {
            return new RealHandlerWrapper(looper);
        }
        return new HandlerWrapper();
    }

    /**
     * @return whether posted tasks are run immediately on the calling thread.
     */
    public boolean isSynchronous() {
        return true;
    }

    /**
     * @see Handler#post(Runnable)
     */
    public Runnable post(final Runnable runnable) {
        runnable.run();
        return runnable;
    }

    /**
     * @see Handler#postDelayed(Runnable, long)
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        runnable.run();
    }

    /**
     * @see Handler#removeCallbacks(Runnable)
     */
    public void removeCallbacks(Runnable runnable) {}


    private static class RealHandlerWrapper extends HandlerWrapper {

        private final Handler handler;

        RealHandlerWrapper(Looper looper) {
            this.handler = new Handler(looper);
        }

        @Override
        public boolean isSynchronous() {
            return false;
        }

        @Override
        public Runnable post(Runnable runnable) {
            handler.post(runnable);
            return runnable;
        }

        @Override
        public void postDelayed(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }

        @Override
        public void removeCallbacks(Runnable runnable) {
            handler.removeCallbacks(runnable);
        }
    }

}
