/*
 * Retrofit converter factory that handles only bodies of type Identity and translates them to and
 * from the identity service's wire format. Outgoing, CisIdentityDataManager turns an Identity into
 * an IdentityRequest, and the next converter in the chain serializes it. Incoming, the next
 * converter reads an IdentityEnvelope, whose data is validated and mapped back to an Identity. For
 * any other type both factory methods return null, which makes Retrofit try the next registered
 * factory.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

class ConverterFactory extends Converter.Factory {

    private final CisIdentityDataManager identityDataDataManager;

    ConverterFactory(CisIdentityDataManager identityDataDataManager) {
        this.identityDataDataManager = identityDataDataManager;
    }

    @Override
    public Converter<Identity, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == null || type != Identity.class || retrofit == null) {
            return null;
        }

        // Passing this makes Retrofit search only the factories registered after this one; in the
        // DI module that is the Gson factory, which serializes the IdentityRequest.
        Converter<IdentityRequest, RequestBody> converter = retrofit.nextRequestBodyConverter(this, IdentityRequest.class, parameterAnnotations, methodAnnotations);
        return new RequestConverter(converter, identityDataDataManager);
    }

    @Override
    public Converter<ResponseBody, Identity> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == null || type != Identity.class || retrofit == null) {
            return null;
        }

        Converter<ResponseBody, IdentityEnvelope> converter = retrofit.nextResponseBodyConverter(this, IdentityEnvelope.class, annotations);
        return new ResponseConverter(converter);
    }

    static class RequestConverter implements Converter<Identity, RequestBody> {

        private final Converter<IdentityRequest, RequestBody> delegate;
        private final CisIdentityDataManager cisIdentityDataManager;

        RequestConverter(Converter<IdentityRequest, RequestBody> delegate, CisIdentityDataManager cisIdentityDataManager) {
            this.delegate = delegate;
            this.cisIdentityDataManager = cisIdentityDataManager;
        }

        @Override
        public RequestBody convert(Identity identity) throws IOException {
            IdentityRequest requestBody = cisIdentityDataManager.process(identity);
            return delegate.convert(requestBody);
        }
    }

    static class ResponseConverter implements Converter<ResponseBody, Identity> {

        private final Converter<ResponseBody, IdentityEnvelope> delegate;

        ResponseConverter(Converter<ResponseBody, IdentityEnvelope> delegate) {
            this.delegate = delegate;
        }

        /**
         * A payload is usable only with a non-empty environment ID, a non-empty JWE and an
         * explicit doTracking value; anything less makes convert return null.
         */
        private static boolean isValidResponse(IdentityResponse response) {
            return !TextUtils.isEmpty(response.environmentId)
                    && !TextUtils.isEmpty(response.jwe)
                    && response.doTracking != null;
        }

        @Override
        public Identity convert(ResponseBody value) throws IOException {
            IdentityEnvelope envelope = delegate.convert(value);
            IdentityResponse response = envelope != null ? envelope.data : null;
            if (response == null || !isValidResponse(response)) {
                return null;
            }

            // Empty user and ad IDs become null, while ppId and refreshAfter are copied as
            // received. doTracking true maps to 1 and false to 2. For example, data with
            // environmentId e, jwe j, an empty userId and doTracking false yields an Identity with
            // a null user ID and tracking value 2.
            return new Identity(0L, 0, !TextUtils.isEmpty(response.environmentId)?response.environmentId:null,
                     !TextUtils.isEmpty(response.userId)?response.userId:null,
                    !TextUtils.isEmpty(response.adId)?response.adId:null,
                    !TextUtils.isEmpty(response.jwe)?response.jwe:null, 0,
                    Boolean.TRUE.equals(response.doTracking) ? 1 : 2, true,
                    response.ppId, response.refreshAfter);
        }
    }

    /**
     * JSON wrapper around the payload; only data feeds the conversion, and the other fields appear
     * only in toString.
     */
    static class IdentityEnvelope {
        public IdentityResponse data;
        public String status;
        public String type;
        public Integer code;

        @Override
        public String toString() {
            return "IdentityEnvelope{" +
                    "data=" + data +
                    ", status='" + status + '\'' +
                    ", type='" + type + '\'' +
                    ", code=" + code +
                    '}';
        }
    }
}
