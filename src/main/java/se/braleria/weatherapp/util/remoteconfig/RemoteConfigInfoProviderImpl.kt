/*
 * Reads feature flags and prompt settings through RemoteConfigManager. The two prompt configs are
 * JSON strings that Gson decodes on every property access.
 */
package se.braleria.weatherapp.util.remoteconfig

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import config.DayEventRepository
import config.RemoteConfigKey
import config.RemoteConfigManager

import org.koin.core.annotation.Factory

import se.braleria.weatherapp.util.remoteconfig.model.AppReviewPromptConfig
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig

@Factory(binds = [DayEventRepository::class])
class RemoteConfigInfoProviderImpl(
    private val gson: Gson,
    private val remoteConfigManager: RemoteConfigManager
) : DayEventRepository {

    /**
     * Parsed anew on each read, so values activated after a fetch are seen on the next access; the
     * default JSON is registered in RemoteConfigManagerImpl.
     */
    override val appReviewPromptConfig: AppReviewPromptConfig
        get() = gson.fromJson(
            remoteConfigManager.getString(RemoteConfigKey.AppReviewPromptConfig),
            object : TypeToken<AppReviewPromptConfig>() {}.type
        )

    override val dayDetailsComboPromptConfig: DayDetailsComboPromptConfig
        get() = gson.fromJson(
            remoteConfigManager.getString(RemoteConfigKey.DayDetailsComboPromptConfig),
            object : TypeToken<DayDetailsComboPromptConfig>() {}.type
        )

    /**
     * Not part of the interface, so it can only be reached through this concrete class.
     */
    val legalPrivacyTitle: String
        get() = remoteConfigManager.getString(RemoteConfigKey.LegalPrivacyTitle)

    /**
     * Until fetched values are activated, these flags return the defaults registered in
     * RemoteConfigManagerImpl, which are true for all three keys.
     */
    override fun shouldShowLogin(): Boolean =
        remoteConfigManager.getBoolean(RemoteConfigKey.LoginInMore)

    override fun shouldShowSkiInMore(): Boolean =
        remoteConfigManager.getBoolean(RemoteConfigKey.SkiWeatherInMore)

    override fun shouldShowSkiPisteMap(): Boolean =
        remoteConfigManager.getBoolean(RemoteConfigKey.SkiWeatherPisteMap)
}
