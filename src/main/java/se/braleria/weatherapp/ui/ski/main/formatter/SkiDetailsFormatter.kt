/*
 * Turns a SkiWeather into either an International or a Swedish SkiDetailsUI, chosen by
 * isInternational. International details give lifts and slopes in km, while Swedish details give
 * counts, plus lit, snowgun and cross-country km figures. Most figures follow the same three-way
 * rule: a closed resort shows only the total, an open resort with a reported open value shows
 * "open of total", and otherwise the total alone is shown. Number texts are Swedish or English
 * according to LocaleProvider.isSwedish. Both variants also carry sunrise and sunset texts, large
 * map URLs and the map flag from DayEventRepository.
 */
package se.braleria.weatherapp.ui.ski.main.formatter

import config.DayEventRepository
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.ski.SkiDetailsUI
import se.braleria.weatherapp.data.network.ski.SkiWeather
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.locale.LocaleProvider

@Factory
class SkiDetailsFormatter(
    private val resourcesProvider: ResourcesProvider,
    private val localeProvider: LocaleProvider,
    private val forecastFormatter: ForecastFormatter,
    private val remoteConfigInfoProvider: DayEventRepository,
) {

    fun getSkiDetailsUI(
        skiWeather: SkiWeather,
    ): SkiDetailsUI = if (skiWeather.isInternational) {
        getSkiDetailsInternationalUI(skiWeather)
    } else {
        getSkiDetailsSwedishUI(skiWeather)
    }

    /**
     * Public helper that is not used by the builders below; for example, 120 gives "120 cm".
     */
    fun getSnowDepth(
        ski: Int,
    ): String = "$ski cm"

    private fun getSkiDetailsInternationalUI(
        skiWeather: SkiWeather,
    ): SkiDetailsUI.International {
        // The closed check comes first, so a closed resort shows "N km" even when an open amount
        // is reported.
        val liftsOpenText = if (skiWeather.isClosed) {
            getKmText(skiWeather.lifts?.totalLengthKm)
        } else if (skiWeather.skiReport?.liftsOpenKm != null) {
            getAmountOfKmText(
                open = skiWeather.skiReport?.liftsOpenKm,
                amount = skiWeather.lifts?.totalLengthKm,
            )
        } else {
            getKmText(skiWeather.lifts?.totalLengthKm)
        }
        val slopesOpenText = if (skiWeather.isClosed) {
            getKmText(skiWeather.slopes?.totalLengthKm)
        } else if (skiWeather.skiReport?.slopesOpenKm != null) {
            getAmountOfKmText(
                open = skiWeather.skiReport?.slopesOpenKm,
                amount = skiWeather.slopes?.totalLengthKm,
            )
        } else {
            getKmText(skiWeather.slopes?.totalLengthKm)
        }
        val openSnowParks = skiWeather.openSnowParks()

        // The branch order decides the text. Null dreamparks gives no text. A closed resort only
        // says whether any parks exist. An open resort with an empty list says no. An unknown open
        // count says yes, any nonzero count says open, and only a count of exactly 0 reaches
        // closed. For example, with two parks, openSnowParks() returning 1 gives open, and
        // returning 0 gives closed.
        val snowParksText = when {
            skiWeather.dreamparks == null -> null
            skiWeather.isClosed -> if (skiWeather.dreamparks.isEmpty()) {
                resourcesProvider.getString(R.string.ski_weather_snow_park_no)
            } else {
                resourcesProvider.getString(R.string.ski_weather_snow_park_yes)
            }
            skiWeather.dreamparks.isEmpty() -> resourcesProvider.getString(R.string.ski_weather_snow_park_no)
            openSnowParks == null || openSnowParks != 0 -> if (openSnowParks != null) {
                resourcesProvider.getString(R.string.open)
            } else {
                resourcesProvider.getString(R.string.ski_weather_snow_park_yes)
            }
            else -> resourcesProvider.getString(R.string.closed)
        }

        // International cross-country shows only the total km, with no open amount, and its label
        // is always the groomed string.
        val crossCountryGroomedText = getKmText(skiWeather.crossCountryTracks?.totalKm)

        val classicTrackMethod =
            resourcesProvider.getString(R.string.ski_weather_label_cross_country_groomed)
        val futureHours = getSunHours(skiWeather)
        val skiMapUrls = getMaps(skiWeather)
        val showSkiPisteMap = remoteConfigInfoProvider.shouldShowSkiPisteMap()

        return SkiDetailsUI.International(
            showMaps = showSkiPisteMap,
            lifts = liftsOpenText,
            slopes = slopesOpenText,
            funParks = snowParksText,
            crossCountry = crossCountryGroomedText,
            crossCountryLabel = classicTrackMethod,
            sunHours = futureHours,
            maps = skiMapUrls,
        )
    }

    private fun getSkiDetailsSwedishUI(
        skiWeather: SkiWeather,
    ): SkiDetailsUI.Swedish {
        val liftsOpenText = if (skiWeather.isClosed) {
            getSkiTotalNumberText(skiWeather.lifts?.total)
        } else if (skiWeather.skiReport?.liftsOpen != null) {
            getAmountOfOpenText(
                open = skiWeather.skiReport?.liftsOpen,
                amount = skiWeather.lifts?.total,
            )
        } else {
            getSkiTotalNumberText(skiWeather.lifts?.total)
        }
        val slopesOpenText = if (skiWeather.isClosed) {
            getSkiTotalNumberText(skiWeather.slopes?.total)
        } else if (skiWeather.skiReport?.slopesOpen != null) {
            getAmountOfOpenText(
                open = skiWeather.skiReport?.slopesOpen,
                amount = skiWeather.slopes?.total,
            )
        } else {
            getSkiTotalNumberText(skiWeather.slopes?.total)
        }
        val openSnowParks = skiWeather.openSnowParks()
        // Snow parks here are counted from the dreamparks list size, so when dreamparks is null
        // every branch gives null.
        val snowParksText = if (skiWeather.isClosed) {
            getSkiTotalNumberText(skiWeather.dreamparks?.size)
        } else if (openSnowParks != null) {
            getAmountOfOpenText(
                open = openSnowParks,
                amount = skiWeather.dreamparks?.size,
            )
        } else {
            getSkiTotalNumberText(skiWeather.dreamparks?.size)
        }
        val crossCountryOpenText = if (skiWeather.isClosed) {
            getKmText(skiWeather.crossCountryTracks?.totalKm)
        } else if (skiWeather.skiReport?.crosscountryOpenKm != null) {
            getAmountOfKmText(
                open = skiWeather.skiReport?.crosscountryOpenKm,
                amount = skiWeather.crossCountryTracks?.totalKm,
            )
        } else {
            getKmText(skiWeather.crossCountryTracks?.totalKm)
        }
        val crossCountryOpenLitText = if (skiWeather.isClosed) {
            getKmText(skiWeather.crossCountryTracks?.litKm)
        } else if (skiWeather.skiReport?.crosscountryLitOpenKm != null) {
            getAmountOfKmText(
                open = skiWeather.skiReport?.crosscountryLitOpenKm,
                amount = skiWeather.crossCountryTracks?.litKm,
            )
        } else {
            getKmText(skiWeather.crossCountryTracks?.litKm)
        }
        // Lit slopes, snowgun slopes and snowgun cross-country km have no open value, so they
        // always show the total.
        val slopesLitText = getSkiTotalNumberText(skiWeather.slopes?.lit)
        val snowMachinesSlopesText = getSkiTotalNumberText(skiWeather.slopes?.snowgun)
        val snowMachinesCrossCountryText = getKmText(skiWeather.crossCountryTracks?.snowgunKm)

        val futureHours = getSunHours(skiWeather)
        val skiMapUrls = getMaps(skiWeather)
        val showSkiPisteMap = remoteConfigInfoProvider.shouldShowSkiPisteMap()

        return SkiDetailsUI.Swedish(
            showMaps = showSkiPisteMap,
            lifts = liftsOpenText,
            slopes = slopesOpenText,
            funParks = snowParksText,
            crossCountry = crossCountryOpenText,
            litCrossCountry = crossCountryOpenLitText,
            litSlope = slopesLitText,
            snowGuns = snowMachinesSlopesText,
            snowGunsCrossCountry = snowMachinesCrossCountryText,
            sunHours = futureHours,
            maps = skiMapUrls,
        )
    }

    private fun getAmountOfOpenText(
        open: Number?,
        amount: Number?,
    ): String? = if (open != null && amount != null) {
        // Both values are truncated by toInt. If either value is null, the whole text is null.
        val openNumber = open.toInt()
        val amountNumber = amount.toInt()

        // Produces, for example, "3 av 10 öppna" for Swedish and "3 of 10 open" otherwise.
        if (localeProvider.isSwedish) "$openNumber av $amountNumber öppna"
        else "$openNumber of $amountNumber open"
    } else {
        null
    }

    private fun getAmountOfKmText(
        open: Number?,
        amount: Number?,
    ): String? = if (open != null && amount != null) {
        // Truncation applies here too, so 12.7 open of 30.4 km shows as "12 of 30 km open".
        val openNumber = open.toInt()
        val amountNumber = amount.toInt()

        if (localeProvider.isSwedish) "$openNumber av $amountNumber km öppet"
        else "$openNumber of $amountNumber km open"
    } else {
        null
    }

    private fun getKmText(number: Number?): String? = number?.let {
        // Truncated as well, so 4.9 gives "4 km"; a null input gives null.
        val kmNumber = it.toInt()
        "$kmNumber km"
    }

    private fun getSkiTotalNumberText(number: Number?): String? = number?.let {
        // The number is printed as given, without toInt, and Swedish adds a unit suffix, so 5
        // becomes "5 st".
        if (localeProvider.isSwedish) "$it st" else it.toString()
    }

    // Sunrise first, sunset second.
    private fun getSunHours(skiWeather: SkiWeather): Pair<String?, String?> {
        // Each time is formatted on its own, so a missing sunrise or sunset leaves only that half
        // of the pair null.
        val sunriseText = skiWeather.sunrise?.let { forecastFormatter.formatTime(it) }
        val sunsetText = skiWeather.sunset?.let { forecastFormatter.formatTime(it) }
        return Pair(sunriseText, sunsetText)
    }

    /**
     * Maps without a large URL are dropped, so the list can be shorter than slopeMaps, or empty.
     */
    private fun getMaps(skiWeather: SkiWeather): List<String> = skiWeather.slopeMaps.mapNotNull { it.large }

}
