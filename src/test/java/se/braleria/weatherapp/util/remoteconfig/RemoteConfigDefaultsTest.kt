/*
 * Builds the remote config manager over a plain Gson, the app's resources and Firebase's instance,
 * and activates it with nothing fetched. The flags are then read through
 * RemoteConfigInfoProviderImpl over the same manager. The assertions fix the defaults: login and
 * both ski entries shown, the review and combo prompts off, and the privacy title equal to the
 * app's own string.
 */
package se.braleria.weatherapp.util.remoteconfig

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import config.RemoteConfigKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

/** With nothing fetched, the flags and prompt settings are the app's own defaults. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigDefaultsTest {

    @Test
    fun defaultsDecideTheFlags() {
        val app = RuntimeEnvironment.getApplication()
        val gson = Gson()
        val manager = RemoteConfigManagerImpl(gson, ResourcesProvider(app), FirebaseRemoteConfig.getInstance())
        // Activation runs before any value is read; since nothing was fetched, only default values
        // are in place.
        manager.activateAndUpdateValues()
        val info = RemoteConfigInfoProviderImpl(gson, manager)

        assertTrue(info.shouldShowLogin())
        assertTrue(info.shouldShowSkiInMore())
        assertTrue(info.shouldShowSkiPisteMap())
        assertFalse(info.appReviewPromptConfig.isEnabled)
        assertFalse(info.dayDetailsComboPromptConfig.enabled)
        // Read from the manager by key, the title must equal the bundled string resource.
        assertEquals(app.getString(R.string.more_law_privacy), manager.getString(RemoteConfigKey.LegalPrivacyTitle))
    }
}
