/*
 * Starts the event dispatching pipeline once configuration is available. Each time the
 * configuration manager reports it is configured, setup reads the data collector URL. If the URL
 * is empty, it logs and stops there. Otherwise it builds a new Processor and a Source fed by it,
 * then asks the source to offer its first work. When the processor reports a finished dispatch,
 * every registered Listener is notified.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import android.util.Log;

import com.oblera.pulse.tracker.internal.config.ConfigurationManager;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.utils.SafeList;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

public class DispatchManager {
    private final ConfigurationManager configurationManager;
    private final Provider<String> dataCollectorUrlProvider;
    private final ProcessorFactory processorFactory;
    private final SourceFactory sourceFactory;
    private final SafeList<Listener> listeners;

    private Processor processor;
    private Source source;

    DispatchManager(
            ConfigurationManager configurationManager,
            Provider<String> dataCollectorUrlProvider,
            ProcessorFactory processorFactory,
            SourceFactory sourceFactory
    ) {
        this.configurationManager = configurationManager;
        this.dataCollectorUrlProvider = dataCollectorUrlProvider;
        this.processorFactory = processorFactory;
        this.sourceFactory = sourceFactory;

        // Created before the configuration listener is registered, so that setup and the processor
        // callback find a list even if setup runs during construction.
        listeners = new SafeList<>();
        // setup runs on every configuration callback, so the URL and the pipeline objects are
        // re-evaluated each time.
        configurationManager.addAndInvokeListener(new ConfigurationManager.Listener() {
            @Override
            public void onConfigured() {
                setup();
            }
        });
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    void invokeListeners() {
        for(Listener listener : listeners) {
            listener.onDispatchDone();
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    void setup() {
        // The provider is read on each setup, so it reflects the configuration current at that
        // moment.
        final String dataCollectorUrl = dataCollectorUrlProvider.get();
        if(TextUtils.isEmpty(dataCollectorUrl)) {
            // Any exception thrown while logging is swallowed, so a missing URL only disables
            // dispatching and never fails configuration.
            try {
                Log.w("PULSE", "Dispatching routine disabled because URL unknown.");
            } catch (Exception ignored) {

            }
            return;
        }

        // Each setup builds a fresh processor and source and stores them in these fields.
        processor = processorFactory.create(new Listener() {
            @Override
            public void onDispatchDone() {
                invokeListeners();
            }
        });
        source = sourceFactory.create(processor);

        // Starts the first round; later rounds depend on the source and processor themselves.
        source.offerNext();
    }

    /**
     * Callback fired after each dispatch completes, relayed to all listeners registered with
     * addListener.
     */
    public interface Listener {
        void onDispatchDone();
    }
}
