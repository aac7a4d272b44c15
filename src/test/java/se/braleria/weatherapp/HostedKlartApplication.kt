package se.braleria.weatherapp

import android.content.ComponentName
import org.robolectric.Shadows.shadowOf

/**
 * The app as the host runs it in tests: KlartApplication, after one step of the platform's part that Robolectric
 * leaves out. The manifest declares no service of the Firebase sessions library, so on a phone binding to it fails;
 * Robolectric would bind it without a binder, and the library's background thread then crashes the process.
 */
class HostedKlartApplication : KlartApplication() {
    override fun onCreate() {
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        super.onCreate()
    }
}
