/*
 * Retrofit endpoint for identify calls: the full URL is supplied per call through @Url, and the
 * Identity body and reply pass through ConverterFactory.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.Identity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface CisService {

  @Headers({"Origin: null"})
  @POST
  Call<Identity> identify(@Url String url, @Body Identity identity);
}
