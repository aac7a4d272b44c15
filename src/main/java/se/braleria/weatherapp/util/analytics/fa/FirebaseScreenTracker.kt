package se.braleria.weatherapp.util.analytics.fa

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.FirebaseTracker
import analytics.Screen
import tracking.ScreenTracker
import tracking.TrackingAnalyticsTracker

/**
 * Observes a lifecycle so each onResume callback reports this one screen to both the Firebase tracker
 * and the Sifo tracker.
 */
class FirebaseScreenTracker(
    private val faScreen: Screen,
    private val faTracker: FirebaseTracker,
    private val sifoTracker: TrackingAnalyticsTracker
) : ScreenTracker, DefaultLifecycleObserver {

    override fun register(lifecycleOwner: LifecycleOwner) {
        // Attaches this observer to the owner's lifecycle
        lifecycleOwner.lifecycle.addObserver(this)
    }

    // Lifecycle callback that reports the current screen
    override fun onResume(owner: LifecycleOwner) {
        // The super call runs before tracking.
        super.onResume(owner)
        trackScreen()
    }

    override fun trackScreen() {
        faTracker.logScreen(faScreen.name)
        sifoTracker.sendScreen(faScreen.name)
    }
}
