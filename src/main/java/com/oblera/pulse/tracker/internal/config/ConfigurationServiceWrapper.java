/*
 * Turns one Retrofit call into a Configuration or null. fetchConfiguration runs the call
 * synchronously on the calling thread and catches any exception. It returns null when there is no
 * response, a non-2xx status or an empty parsed body, so callers see all of these as the same
 * failure.
 */
package com.oblera.pulse.tracker.internal.config;

import android.util.Log;

import com.oblera.pulse.tracker.internal.repository.Configuration;

import retrofit2.Call;
import retrofit2.Response;

class ConfigurationServiceWrapper {

    private final ConfigurationService service;

    ConfigurationServiceWrapper(ConfigurationService configurationService) {
        this.service = configurationService;
    }

    private Call<Configuration> prepareCall() {
        return service.configuration();
    }

    private Response<Configuration> obtainResponse(Call<Configuration> call) {
        try {
            // execute blocks the calling thread until the response arrives. Exceptions from the
            // converter, such as the wrapped IOException in ResponseConverter, surface here too.
            return call.execute();
        } catch (Exception e) {
            return null;
        }
    }

    private Configuration parseResponse(Response<Configuration> response) {
        if (response == null || !response.isSuccessful()) return null;
        Configuration configuration = response.body();
        // A successful status with a null body is only logged; null is returned exactly as for a
        // failed request.
        if (configuration == null) {
            try {
                Log.w("PULSE", "Got response from configuration " +
                        "server but can't parse it. Either server is broken, or Proguard " +
                        "is misconfigured.");
            } catch (Exception e) {
                // logging is best effort
            }
        }
        return configuration;
    }

    public Configuration fetchConfiguration() {
        return parseResponse(obtainResponse(prepareCall()));
    }
}
