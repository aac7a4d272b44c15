/*
 * Builds the engine's components on the business thread and hands them to the engine. The
 * constructor only stores the handlers and prepares a Runnable. start posts that Runnable to the
 * business-thread handler. When it runs, it builds a DiModuleBuilder from the engine's environment
 * and both handlers, then passes eleven components from it to engine.inject in one call. Nothing
 * is built until start has been called and the business handler has run the posted task.
 */
package com.oblera.pulse.tracker.internal;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

@SuppressWarnings({"WeakerAccess", "unused"})
class Initializer {
    private final Engine engine;
    private final HandlerWrapper businessThreadHandler;
    private final HandlerWrapper clientThreadHandler;
    // Created once in the constructor, so every start call posts this same Runnable instance.
    private final Runnable internalRunnable;

    Initializer(Engine engine, HandlerWrapper businessThreadHandler, HandlerWrapper clientThreadHandler) {
        this.engine = engine;
        this.businessThreadHandler = businessThreadHandler;
        this.clientThreadHandler = clientThreadHandler;
        this.internalRunnable = new Runnable() {
            @Override
            public void run() {
                // Building the modules and injecting them happen in the same task on the business
                // thread.
                injectEngine(buildModules());
            }
        };
    }

    DiModuleBuilder buildModules() {
        return new DiModuleBuilder(engine.getPulseEnvironment(), businessThreadHandler, clientThreadHandler);
    }

    // The getters are passed by position, so their order must match the parameter order of
    // Engine.inject.
    void injectEngine(DiModuleBuilder moduleBuilder) {
        engine.inject(
                moduleBuilder.getStartupManager(),
                moduleBuilder.getIdentityClient(),
                moduleBuilder.getEventClient(),
                moduleBuilder.getNetworkTaskManager(),
                moduleBuilder.getConfigurationManager(),
                moduleBuilder.getIdentificationManager(),
                moduleBuilder.getDispatchManager(),
                moduleBuilder.getLiveDataManager(),
                moduleBuilder.getConsentsClient(),
                moduleBuilder.getCisRefreshManager(),
                moduleBuilder.getConfigurationRefreshManager());
    }

    public void start() {
        businessThreadHandler.post(internalRunnable);
    }
}
