/*
 * Holds the business-thread and client-thread HandlerWrappers it is given and returns them
 * unchanged; a wrapper made without a Looper runs posted tasks on the calling thread.
 */
package com.oblera.pulse.tracker.internal.threads;

public class ThreadsDiModule {

    final HandlerWrapper businessThreadHandler;
    final HandlerWrapper clientThreadHandler;

    public ThreadsDiModule(HandlerWrapper businessThreadHandler, HandlerWrapper clientThreadHandler) {
        this.businessThreadHandler = businessThreadHandler;
        this.clientThreadHandler = clientThreadHandler;
    }

    public HandlerWrapper provideBusinessThreadHandler() {
        return businessThreadHandler;
    }

    public HandlerWrapper provideClientThreadHandler() {
        return clientThreadHandler;
    }
}
