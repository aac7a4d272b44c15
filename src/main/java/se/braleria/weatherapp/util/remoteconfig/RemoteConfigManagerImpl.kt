/*
 * Holds a single FirebaseRemoteConfig setup. On construction it registers in-app defaults for the
 * keys it knows and sets fetch settings, then serves typed reads by key name.
 * activateAndUpdateValues fetches from the server and activates the result when the fetch
 * completes; before activation, reads return the registered defaults. Prompt configs are kept as
 * JSON strings so RemoteConfigInfoProviderImpl can decode them with Gson.
 */
package se.braleria.weatherapp.util.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

import config.RemoteConfigKey
import config.RemoteConfigManager

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import org.koin.core.annotation.Single

import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.remoteconfig.model.AppReviewPromptConfig
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig
import se.braleria.weatherapp.util.resources.ResourcesProvider

@Single(binds = [RemoteConfigManager::class])
class RemoteConfigManagerImpl(
    gson: Gson,
    resourcesProvider: ResourcesProvider,
    private val remoteConfig: FirebaseRemoteConfig
) : RemoteConfigManager {

    private val defaults: HashMap<String, Any>

    init {
        // Both prompt configs are serialized with toJson so their defaults are in the same JSON
        // form as server values, and both start disabled. The combo prompt covers days 4 to 9 with
        // a duration of 4_000.
        defaults = hashMapOf(
            RemoteConfigKey.SkiWeatherInMore.keyName to true,
            RemoteConfigKey.SkiWeatherPisteMap.keyName to true,
            RemoteConfigKey.LegalPrivacyTitle.keyName to resourcesProvider.getString(R.string.more_law_privacy),
            RemoteConfigKey.DayDetailsComboPromptConfig.keyName to DayDetailsComboPromptConfig(
                enabled = false,
                fromDay = 4,
                toDay = 9,
                label = resourcesProvider.getString(R.string.combo_prompt_label),
                action = resourcesProvider.getString(R.string.combo_prompt_action),
                duration = 4_000
            ).toJson(gson),
            RemoteConfigKey.LoginInMore.keyName to true,
            RemoteConfigKey.AppReviewPromptConfig.keyName to AppReviewPromptConfig(
                isEnabled = false,
                showAfterActiveDays = null
            ).toJson(gson)
        )

        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                setFetchTimeoutInSeconds(FETCH_TIMEOUT_SECONDS)
                // Uses Firebase's standard minimum fetch interval, so fetches made within that
                // window are served from the cached values instead of the server.
                setMinimumFetchIntervalInSeconds(ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
            }
        )

        remoteConfig.setDefaultsAsync(defaults)
    }

    override fun activateAndUpdateValues() {
        // activate runs whether the fetch succeeded or failed; after a failure it can only
        // activate values fetched earlier, if there are any.
        remoteConfig.fetch().addOnCompleteListener {
            remoteConfig.activate() // Important: activating retrieved config from server;
        }
    }

    /**
     * A key with neither a server value nor a registered default yields Firebase's static default,
     * false here and an empty string for getString.
     */
    override fun getBoolean(key: RemoteConfigKey): Boolean = remoteConfig.getBoolean(key.keyName)

    override fun getString(key: RemoteConfigKey): String {
        val returnedValue = remoteConfig.getString(key.keyName)

        return returnedValue
    }

    companion object {
        private const val FETCH_TIMEOUT_SECONDS = 30L
        private const val FETCH_INTERVAL_SECONDS = 0L
    }
}
