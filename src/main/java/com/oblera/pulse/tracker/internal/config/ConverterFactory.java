/*
 * Lets Retrofit decode configuration responses with ConfigurationConverter instead of a generic
 * JSON converter. responseBodyConverter answers only for the Configuration type. It returns null
 * for any other type, which makes Retrofit move on to the next registered factory. Each converter
 * reads the whole body as a string and passes it to ConfigurationConverter with the configuration
 * name and company belonging.
 */
package com.oblera.pulse.tracker.internal.config;

import com.oblera.pulse.tracker.environment.CompanyBelonging;
import com.oblera.pulse.tracker.internal.repository.Configuration;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/* package */class ConverterFactory extends Converter.Factory {

    private final String configurationName;
    private final CompanyBelonging companyBelonging;

    /* package */ ConverterFactory(String configurationName, CompanyBelonging companyBelonging) {
        this.configurationName = configurationName;
        this.companyBelonging = companyBelonging;
    }

    @Override
    public Converter<ResponseBody, Configuration> responseBodyConverter(Type type,
                                                                        Annotation[] annotations,
                                                                        Retrofit retrofit) {
        // The check uses identity on the Class object, so only a plain Configuration return type
        // matches, not a parameterized or wrapped type.
        if (type == Configuration.class && retrofit != null) {
            return new ResponseConverter(configurationName, companyBelonging);
        }
        return null;
    }

    static /* package */class ResponseConverter implements Converter<ResponseBody, Configuration> {

        private final String configurationName;
        private final CompanyBelonging companyBelonging;

        /* package */ ResponseConverter(String configurationName, CompanyBelonging companyBelonging) {
            this.configurationName = configurationName;
            this.companyBelonging = companyBelonging;
        }

        @Override
        public Configuration convert(ResponseBody value) {
            try {
                // string() reads the entire body into memory before conversion.
                String body = value.string();
                return ConfigurationConverter.INSTANCE.convertConfiguration(body, companyBelonging, configurationName);
            } catch (IOException e) {
                // convert declares no checked exception here, so the IOException is wrapped. It
                // propagates out of Call.execute, where ConfigurationServiceWrapper catches it and
                // returns null.
                throw new RuntimeException(e);
            }
        }
    }

}
