/*
 * Sends one batch synchronously and reduces the outcome to an int. That int is the HTTP status
 * code, or NO_INTERNET (-1) when the call throws. The target URL is rebuilt from
 * ConfigurationProvider on every dispatch, so a configuration change takes effect on the next
 * call. The Retrofit call is created, executed and interpreted in that order within
 * dispatchEvents.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.config.ConfigurationProvider;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

class DataCollectorServiceWrapper {
    /**
     * A sentinel value outside the HTTP status range, used when no response was obtained at all.
     */
    public static final int NO_INTERNET = -1;
    public static final int BAD_REQUEST = 400;
    public static final int SUCCESS = 200;

    private final DataCollectorService service;
    private final ConfigurationDao configurationDao;
    private final PulseEnvironment pulseEnvironment;

    DataCollectorServiceWrapper(
            DataCollectorService service,
            ConfigurationDao configurationDao,
            PulseEnvironment pulseEnvironment
    ) {
        this.service = service;
        this.configurationDao = configurationDao;
        this.pulseEnvironment = pulseEnvironment;
    }

    private String createDataCollectorUrl() {
        // The path is appended with no separator, so the base URL only yields a valid endpoint if
        // it ends with "/".
        return getDataCollectorUrl() + "api/v1/track";
    }

    private String getDataCollectorUrl() {
        return ConfigurationProvider.INSTANCE.getSafeDataCollectorUrl(configurationDao, pulseEnvironment);
    }

    private Response<ResponseBody> obtainResponse(Call<ResponseBody> rawCall) {
        try {
            // execute blocks the calling thread until the response arrives or fails.
            return rawCall.execute();
        } catch (Exception e) {
            // Every exception, not just I/O failures, is collapsed into null and so reported as
            // NO_INTERNET.
            return null;
        }
    }

    private Call<ResponseBody> prepareCall(String url, Batch batch) {
        return service.dispatch(url, batch);
    }

    public int dispatchEvents(Batch batch) {
        final String url = createDataCollectorUrl();
        final Call<ResponseBody> rawCall = prepareCall(url, batch);
        final Response<ResponseBody> response = obtainResponse(rawCall);
        if(response == null) return NO_INTERNET;
        // Any status is returned as is, including error codes such as 400; interpreting it is left
        // to the caller.
        return response.code();
    }
}
