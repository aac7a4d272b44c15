package se.braleria.weatherapp.data.di

import com.google.gson.GsonBuilder
import config.TimeoutConfig
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSession
import logging.Logging
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import se.braleria.weatherapp.data.network.HeaderInterceptor
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract

val apiModule = module {
    single(named("Klart okHttpClient")) {
        val interceptor = HeaderInterceptor(androidContext())
        val cache = Cache(androidContext().cacheDir, 10L * 1024 * 1024)

        OkHttpClient.Builder()
            .connectTimeout(
                TimeoutConfig.connectTimeout(),
                TimeUnit.MILLISECONDS
            )
            .readTimeout(
                TimeoutConfig.readTimeout(),
                TimeUnit.MILLISECONDS
            )
            .writeTimeout(
                TimeoutConfig.writeTimeout(),
                TimeUnit.MILLISECONDS
            )
            .addInterceptor(interceptor)
            .cache(cache)
            .apply { setupDebug(this) }
            .build()
    }

    single(named("Non Klart okHttpClient")) {
        val interceptor = HeaderInterceptor(context = androidContext(), emptyList())
        val cache = Cache(androidContext().cacheDir, 10L * 1024 * 1024)

        OkHttpClient.Builder()
            .connectTimeout(
                TimeoutConfig.connectTimeout(),
                TimeUnit.MILLISECONDS
            )
            .readTimeout(
                TimeoutConfig.readTimeout(),
                TimeUnit.MILLISECONDS
            )
            .writeTimeout(
                TimeoutConfig.writeTimeout(),
                TimeUnit.MILLISECONDS
            )
            .addInterceptor(interceptor)
            .cache(cache)
            .apply { setupDebug(this) }
            .build()
    }

    single(named("MapBox okHttpClient")) {
        val interceptor = HeaderInterceptor(
            context = androidContext(),
            listOf(HeaderInterceptor.AuthHeadersConfig.NEW_API)
        )

        OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .build()
    }

    single {
        GsonBuilder().create()
    }

    single {
        Retrofit.Builder()
            .client(get(named("Klart okHttpClient")))
            .addConverterFactory(GsonConverterFactory.create(get()))
    }

    single {
        Retrofit.Builder()
            .client(get(named("Klart okHttpClient")))
            .addConverterFactory(GsonConverterFactory.create(get()))
            .baseUrl("https://api.weather.example/")
            .build()
            .create(NetworkContract.Api::class.java)
    } bind NetworkContract.Api::class

    single {
        Retrofit.Builder()
            .client(get(named("Klart okHttpClient")))
            .addConverterFactory(GsonConverterFactory.create(get()))
            .baseUrl("https://app-api-v1.weather.example/")
            .build()
            .create(NetworkContract.AppApi::class.java)
    } bind NetworkContract.AppApi::class

    factory {
        Retrofit.Builder()
            .client(get(named("Non Klart okHttpClient")))
            .addConverterFactory(GsonConverterFactory.create(get()))
            .baseUrl("https://user-permissions.privacy.publisher.example/")
            .build()
            .create(PrivacyGatewayContract.Api::class.java)
    } bind PrivacyGatewayContract.Api::class
}

private fun logHttpMessage(message: String) {
    Logging.tag("HTTP").log(message)
}

private fun acceptAnyHostname(hostname: String, session: SSLSession): Boolean = true

// Applies no extra configuration to the builder.
fun setupDebug(okHttpClientBuilder: OkHttpClient.Builder) = Unit
