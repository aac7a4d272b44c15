package se.braleria.weatherapp.util.analytics.fa

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import tracking.ScreenTracker
import analytics.FaScreen
import analytics.FaTracker
import sifo.SifoTracker

/**
 * Observes a lifecycle so each onResume callback reports this one screen to both the Firebase tracker
 * and the Sifo tracker.
 */
class FirebaseScreenTracker(
    private val faScreen: FaScreen,
    private val faTracker: FaTracker,
    private val sifoTracker: SifoTracker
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
        faTracker.logScreen(
            faScreen.screenName,
            faScreen.screenClass
        )
        // Sifo receives only the screen name; the screen class goes to the Firebase log alone.
        sifoTracker.sendScreen(faScreen.screenName)
    }
}
