/*
 * Application entry point that starts Koin dependency injection, then runs each library and SDK
 * setup step in a fixed order inside onCreate, wrapping most steps so that a failure is reported
 * instead of crashing startup. Every injected field is resolved lazily from Koin, so it may only
 * be read after startKoin has run. The class also acts as its own activity lifecycle listener. It
 * counts live activities to run one-time work, such as consent setup and app-open tracking, when
 * the first activity appears. It cancels the jobs in its shared coroutine scope when the last
 * activity is destroyed, and restarts its collections when a new activity is created.
 */
package se.braleria.weatherapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import settings.appnexus.AppnexusMemberIdLoader
import app.analytics.AnalyticsTracker
import se.braleria.weatherapp.util.onboarding.OnboardingManager as AppOpenTracker
import com.appnexus.opensdk.SDKSettings
import com.appnexus.opensdk.XandrAd
import com.appnexus.opensdk.utils.Settings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.ConsentManager
import extras.LibraryExtrasInitializer
import androidx.activity.ComponentActivity as HasDefaultViewModelExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import app.pulse.LoginStateTracker
import org.maplibre.android.module.http.HttpRequestUtil as MapHttpClientHolder
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import okhttp3.OkHttpClient
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.maplibre.android.MapLibre
import org.maplibre.android.WellKnownTileServer
import se.braleria.weatherapp.util.remoteconfig.RemoteConfigManagerImpl as RemoteConfig
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.data.di.KoinModulesKt
import se.braleria.weatherapp.data.di.OtherModulesKt
import se.braleria.weatherapp.data.repository.session.SessionRepositoryContract
import se.braleria.weatherapp.domain.ads.usecase.UpdatePpIdsUseCase
import se.braleria.weatherapp.domain.appearance.usecase.ApplyAppearanceModeUseCase
import se.braleria.weatherapp.domain.weather.usecase.SetForecastLocationUseCase
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.util.account.login.LoginManager
import app.session.SessionLifecycleObserver
import startup.StartupSetup
import tracking.TrackingAnalyticsTracker

open class KlartApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * SupervisorJob keeps one failing child, such as the login-state collection, from cancelling
     * its siblings; jobs run on the main thread.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val consentManager: ConsentManager by inject()

    private val logger: ErrorReporter2 by inject()

    private val notificationChannels: SettingsRepository2 by inject()

    private val appOpenTracker: AppOpenTracker by inject()

    private val crashlytics: FirebaseCrashlytics by inject()

    /**
     * The qualifier must match a named OkHttpClient definition in the Koin modules, or the first
     * read throws.
     */
    private val mapBoxHttpClient: OkHttpClient by inject(named("MapBoxOkHttpClient"))

    private val remoteConfig: RemoteConfig by inject()

    private val loginSetup: LoginManager by inject()

    private val pulseIdProvider: AppnexusMemberIdLoader by inject()

    private val updatePpIds: UpdatePpIdsUseCase by inject()

    private val mainActivityBinder: AnalyticsTracker by inject(named("tracker_sifo"))

    private val pulseIdRepository: LoginStateTracker by inject()

    private val applyAppearanceMode: ApplyAppearanceModeUseCase by inject()

    private val sessionRepository: SessionRepositoryContract.Repository by inject()

    private val setForecastLocation: SetForecastLocationUseCase by inject()

    /**
     * Built lazily because its constructor reads injected fields, which only resolve once Koin has
     * started in onCreate.
     */
    private val lifecycleTracker: SessionLifecycleObserver by lazy {
        SessionLifecycleObserver(
            sessionRepository = sessionRepository,
            setForecastLocationUseCase = setForecastLocation,
            errorReporter = logger
        )
    }

    private val startupSetup: StartupSetup by inject()

    /**
     * Activities created minus activities destroyed; zero means no activity is alive.
     */
    private var activityCount = 0

    /**
     * True once the scope's jobs were cancelled and its collections still need restarting.
     */
    private var collectionsCancelled = false

    override fun onCreate() {
        super.onCreate()

        initPlaceholder()

        // Must run before any step below, since each of them reads an injected field.
        startKoin()

        initLibraryExtras()

        createNotificationChannels()

        enableCrashlytics()

        initMapLibre()

        setupLoginFlow()

        initXandrAds()

        setupSdkModule()

        activateRemoteConfig()

        // Both listeners receive every activity event; this class handles first-open and
        // MainActivity work, and lifecycleTracker handles session and forecast location.
        registerActivityLifecycleCallbacks(this)
        registerActivityLifecycleCallbacks(lifecycleTracker)

        applyAppearanceMode()
    }

    private fun setupSdkModule() {
        try {
            startupSetup.setup()
        } catch (exception: Exception) {
            logger.report(exception)
        }
    }

    private fun initMapLibre() {
        try {
            // If the native map library fails to load, the client is never handed to
            // MapHttpClientHolder and the error is swallowed.
            MapLibre.getInstance(this, "", WellKnownTileServer.Mapbox)
            MapHttpClientHolder.setOkHttpClient(mapBoxHttpClient)
        } catch (ignored: UnsatisfiedLinkError) {
            // Native map library could not be loaded; maps stay unavailable
        }
    }

    private fun createNotificationChannels() {
        notificationChannels.createChannels()
    }

    private fun initPlaceholder() {
    }

    private fun initLibraryExtras() {
        LibraryExtrasInitializer().initialize(this)
    }

    private fun initXandrAds() {

        // runBlocking holds the main thread until loadMemberId returns, so XandrAd.init always
        // receives the loaded member ID and never a pending one. The completion callback only logs
        // the result.
        runBlocking {
            try {
                val memberId = pulseIdProvider.loadMemberId()
                XandrAd.init(
                    memberId,
                    this@KlartApplication,
                    true,
                    false,
                ) { success -> AppLogger.withTag("OPENSDK").info("XandrAd init finished with: $success") }
            } catch (exe: Exception) {
                AppLogger.withTag("OPENSDK").error(exe)
            }
        }

        // Runs in the background on coroutineScope; an upstream error is logged and ends that
        // collection.
        updatePpIds
            .execute()
            .catch { exception -> AppLogger.withTag("PulseIdProvider").error(exception) }
            .launchIn(coroutineScope)

        com.appnexus.opensdk.SDKSettings.setOMEnabled(true)
        com.appnexus.opensdk.SDKSettings.enableTestMode(false)
        Settings.getSettings().debug_mode = false
    }

    private fun setupLoginFlow() {
        try {
            // A setup failure is reported, but observing login state below still starts.
            loginSetup.setup()
        } catch (exception: Exception) {
            logger.report(exception)
        }

        // An upstream error is reported once and ends the collection; it is not restarted.
        pulseIdRepository.observeLoginState().catch { error ->
            logger.report(error)
        }.launchIn(coroutineScope)
    }

    private fun activateRemoteConfig() {
        remoteConfig.activateAndUpdateValues()
    }

    private fun applyAppearanceMode() {
        coroutineScope.launch {
            try {
                // Launched rather than called directly, so onCreate returns without waiting for
                // the appearance mode to be applied.
                applyAppearanceMode.execute()
            } catch (exception: Exception) {
                logger.report(exception)
            }
        }
    }

    private fun enableCrashlytics() {
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    private fun restartCollections() {
        updatePpIds
            .execute()
            .catch { exception -> AppLogger.withTag("PulseIdProvider").error(exception) }
            .launchIn(coroutineScope)
        pulseIdRepository.observeLoginState().catch { error ->
            logger.report(error)
        }.launchIn(coroutineScope)
    }

    private fun initConsent() {
        try {
            consentManager.init(applicationContext)
        } catch (exception: Exception) {
            logger.report(exception)
        }
    }

    /**
     * Subclasses may replace the Koin setup, but an override must still provide every type
     * injected here.
     */
    protected open fun startKoin() {
        org.koin.core.context.startKoin {
            configureKoin(this@KlartApplication, this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Example: the first activity arrives with a count of 0, so consent and app-open run and
        // the count becomes 1. A second activity makes it 2, and neither step runs again. If all
        // activities are destroyed and a new one is created, both steps run again.
        if (activityCount == 0) {
            if (collectionsCancelled) {
                collectionsCancelled = false
                restartCollections()
            }
            initConsent()
            appOpenTracker.onAppOpen()
        }

        if (activity is MainActivity) {
            (mainActivityBinder as? TrackingAnalyticsTracker)
                ?.attachActivity(activity as HasDefaultViewModelExtras)
        }

        activityCount++
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // When the count returns to 0, the scope's jobs are cancelled. This stops the Pp-ID and
        // login-state collections and any pending appearance job; the collections start again
        // when a new activity is created.
        activityCount--
        if (activityCount == 0) {
            coroutineScope.coroutineContext.cancelChildren()
            collectionsCancelled = true
        }
    }

    companion object {
        private fun configureKoin(
            application: KlartApplication,
            startKoin: KoinApplication,
        ) {
            // Gives definitions access to the Android context and registers both module lists
            // together as one set.
            startKoin.androidContext(application)
            startKoin.modules(
                KoinModulesKt.getKoinModules() + OtherModulesKt.getOtherKoinModules(),
            )
        }
    }
}
