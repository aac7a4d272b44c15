/*
 * Sets up the conditions for the push onboarding and checks the start flow. Two earlier app
 * openings are counted in the settings repository, and system notifications are switched off.
 * Building a host activity counts the day's opening. SplashUseCase must then choose
 * PushEnableOnboarding, and that flow's launch args must start PushOnboardingActivity from the
 * host. Tapping the onboarding's no button must start MainActivity and finish the onboarding.
 */
package se.braleria.weatherapp.ui.push

import android.app.Activity
import android.app.NotificationManager
import app.prefs.AppSettingsRepository
import app.userflow.UserFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.push.onboarding.PushOnboardingActivity
import se.braleria.weatherapp.ui.splash.SplashUseCase
import se.braleria.weatherapp.ui.warnings.ScreenTest

/** On the third day the app opens with notifications off, the start leads to the push onboarding; "later" goes on to the forecast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class PushOnboardingTest : ScreenTest() {
    @Test
    fun thirdOpeningDayWithNotificationsOffShowsTheOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        // Two openings are counted on two earlier days, so that the host activity below makes the
        // third opening day.
        koin.get<AppSettingsRepository>().run {
            countAppOpening("2026-01-01T08:00:00+01:00")
            countAppOpening("2026-01-02T08:00:00+01:00")
        }
        // The notification manager's shadow reports notifications as disabled to the app.
        shadowOf(app.getSystemService(NotificationManager::class.java)!!).setNotificationsEnabled(false)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get() // the day's first opening

        // getUserFlow is a suspend call, run blocking with null as its argument.
        val flow = runBlocking { koin.get<SplashUseCase>().getUserFlow(null) }
        assertEquals(UserFlow.PushEnableOnboarding, flow)
        // The flow's own launch args start the next screen from the host, and the test reads the
        // recorded intent back.
        flow.toLaunchArgs().launch(host)
        val onboarding = Robolectric.buildActivity(PushOnboardingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        onboarding.findViewById<android.view.View>(R.id.push_onboarding_no_button)!!.performClick()
        // Idling runs the click's posted work before the started activity is read.
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertTrue(onboarding.isFinishing)
    }
}
