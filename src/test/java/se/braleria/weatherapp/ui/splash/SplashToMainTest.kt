package se.braleria.weatherapp.ui.splash

import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import java.time.Duration

/**
 * A plain first launch: the splash shows the consent message; once it is accepted, the user flow leads to MainActivity
 * with a fresh start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class SplashToMainTest : ScreenTest() {
    @Test
    fun launcherStartOpensMainActivityAndFinishesTheSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The consent message shows unless an earlier test in this JVM already answered it (the stand-in keeps it per process).
        splash.findViewById<View>(android.R.id.button1)?.performClick()
        // The user flow is worked out off the main thread; let the clock run until the splash hands on.
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            next = shadowOf(splash).nextStartedActivity
        }

        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(MainLaunchArgs.fromIntent(next!!).launchMode is MainLaunchArgs.LaunchMode.FreshStart)
        assertTrue(splash.isFinishing)
    }
}
