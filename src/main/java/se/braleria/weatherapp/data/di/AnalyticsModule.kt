package se.braleria.weatherapp.data.di

import analytics.FirebaseTracker
import analytics2.PulseAnalytics
import android.content.Context
import app.analytics.AnalyticsTracker
import app.pulse.LoginStateTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.oblera.pulse.tracker.PulseTracker
import com.oblera.pulse.tracker.environment.PulseEnvironment
import se.braleria.weatherapp.util.account.login.LoginManager
import tracking.TrackingAnalyticsTracker

/** Builds the trackers that AnalyticsRepository sends every event to, and the Pulse tracker. */
class AnalyticsModule {
    // The tracker reads config.json from its configuration URL; weatherapp.server points it at the
    // local server, otherwise the deploy stage's default stands.
    fun providePulseTracker(context: Context): PulseTracker {
        val builder = PulseEnvironment.Builder(context, PULSE_CLIENT_ID)
        System.getProperty("weatherapp.server")?.let { builder.configurationUrl(it) }
        return PulseTracker(builder.build())
    }

    fun providePulseTracker(pulseTracker: PulseTracker): AnalyticsTracker = PulseAnalytics(pulseTracker)

    fun provideFirebaseTracker(firebaseAnalytics: FirebaseAnalytics): FirebaseTracker =
        FirebaseTracker(firebaseAnalytics)

    fun provideKantarSifoTracker(): TrackingAnalyticsTracker = TrackingAnalyticsTracker()

    fun provideObserveLoginStateUseCase(loginManager: LoginManager, pulseTracker: PulseTracker): LoginStateTracker =
        LoginStateTracker(LOGIN_SYSTEM_ID, loginManager, pulseTracker)

    private companion object {
        // The client id that the article sdrn ids name (PulseFormatter).
        const val PULSE_CLIENT_ID = "klartse"

        // The sign-in service's host (AccountModule) is the login system users are identified by.
        const val LOGIN_SYSTEM_ID = "login.example"
    }
}
