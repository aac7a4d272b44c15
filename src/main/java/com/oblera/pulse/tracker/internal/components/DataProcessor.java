package com.oblera.pulse.tracker.internal.components;

public abstract class DataProcessor<T> {

    private DataSource.Token token;

    protected DataProcessor() { }

    void processData(DataSource.Token token, T data) {
        this.token = token;
        process(data);
    }

    protected abstract void process(T t);

    protected final void requestNewItem() {
        // Make sure we invalidate old token because we don't want
        // processor to request more than one item per progression.
        DataSource.Token oldToken = this.token;
        if (oldToken == null) return; // already requested, ignore
        this.token = null;
        oldToken.proceedToNext();
    }

}
