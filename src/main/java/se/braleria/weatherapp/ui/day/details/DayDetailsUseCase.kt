/*
 * Formats day dates and decides, then records, the combo prompt on the day details screen.
 * shouldShowComboPrompt passes only when all four checks hold: enough visible rows, prompt not yet
 * shown, prompt enabled, and day inside the configured range.
 */
package se.braleria.weatherapp.ui.day.details

import analytics.AnalyticsEvent
import dateformat.DateType
import app.format.DateFacade
import sp.VisibleItemsRange
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig
import se.braleria.weatherapp.util.weather.model.DayDetailsData
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2

@Factory
class DayDetailsUseCase(
    private val analyticsRepository: AnalyticsRepository2,
    private val dateFacade: DateFacade
) {
    fun getSimpleDay(date: String): String = dateFacade.getSimpleDate(date, DateType.UTCWithOffset, null)
    fun shouldShowComboPrompt(
        range: VisibleItemsRange,
        dayInitialPosition: Int,
        comboPromptShown: Boolean,
        dayDetailsData: DayDetailsData,
        position: Int
    ) =
        range.lastVisiblePosition - range.firstVisiblePosition + 1 >
                /**
                 * Visible rows are counted inclusively, so first 2 and last 6 give 5 rows and pass
                 * with dayInitialPosition 4. fromDay 1 and toDay 3 accept positions 1, 2 and 3.
                 */
                dayInitialPosition && !comboPromptShown && dayDetailsData.comboPromptConfig.enabled && dayDetailsData.comboPromptConfig.let { it.fromDay <= position && position <= it.toDay }

    fun trackComboPromptClick(promptConfig: DayDetailsComboPromptConfig, dayPosition: Int) {
        analyticsRepository.trackEvent(
            AnalyticsEvent.ComboPromptClick(
                "forecast day details",
                promptConfig,
                dayPosition
            )
        )
    }
}
