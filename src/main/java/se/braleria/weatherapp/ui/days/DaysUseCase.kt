/*
 * Assembles the days screen model from weather, sponsor, place and ad data. Each day is mapped
 * through the day preferences, and the footer text comes from the forecast formatter. The push row
 * is chosen from the reminder returned by the notifications repository. A failure while building
 * the footer is reported and leaves the footer empty instead of failing the whole model.
 */
package se.braleria.weatherapp.ui.days

import app.syretra.DayPreferences
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import app.model.DaysDataUI
import org.koin.core.annotation.Factory
import places.PlaceSelection
import weather.model.WeatherPlaceData
import app.push.ui.PushUi
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import se.braleria.weatherapp.util.notifications.PushReminder
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.ForecastData
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2

@Factory
class DaysUseCase(
    private val dayDataProvider: DayPreferences,
    private val notificationsRepository: SettingsRepository2,
    private val resourcesProvider: ResourcesProvider,
    private val textFormatter: TextFormatter2,
    private val forecastFormatter: ForecastFormatter2,
    private val calendarSponsorUseCase: CalendarSponsorUseCase,
    private val errorReporter: ErrorReporter2,
) {

    /**
     * Banner and content display ads both come from the days part of the banner data.
     * pushReminderUI is null when the repository returns no reminder.
     */
    fun getDaysData(
        weather: WeatherRegularUI,
        calendarSponsors: List<CalendarSponsor>,
        placeData: WeatherPlaceData,
        bannerData: ForecastData.BannerData,
        contentBoxesDays: List<ContentBoxUI>,
    ) = DaysDataUI(
        dayDataList = weather.days.map { dayDataProvider.getSimpleDayData(it) },
        calendarSponsors = calendarSponsorUseCase.daysSponsors(calendarSponsors),
        travelPlace = placeData.travelPlace,
        pushReminderUI = getPushRemained(placeData),
        bannerAdData = bannerData.days,
        contentDisplayAdData = bannerData.contentDisplayDays,
        footerText = getFooterText(weather.timestamp),
        contentBoxesUI = contentBoxesDays,
    )

    fun getBannerAdData(forecastData: ForecastData) = forecastData.bannerData.days

    /**
     * Any exception thrown by the formatter is reported, and an empty string stands in so the rest
     * of DaysDataUI is still built.
     */
    private fun getFooterText(html: String?) = try {
        forecastFormatter.getFooterText(html)
    } catch (e: Exception) {
        errorReporter.report(e)
        ""
    }

    private fun getPushRemained(placeData: WeatherPlaceData): PushUi? {
        val place = placeData.selectedPlace
        // A previous push place is passed only when one exists, and a missing name becomes an
        // empty string.
        val previous = placeData.pushPlace?.let { PlaceSelection.Previous(it.id, it.name.orEmpty()) }
        return when (val reminder = notificationsRepository.getPushReminder(PlaceSelection.Selected(place.id, place.countryCode), previous)) {
            is PushReminder.Reminder -> {
                val label = resourcesProvider.getString(R.string.push_activation_label)
                // The suggestion template takes the reminder setting first and the place name
                // second.
                val text = String.format(
                    resourcesProvider.getString(R.string.push_activation_change_suggestion),
                    reminder.setting,
                    place.name
                )
                PushUi.PushChangeUI(
                    place.id,
                    textFormatter.makeBold("$label $text", 0, label.length)
                )
            }
            PushReminder.Disabled -> {
                val label = resourcesProvider.getString(R.string.push_activation_label)
                val text = String.format(
                    resourcesProvider.getString(R.string.push_activation_place),
                    place.name
                )

                // Here the label and text are split by a line break, unlike the change suggestion,
                // which joins them with a space.
                PushUi.PushActivationUI(
                    textFormatter.makeBold("$label\n$text", 0, label.length)
                )
            }
            null -> null
        }
    }
}
