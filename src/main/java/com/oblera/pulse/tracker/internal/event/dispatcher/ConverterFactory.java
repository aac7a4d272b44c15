/*
 * Lets Retrofit send a Batch as a request body. It produces an application/json body from the
 * batch's prebuilt JSON array string. For any other parameter type the factory returns null, so
 * Retrofit falls through to the next registered converter factory.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

class ConverterFactory extends Converter.Factory {
    static final MediaType APPLICATION_JSON = MediaType.parse("application/json");

    @Override
    public Converter<Batch, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        // Only the exact Batch class is claimed. Returning null tells Retrofit to try the
        // following factory.
        if(type == null || type != Batch.class) return null;
        return new RequestConverter();
    }

    static class RequestConverter implements Converter<Batch, RequestBody> {
        @Override
        public RequestBody convert(Batch batch) throws IOException {
            final String jsonString = batch.getJsonString();
            return RequestBody.create(APPLICATION_JSON, jsonString);
        }
    }
}
