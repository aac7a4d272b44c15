/*
 * Sends a screen name to both the GA and Sifo trackers, either when an observed lifecycle resumes
 * or when reportScreen is called. Once observe registers this object, each resume reports the
 * screen held in the field, and each pause clears the name on the GA tracker only.
 */
package se.braleria.weatherapp.util.analytics.ga;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import se.braleria.weatherapp.util.tracking.ScreenTracker;
import se.braleria.weatherapp.util.tracking.sifo.SifoTracker;

public final class GoogleScreenTracker implements ScreenTracker, LifecycleObserver {

    private final GaScreen gaScreen;
    private final GaTracker gaTracker;
    private final SifoTracker sifoTracker;

    public GoogleScreenTracker(GaScreen gaScreen, GaTracker gaTracker, SifoTracker sifoTracker) {
        this.gaScreen = gaScreen;
        this.gaTracker = gaTracker;
        this.sifoTracker = sifoTracker;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private final void trackScreen() {
        gaTracker.setScreenName(gaScreen.getName());
        sifoTracker.setScreenName(gaScreen.getName());

    }

    @Override
    public void reportScreen(GaScreen gaScreen) {
        // The parameter shadows the field, so the held screen is unchanged and the next resume
        // reports the field's screen again.
        gaTracker.setScreenName(gaScreen.getName());
        sifoTracker.setScreenName(gaScreen.getName());
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void clearScreenName() {
        gaTracker.clearScreenName();
    }

    @Override
    public void observe(LifecycleOwner lifecycleOwner) {
        // The resume and pause callbacks run only after this registration.
        lifecycleOwner.getLifecycle().addObserver(this);
    }
}
