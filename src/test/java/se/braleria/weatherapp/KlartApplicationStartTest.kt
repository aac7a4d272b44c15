package se.braleria.weatherapp

import android.app.NotificationManager
import android.os.Looper
import app.prefs.AppSettingsRepository
import com.google.firebase.FirebaseApp
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.data.repository.session.SessionRepositoryContract
import se.braleria.weatherapp.ui.splash.SplashActivity
import timber.log.Timber

/** The application the manifest names boots: Koin holds every module and each onCreate step ran. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class KlartApplicationStartTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun bootsThroughTheManifestAndRunsEachStartStep() {
        val app = RuntimeEnvironment.getApplication() as KlartApplication
        val koin = GlobalContext.get()

        // startKoin with the whole module list, then the library extras, channels and the map client
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertTrue(Timber.treeCount > 0)
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels
        assertTrue(channels.isNotEmpty())
        koin.get<OkHttpClient>(named("MapBoxOkHttpClient"))

        // the first activity opens the app once (OnboardingManager.onAppOpen)
        val settings = koin.get<AppSettingsRepository>()
        val opensBefore = settings.getAppOpeningCount()
        Robolectric.buildActivity(SplashActivity::class.java).create()
        assertEquals(opensBefore + 1, settings.getAppOpeningCount())
    }

    @Test
    fun sessionResumesWhenTheAppComesBackAfterAStop() {
        val session = GlobalContext.get().get<SessionRepositoryContract.Repository>()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // every activity stopped: the session is saved; the next start resumes it
        activity.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        val savedAt = session.observeSession().value.lastActive
        Thread.sleep(20)
        activity.start()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(session.observeSession().value.lastActive > savedAt)
    }
}
