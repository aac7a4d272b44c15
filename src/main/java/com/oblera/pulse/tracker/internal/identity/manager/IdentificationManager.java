/*
 * Runs the identity pipeline and tells registered listeners each time an identity is finished.
 * When the CIS URL is known, setup builds a Processor whose callback is invokeListeners. It then
 * builds a Source that feeds that Processor and asks the Source for its first item. The Processor
 * calls the callback after it stores each ready identity.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import android.util.Log;

import com.oblera.pulse.tracker.internal.config.ConfigurationManager;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.utils.SafeList;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

public class IdentificationManager {
    private final ConfigurationManager configurationManager;
    private final Provider<String> cisUrlProvider;
    private final SourceFactory sourceFactory;
    private final ProcessorFactory processorFactory;
    private final SafeList<Listener> listeners;
    private Source source;
    private Processor processor;

    IdentificationManager(ConfigurationManager configurationManager,
                          Provider<String> cisUrlProvider,
                          ProcessorFactory processorFactory,
                          SourceFactory sourceFactory) {
        this.configurationManager = configurationManager;
        this.cisUrlProvider = cisUrlProvider;
        this.sourceFactory = sourceFactory;
        this.processorFactory = processorFactory;

        this.listeners = new SafeList<>();

        // setup runs each time the configuration manager invokes this listener, so a change in
        // configuration can start the pipeline.
        configurationManager.addAndInvokeListener(this::setup);
    }

    public void addListener(Listener l) {
        listeners.add(l);
    }

    void invokeListeners() {
        for (Listener l : listeners) {
            l.onIdentificationDone();
        }
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    void setup() {

        // When the URL is empty, nothing is built and the existing processor and source fields
        // stay as they are.
        if (TextUtils.isEmpty(cisUrlProvider.get())) {
            try {
                // Any exception from logging is swallowed, so setup never throws from this branch.
                Log.w("PULSE", "Identification routine disabled because URL unknown.");
            } catch (Exception ignore) {
                // do not crash
            }
            return;
        }


        // The processor must exist first because the source is created with it as its target.
        processor = processorFactory.create(this::invokeListeners);
        source = sourceFactory.create(processor);
        // offerNext starts the first pull; later pulls come from the processor asking for a new
        // item, or from the identity client.
        source.offerNext();
    }

    public interface Listener {
        public void onIdentificationDone();
    }

}
