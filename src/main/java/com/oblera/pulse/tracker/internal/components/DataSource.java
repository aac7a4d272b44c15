/*
 * Pulls one item at a time from retrieveData and delivers it to a DataProcessor on the handler's
 * thread. offerNext fetches only while no item is held, then posts a dispatch. The processor calls
 * back through the shared Token, which clears the held item and any pending dispatch before
 * fetching again. So a held item blocks further fetches until the processor asks for the next one.
 */
package com.oblera.pulse.tracker.internal.components;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

public abstract class DataSource<T> {

    private final HandlerWrapper handler;
    private final DataProcessor<T> dataProcessor;
    private final Runnable dispatchDataRunnable;

    private T item;
    private final Token token;

    protected DataSource(HandlerWrapper handler, DataProcessor<T> dataProcessor) {
        this.handler = handler;
        this.dataProcessor = dataProcessor;
        this.dispatchDataRunnable = new DispatchDataRunnable();
        this.token = new Token();
    }

    protected abstract T retrieveData();

    void clear() {
        handler.removeCallbacks(dispatchDataRunnable);
        item = null;
    }

    void dispatchData() {
        AssertionUtils.assertNotNull("Attempted to dispatch null to DataProcessor.", item);
        dataProcessor.processData(token, item);
    }

    public final void offerNext() {
        if (item != null) return;
        item = retrieveData();
        // A null from retrieveData leaves item null, so a later offerNext call tries again.
        if (item == null) return;
        handler.post(dispatchDataRunnable);
    }

    class DispatchDataRunnable implements Runnable {
        @Override public void run() { dispatchData(); }
    }

    class Token {
        void proceedToNext() {
            DataSource.this.clear();
            DataSource.this.offerNext();
        }
    }
}
