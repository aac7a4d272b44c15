/*
 * Builds the privacy gateway repository by hand from the app's module providers, against the local
 * server. It checks the geolocation permission stored in onboarding settings for two environment
 * ids: one the gateway does not know, and one the local server issued to a guest identity
 * registered with advertising. Each refresh builds a new repository and takes the first value of
 * its refresh flow.
 */
package se.braleria.weatherapp.data.privacygateway

import analytics2.PulseTrackersV2
import android.app.Application
import com.oblera.account.webflows.client.Client
import extras.LibraryExtrasInitializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.di.AccountModule
import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.di.GoogleModule
import se.braleria.weatherapp.data.di.RepositoryModule
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.util.account.login.LoginManagerImpl
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.settings.OnboardingSettingsRepository

/** Consent: the geolocation consent for ads is what the privacy gateway on the local server answers for the environment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyGatewayTest {

    @get:Rule
    val server = LocalServerRule()

    /**
     * Fake tracker: the environment id is fixed per instance and the Xandr ids are empty or null,
     * so only the environment id varies between refreshes.
     */
    private class Environment(private val id: String) : PulseTrackersV2.PulseIdTracker {
        override fun getEnvironmentId() = flowOf<String?>(id)
        override fun getLatestXandrPpIds() = PulseTrackersV2.XandrPpIds("", "")
        override fun observeXandrPpIds() = flowOf<PulseTrackersV2.XandrPpIds?>(null)
    }

    @Test
    fun geolocationConsentFollowsTheGateway() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The library extras are initialised before any provider below runs.
        LibraryExtrasInitializer().initialize(app)
        val errors = ErrorReporter(GoogleModule().provideFirebaseCrashlytics())
        val apiModule = ApiModule()
        val http = apiModule.provideNonKlartHttpClient(app)
        val api = apiModule.providePrivacyGatewayApi(http, apiModule.provideGson())
        val settings = OnboardingSettingsRepository(RepositoryModule().provideSharedPreferences(app))
        // The login manager is built, but no one signs in during this test.
        val signedOut = LoginManagerImpl(AccountModule().provideAccountClient(app, http), apiModule.provideGson(), errors)
        // first() takes the first emission and ends the collection. settings is shared across
        // calls, so the second refresh overwrites the values the first one stored.
        suspend fun refresh(environment: String) =
            RepositoryModule().providePrivacyGatewayRepository(Environment(environment), api, settings, signedOut, errors)
                .refreshEnvironmentIdAndPrivacyPermission().first()

        refresh("unknown-environment")
        assertEquals("unknown-environment", settings.getEnvironmentId())
        // An id the gateway does not know is still stored, but without the geolocation permission.
        assertFalse(settings.hasGeolocationPrivacyPermission())

        // An identity the tracker registered with advertising gets the targeted geolocation purpose.
        val body = JSONObject().put("clientId", "privacy-test").put("includeAdvertising", true).toString()
        // Registers a guest identity directly on the local server with includeAdvertising set to
        // true; the response's data.environmentId is the id passed to refresh.
        val identity = http.newCall(
            Request.Builder().url(System.getProperty("weatherapp.server") + "api/v2/identify/guest")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        refresh(identity.getJSONObject("data").getString("environmentId"))
        // The same settings object now reports the permission.
        assertTrue(settings.hasGeolocationPrivacyPermission())
    }
}
