/*
 * Maps a regular weather day either to a full day model, which also needs place, sponsor, footer
 * and prompt settings, or to a simple one that needs the day alone.
 */
package app.syretra

import app.model.SimpleDayDataUI
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.weather.model.DayDataUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularDayUI

/** The day UI models the day pager and the days list are built from. */
interface DayPreferences {
    /**
     * region, place_name, country, footerSource and sponsor may be null; placeId, the day, the
     * calendar sponsors and the prompt config are required.
     */
    fun getDayData(
        initialIndex: Int,
        placeId: String,
        region: String?,
        place_name: String?,
        country: String?,
        footerSource: String?,
        sponsor: SponsorUI?,
        calendarSponsors: List<CalendarSponsor>,
        day: WeatherRegularDayUI,
        comboPromptConfig: DayDetailsComboPromptConfig
    ): DayDataUI

    fun getSimpleDayData(day: WeatherRegularDayUI): SimpleDayDataUI
}
