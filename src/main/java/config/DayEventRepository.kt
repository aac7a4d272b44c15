package config

import se.braleria.weatherapp.util.remoteconfig.model.AppReviewPromptConfig
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig

/** What the screens read from remote config: prompt settings and which items to show. */
interface DayEventRepository {
    val appReviewPromptConfig: AppReviewPromptConfig

    val dayDetailsComboPromptConfig: DayDetailsComboPromptConfig

    fun shouldShowLogin(): Boolean

    fun shouldShowSkiInMore(): Boolean

    fun shouldShowSkiPisteMap(): Boolean
}
