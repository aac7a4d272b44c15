/*
 * Builds the app's HTTP stack for Koin: three named OkHttpClient singletons, one Gson with an
 * Alert adapter, and Retrofit services created from them. apiModule holds the definitions and
 * delegates to one shared ApiModule instance, whose provider methods turn a client and the Gson
 * into a typed service. Klart-qualified clients back Api and AppApi, the non-klart client backs
 * the privacy gateway, and the MapBox client is only registered here. Base URLs come from baseUrl,
 * so the weatherapp.server system property is read each time a service provider runs.
 */
package se.braleria.weatherapp.data.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.TimeoutConfig
import java.io.File
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSession
import logging.AppLogger
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import se.braleria.weatherapp.data.network.HeaderInterceptor
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.warnings.Alert
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract

val apiModule = module {
    // Evaluated once when the module is declared, so every definition lambda below shares this one
    // provider object, which holds no state of its own.
    val api = ApiModule()

    // The three clients share the OkHttpClient type, so only the named qualifier tells them apart;
    // each get(named(...)) below must use the same key or Koin cannot resolve it.
    single(named(ApiKey.KLART_OK_HTTP_CLIENT)) { api.provideKlartHttpClient(androidContext()) }

    single(named(ApiKey.NON_KLART_OK_HTTP_CLIENT)) { api.provideNonKlartHttpClient(androidContext()) }

    single(named(ApiKey.MAP_BOX_OK_HTTP_CLIENT)) { api.provideMapBoxHttpClient(androidContext()) }

    single {
        api.provideGson()
    }

    // Registers an unbuilt Retrofit.Builder preset with the klart client and shared Gson but no
    // base URL; as a single, every injector receives the same mutable builder instance.
    single {
        Retrofit.Builder()
            .client(get(named(ApiKey.KLART_OK_HTTP_CLIENT)))
            .addConverterFactory(GsonConverterFactory.create(get()))
    }

    single {
        api.provideApi(get(named(ApiKey.KLART_OK_HTTP_CLIENT)), get())
    } bind NetworkContract.Api::class

    single {
        api.provideAppApi(get(named(ApiKey.KLART_OK_HTTP_CLIENT)), get())
    } bind NetworkContract.AppApi::class

    // A factory, unlike the singles above, builds a new Retrofit and privacy gateway service on
    // every injection, rereading the base URL each time.
    factory {
        api.providePrivacyGatewayApi(get(named(ApiKey.NON_KLART_OK_HTTP_CLIENT)), get())
    } bind PrivacyGatewayContract.Api::class
}

/**
 * Koin module marker for the HTTP layer: the OkHttp clients, Gson and the Retrofit services.
 * The base URLs below are the defaults; the system property weatherapp.server (for example
 * "http://localhost:8089/") replaces the Api, AppApi and privacy gateway base URLs.
 */
@Module
class ApiModule {
    /**
     * Cache size is 10L * 1024 * 1024 = 10,485,760 bytes, kept directly in cacheDir; the Long
     * literal keeps the product in Long arithmetic, and the TimeoutConfig values are taken as
     * milliseconds.
     */
    fun provideKlartHttpClient(context: Context): OkHttpClient {
        val interceptor = HeaderInterceptor(context)
        val cache = Cache(context.cacheDir, 10L * 1024 * 1024)

        return OkHttpClient.Builder()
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

    /**
     * The empty list gives this client a HeaderInterceptor with no auth header configs, and its
     * cache sits in its own subdirectory so its files stay apart from the klart cache in cacheDir.
     */
    fun provideNonKlartHttpClient(context: Context): OkHttpClient {
        val interceptor = HeaderInterceptor(context = context, emptyList())
        val cache = Cache(File(context.cacheDir, "non_klart_http_cache"), 10L * 1024 * 1024)

        return OkHttpClient.Builder()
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

    /**
     * Only NEW_API auth headers are configured; with no cache and no timeout calls, OkHttp's
     * default timeouts apply, and setupDebug is not applied here.
     */
    fun provideMapBoxHttpClient(context: Context): OkHttpClient {
        val interceptor = HeaderInterceptor(
            context = context,
            listOf(HeaderInterceptor.AuthHeadersConfig.NEW_API)
        )

        return OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .build()
    }

    /**
     * Api, AppApi and the privacy gateway converters all reuse this one Gson, so the Alert adapter
     * applies to each of them.
     */
    fun provideGson(): Gson = GsonBuilder().registerTypeAdapter(Alert::class.java, Alert.TypeAdapter()).create()

    /**
     * Each provider builds its own Retrofit from the given client and Gson; baseUrl returns the
     * weatherapp.server value when set, otherwise the literal, which Retrofit requires to end in a
     * slash.
     */
    fun provideApi(okHttpClient: OkHttpClient, gson: Gson): NetworkContract.Api =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl("https://api.weather.example/"))
            .build()
            .create(NetworkContract.Api::class.java)

    fun provideAppApi(okHttpClient: OkHttpClient, gson: Gson): NetworkContract.AppApi =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl("https://app-api-v1.weather.example/"))
            .build()
            .create(NetworkContract.AppApi::class.java)

    fun providePrivacyGatewayApi(okHttpClient: OkHttpClient, gson: Gson): PrivacyGatewayContract.Api =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl("https://user-permissions.privacy.publisher.example/"))
            .build()
            .create(PrivacyGatewayContract.Api::class.java)

    // Calls carry absolute URLs (@Url), so the base URL is only Retrofit's required default.
    fun provideThirdPartyTrackingApi(okHttpClient: OkHttpClient): NetworkContract.ThirdPartyTrackingApi =
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://api.weather.example/")
            .build()
            .create(NetworkContract.ThirdPartyTrackingApi::class.java)
}

// The local server setting: when weatherapp.server is set, every base URL points at it.
private fun baseUrl(default: String): String = System.getProperty("weatherapp.server") ?: default

private fun logHttpMessage(message: String) {
    AppLogger.tag("HTTP").log(message)
}

private fun acceptAnyHostname(hostname: String, session: SSLSession): Boolean = true

// Applies no extra configuration to the builder.
fun setupDebug(okHttpClientBuilder: OkHttpClient.Builder) = Unit
