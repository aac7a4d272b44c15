/*
 * Retrofit interface with one GET of config.json, resolved against the builder's base URL.
 */
package com.oblera.pulse.tracker.internal.config;

import com.oblera.pulse.tracker.internal.repository.Configuration;

import retrofit2.Call;
import retrofit2.http.GET;

interface ConfigurationService {

    @GET("config.json")
    Call<Configuration> configuration();
}
