/*
 * Runs a configuration download on each configure call and tells registered listeners when
 * configuration is ready. configure first reads the URL from the provider. With no URL it skips
 * the network and notifies listeners at once. Otherwise it creates a NetworkTask whose callback
 * stores the downloaded configuration through the DAO and then notifies. notifyListeners sets
 * isConfigured, so listeners added later through addAndInvokeListener are called immediately.
 */
package com.oblera.pulse.tracker.internal.config;

import android.util.Log;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.repository.Configuration;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;
import com.oblera.pulse.tracker.internal.utils.SafeList;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

public class ConfigurationManager {

    /**
     * Callback to be notified when configuration is ready to use.
     */
    public interface Listener {
        void onConfigured();
    }

    private final ConfigurationDao configurationDao;
    private final Provider<String> baseUrlProvider;
    private final NetworkTaskFactory networkTaskFactory;
    /**
     * Set to true by notifyListeners and never reset to false in this class.
     */
    private boolean isConfigured;
    private final SafeList<Listener> listeners;

    ConfigurationManager(Provider<String> baseUrlProvider,
                         NetworkTaskFactory networkTaskFactory,
                         ConfigurationDao configurationDao) {
        this.baseUrlProvider = baseUrlProvider;
        this.networkTaskFactory = networkTaskFactory;
        this.configurationDao = configurationDao;
        listeners = new SafeList<>();
    }

    public void addAndInvokeListener(Listener listener) {
        listeners.add(listener);
        // A listener registered after configuration finished is invoked at once, so registration
        // order against configure does not matter.
        if (isConfigured) listener.onConfigured();
    }

    public void configure() {
        if (!isUrlValid()) {
            try {
                Log.w("PULSE", "Configuration routine disabled because URL unknown.");
            } catch (Exception e) {
                // logging is best effort
            }
            // Listeners are still notified without a URL, so components waiting on configuration
            // carry on without a download.
            notifyListeners();
        } else {
            startNetworkTask();
        }
    }

    private boolean isUrlValid() {
        String baseUrl = baseUrlProvider.get();
        return !TextUtils.isEmpty(baseUrl);
    }

    private void startNetworkTask() {
        networkTaskFactory.create(new NetworkTask.Callback() {
            @Override
            public void onConfigurationDownloaded(Configuration configuration) {
                // Saved before notifying, so listeners that read from the DAO see the new
                // configuration.
                saveConfiguration(configuration);
                notifyListeners();
            }
        }).start();
    }

    void notifyListeners() {
        isConfigured = true;
        for (Listener l: listeners)
            l.onConfigured();
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    void saveConfiguration(Configuration configuration) {
        configurationDao.insert(configuration);
    }

}
