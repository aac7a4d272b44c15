/*
 * Retrofit endpoint that POSTs a Batch to a full URL given per call and returns the raw response
 * body.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface DataCollectorService {
    @POST
    Call<ResponseBody> dispatch(@Url String url, @Body Batch batch);
}
