/*
 * Library setup that runs first in KlartApplication.onCreate: the log tree that AppLogger writes
 * through (Timber) and the Firebase app that Crashlytics, Messaging and Remote Config read, which
 * Android's merged Firebase provider would otherwise start before the application.
 */
package extras

import android.app.Application
import com.google.firebase.FirebaseApp
import timber.log.Timber

class LibraryExtrasInitializer {
    fun initialize(application: Application) {
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        if (FirebaseApp.getApps(application).isEmpty()) FirebaseApp.initializeApp(application)
    }
}
