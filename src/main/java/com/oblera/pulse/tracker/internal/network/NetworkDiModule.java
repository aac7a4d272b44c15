/*
 * Builds the networking stack from the environment and threading modules: an OkHttpClient with
 * fixed timeouts and layered interceptors, a Gson converter factory with custom adapters for
 * PpIdValues and IdentityResponse, and a NetworkTaskManager that retries queued tasks with a
 * BackoffStrategy. Each object is built in a SingletonProvider's create(), and the providers reach
 * each other through the provide methods; building the task manager, for example, first builds the
 * backoff strategy. Behaviour is steered by configuration options read from PulseEnvironment:
 * advanced testing, backoff jitter, the base backoff delay and HTTP logging.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.identity.manager.IdentityResponse;
import com.oblera.pulse.tracker.internal.network.converter.IdentityResponseConverter;
import com.oblera.pulse.tracker.internal.network.converter.PpIdValuesConverter;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkDiModule {
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    final ThreadsDiModule threadsDiModule;

    /**
     * The base delay comes from configuration. With jitter on, BackoffStrategy.create adds a
     * random fraction of it once, at construction. For example, a base of 1000 ms and nextFloat
     * 0.25 gives 1250 ms, which is then doubled per failed attempt.
     */
    final Provider<BackoffStrategy> backoffStrategyProvider = new SingletonProvider<BackoffStrategy>() {
        @Override
        protected BackoffStrategy create() {
            long baseDelay = provideBaseBackoffDelayMs();
            if (shouldAddJitter()) {
                return BackoffStrategy.create(baseDelay, new Random());
            } else {
                return BackoffStrategy.create(baseDelay, null);
            }
        }
    };

    final Provider<NetworkTaskManager> networkTaskManagerProvider = new SingletonProvider<NetworkTaskManager>() {
        @Override
        protected NetworkTaskManager create() {
            Context appContext = providePulseEnvironment().getApplicationContext();
            HandlerWrapper businessThreadHandler = provideBusinessThreadHandler();
            BackoffStrategy backoffStrategy = provideBackoffStrategy();

            NetworkTaskManager networkTaskManager;
            // The testing flag is checked before the API level. The test manager ignores
            // connectivity and does nothing after a failure, so its queued tasks run again only
            // when retryNetworkOperations is called from outside.
            if (isAdvancedTestingEnabled()) {
                networkTaskManager = new NetworkTaskManagerForTests(appContext, businessThreadHandler, backoffStrategy);
            } else if (isOldAndroidApi()) {
                // use Receiver for Android APIs lower than 26 (Android 8.0)
                networkTaskManager = new NetworkTaskManagerWithReceiver(appContext, businessThreadHandler, backoffStrategy);
            } else {
                // Used on API 26 and above, where connectivity is watched through a
                // default-network callback instead of broadcasts.
                networkTaskManager = new NetworkTaskManagerWithCallback(appContext, businessThreadHandler, backoffStrategy);
            }
            // init() starts network observation with the application context. Without it, no
            // connection event would reach postConnectionAvailable to reset the backoff and rerun
            // the queue.
            networkTaskManager.init();
            return networkTaskManager;
        }
    };

    final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider = new SingletonProvider<DefaultHeadersInterceptor>() {
        @Override
        protected DefaultHeadersInterceptor create() {
            String userAgent = provideUserAgent();
            return new DefaultHeadersInterceptor(userAgent);
        }
    };

    final Provider<GzipInterceptor> gzipInterceptor = new SingletonProvider<GzipInterceptor>() {
        @Override
        protected GzipInterceptor create() {
            return new GzipInterceptor();
        }
    };

    /**
     * OkHttp runs application interceptors (addInterceptor) outside network interceptors
     * (addNetworkInterceptor) whatever order they are added in. So the two loops here only set the
     * order within each list.
     */
    final Provider<OkHttpClient> okHttpClientProvider = new SingletonProvider<OkHttpClient>() {
        @Override
        protected OkHttpClient create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.connectTimeout(provideConnectTimeoutMs(), TimeUnit.MILLISECONDS);
            builder.readTimeout(provideReadTimeoutMs(), TimeUnit.MILLISECONDS);
            builder.writeTimeout(provideWriteTimeoutMs(), TimeUnit.MILLISECONDS);

            for (Interceptor interceptor : provideNetworkInterceptors()) {
                builder.addNetworkInterceptor(interceptor);
            }
            for (Interceptor interceptor : provideInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            return builder.build();
        }
    };

    /**
     * The registered adapters take over Gson's default reflection-based mapping for these two
     * types; every other type still uses the defaults.
     */
    final Provider<GsonConverterFactory> gsonConverterFactoryProvider = new SingletonProvider<GsonConverterFactory>() {
        @Override
        protected GsonConverterFactory create() {
            return GsonConverterFactory.create(
                    new GsonBuilder()
                            .registerTypeAdapter(PpIdValues.class, new PpIdValuesConverter())
                            .registerTypeAdapter(IdentityResponse.class, new IdentityResponseConverter())
                            .create()
            );
        }
    };

    public NetworkDiModule(PulseEnvironmentDiModule pulseEnvironmentDiModule, ThreadsDiModule threadsDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.threadsDiModule = threadsDiModule;
    }

    /**
     * Only a real Boolean TRUE turns this on. A missing option, the string "true" or any other
     * value counts as false; the jitter and logging checks below behave the same way.
     */
    boolean isAdvancedTestingEnabled() {
        Object isAdvancedTestingEnabled = providePulseEnvironment().getConfigurationOption("enable_advanced_testing");
        return Boolean.TRUE.equals(isAdvancedTestingEnabled);
    }

    boolean isOldAndroidApi() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    BackoffStrategy provideBackoffStrategy() {
        return backoffStrategyProvider.get();
    }

    /**
     * The option must be present and hold a Long. A missing value is rejected by
     * ObjectUtils.requireNonNull, and another boxed type such as Integer fails the cast with a
     * ClassCastException.
     */
    long provideBaseBackoffDelayMs() {
        Long baseBackoffDelay = (Long) ObjectUtils.requireNonNull(providePulseEnvironment().getConfigurationOption("network_backoff_base_delay"));
        return baseBackoffDelay;
    }

    HandlerWrapper provideBusinessThreadHandler() {
        return threadsDiModule.provideBusinessThreadHandler();
    }

    /**
     * The connect, read and write timeouts are all fixed at 5000 ms rather than read from
     * configuration.
     */
    long provideConnectTimeoutMs() {
        return TimeUnit.SECONDS.toMillis(5);
    }

    DefaultHeadersInterceptor provideDefaultHeadersInterceptor() {
        return defaultHeadersInterceptorProvider.get();
    }

    public GsonConverterFactory provideGsonConverterFactory() {
        return gsonConverterFactoryProvider.get();
    }

    GzipInterceptor provideGzipInterceptor() {
        return gzipInterceptor.get();
    }


    /**
     * Builds a new list on each call in this order: default headers, gzip, the environment's own
     * interceptors, then the body logger when enabled. Because it comes last, the logger sees each
     * request as the earlier interceptors left it.
     */
    List<Interceptor> provideInterceptors() {
        List<Interceptor> interceptors = new LinkedList<>();
        interceptors.add(provideDefaultHeadersInterceptor());
        interceptors.add(provideGzipInterceptor());
        interceptors.addAll(providePulseEnvironment().getInterceptors());

        if (shouldEnableHttpLogging()) {
            // Catching Throwable means a logging interceptor that cannot be created, even through
            // an Error such as a missing class, only skips logging. The inner try stops a failure
            // of Log.e itself from escaping too.
            try {
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                interceptors.add(httpLoggingInterceptor);
            } catch (Throwable e) {
                try {
                    Log.e("PULSE", "Failed to enable HTTP logging", e);
                } catch (Exception ignored) {
                }
            }
        }

        return interceptors;
    }

    /**
     * Copies the environment's list, so the client builder loops over a separate list.
     */
    List<Interceptor> provideNetworkInterceptors() {
        return new LinkedList<>(providePulseEnvironment().getNetworkInterceptors());
    }

    public NetworkTaskManager provideNetworkTaskManager() {
        return networkTaskManagerProvider.get();
    }

    public OkHttpClient provideOkHttpClient() {
        return okHttpClientProvider.get();
    }

    /**
     * Every configuration read goes through here, so each option is looked up again on each call
     * rather than stored in this module.
     */
    PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

    long provideReadTimeoutMs() {
        return TimeUnit.SECONDS.toMillis(5);
    }

    /**
     * The User-Agent header value comes from the environment's device properties when the headers
     * interceptor is built.
     */
    String provideUserAgent() {
        return providePulseEnvironment().getDeviceProperties().getUserAgent();
    }

    long provideWriteTimeoutMs() {
        return TimeUnit.SECONDS.toMillis(5);
    }

    boolean shouldAddJitter() {
        Object addJitter = providePulseEnvironment().getConfigurationOption("network_backoff_add_jitter");
        return Boolean.TRUE.equals(addJitter);
    }

    boolean shouldEnableHttpLogging() {
        Object enableHttpLogging = providePulseEnvironment().getConfigurationOption("enable_http_logging");
        return Boolean.TRUE.equals(enableHttpLogging);
    }
}
