/*
 * Formats raw weather values such as temperature, wind, precipitation, probabilities, moon phase
 * and UV into display strings, and maps symbol names to drawable resources. Each method handles a
 * null input as its own case, returning either an empty string or a no-data string from the
 * resources provider. Precipitation numbers pass through the injected NumberFormat, whose
 * fraction-digit limits are set on every call. They are then placed into a pattern using the
 * locale provider's default locale.
 */
package se.braleria.weatherapp.util.weather

import android.widget.ImageView
import logging.AppLogger
import org.koin.core.annotation.Single
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.model.MoonUI
import app.util2.roundToDecimals as roundTo
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import app.weather.mapper.PrecipitationUnit
import app.weather.mapper.WeatherFormatter2
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

@Single(binds = [WeatherFormatter2::class])
class WeatherFormatter(
    private val resourcesProvider: ResourcesProvider,
    private val localeProvider: LocaleProvider2,
    private val numberFormat: NumberFormat
) : WeatherFormatter2 {

    companion object {
        const val NO_INFO = R.string.no_info

        private const val PRECIPITATION_MILLIMETERS = "%s mm"
        private const val PRECIPITATION_NO_UNIT = "%s"
    }
    private val fallbackIcon = R.drawable.no_weather

    /**
     * Values of 10 and above lose their decimals and smaller ones keep at most one. For example,
     * 12.46 becomes "12" and 3.0 becomes "3" before the pattern's %s receives the text.
     */
    private fun precipitation(pattern: String, precipitation: Float): String {
        // The limits are written onto the injected NumberFormat instance itself, so they remain
        // set on it after this call.
        numberFormat.maximumFractionDigits = 1
        numberFormat.minimumFractionDigits = 0
        val value = when {
            precipitation >= 10.0f -> precipitation.roundToInt()
            else -> precipitation
        }
        return String.format(
            localeProvider.default,
            pattern,
            numberFormat.format(value)
        )
    }

    /**
     * A missing speed hides the whole value, while a missing gust only blanks its own part, e.g.
     * speed 5 and gust null give "5 (- -) m/s".
     */
    override fun comboWind(speed: Int?, gust: Int?): String =
        if (speed == null) {
            "- - m/s"
        } else {
            "$speed (${gust ?: "- -"}) m/s"
        }

    override fun dayWind(speed: Int?): String =
        speed?.let {
            String.format(
                localeProvider.default,
                "%d m/s", it,
            )
        }.orEmpty()

    override fun hourCloudiness(cloudiness: Int?): String =
        cloudiness?.let { "$it %" } ?: resourcesProvider.getString(R.string.no_data)

    override fun hourHumidity(humidity: Int?): String =
        humidity?.let { "$it %" } ?: resourcesProvider.getString(R.string.no_data)

    override fun hourPressure(pressure: Int?): String =
        pressure?.let { "$it hPa" } ?: resourcesProvider.getString(R.string.no_data)

    /**
     * Both numbers are required and either being null shows nothing, e.g. 4 and 9 give "4 (9)".
     */
    override fun hourWind(speed: Int?, gust: Int?): String {
        if (speed == null || gust == null) {
            return ""
        }
        return String.format(localeProvider.default, "%d (%d)", speed, gust)
    }

    override fun hourWindGust(gust: Int?): String =
        gust?.let { "$it m/s" } ?: resourcesProvider.getString(R.string.no_data_wind)

    /**
     * Needs both the percentage and the description, e.g. 42 and "waxing" give "42%, Waxing";
     * either being absent gives the no-data text.
     */
    override fun moonPhase(ui: MoonUI?): String {
        val percent = ui?.moonIlluminationPercentage
        val phase = ui?.moonPhaseDescription?.replaceFirstChar { it.titlecase(Locale.getDefault()) }

        return if (percent == null || phase == null) {
            resourcesProvider.getString(R.string.no_data)
        } else {
            "$percent%, $phase"
        }
    }

    /**
     * The disabled colour is used only when a value is present, is not above zero after
     * roundTo(1), and the feels-like flag is not true. A null value keeps the primary colour.
     */
    override fun precipitationColorAttr(
        precipitation: Float?,
        precipitationFeelsLike: Boolean?,
    ): Int =
        when {
            precipitation == null -> R.attr.klartPrimaryText
            precipitation.roundTo(1) > 0.0 -> R.attr.klartPrimaryText
            precipitationFeelsLike == true -> R.attr.klartPrimaryText
            else -> R.attr.klartDisabledText
        }

    override fun precipitationProbability(
        precipitationProbability: Int?,
        precipitationProbabilityDescription: String,
    ): String {
        // The description is optional, e.g. 40 with "Low" gives "Low (40%)" and 40 with an empty
        // description gives "40%".
        if (precipitationProbability == null) {
            return resourcesProvider.getString(R.string.no_data)
        }
        return if (precipitationProbabilityDescription.isNotEmpty()) {
            "$precipitationProbabilityDescription ($precipitationProbability%)"
        } else {
            "$precipitationProbability%"
        }
    }

    /**
     * Three cases are checked in order. Null gives the no-data text for MM and an empty string for
     * the other units. Exactly 0 with the feels-like flag gives the feels-like text plus the unit.
     * Anything else is formatted as a number, so 0 without the flag gives "0 mm" for MM.
     */
    override fun precipitationValue(
        precipitation: Float?,
        precipitationFeelsLike: Boolean?,
        precipitationUnit: PrecipitationUnit,
    ): String =
        if (precipitation == null) {
            when(precipitationUnit) {
                PrecipitationUnit.NONE -> ""
                PrecipitationUnit.MM -> resourcesProvider.getString(R.string.no_data_precipitation)
                PrecipitationUnit.MM_PER_DAY -> ""
            }
        } else if (precipitation == 0F && precipitationFeelsLike == true) {
            when(precipitationUnit) {
                PrecipitationUnit.NONE -> resourcesProvider.getString(R.string.precipitation_feels_like)
                PrecipitationUnit.MM -> "${resourcesProvider.getString(R.string.precipitation_feels_like)} mm"
                PrecipitationUnit.MM_PER_DAY -> "${resourcesProvider.getString(R.string.precipitation_feels_like)} ${resourcesProvider.getString(R.string.precipitation_per_day)}"
            }
        } else {
            when(precipitationUnit) {
                PrecipitationUnit.NONE -> PRECIPITATION_NO_UNIT
                PrecipitationUnit.MM -> PRECIPITATION_MILLIMETERS
                PrecipitationUnit.MM_PER_DAY -> "%s ${resourcesProvider.getString(R.string.precipitation_per_day)}"
            }.let { precipitation(it, precipitation) }
        }

    /**
     * A null angle returns without touching the view, so it keeps whatever rotation and image it
     * already had.
     */
    override fun setWindIconAndDirection(windIcon: ImageView, windDirectionAngle: Int?) {
        if (windDirectionAngle != null) {
            windIcon.rotation = windDirectionAngle.toFloat()
            windIcon.setImageDrawable(
                resourcesProvider.getDrawable(
                    windIcon.context,
                    R.drawable.wind_arrow,
                )
            )
        }
    }

    /**
     * A null or blank name, or a lookup returning 0, falls back to the no-weather drawable; only
     * the failed lookup is logged.
     */
    override fun sunSymbolResId(symbolName: String?): Int {
        if (symbolName.isNullOrBlank()) {
            return fallbackIcon
        }
        val result = resourcesProvider.getResId(symbolName, "drawable").takeIf { it != 0 }
        if (result != null) {
            return result
        }
        AppLogger.tag("WeatherFormatter").warn("sunSymbolResId() - No drawable found for `$symbolName`")
        return fallbackIcon
    }

    /**
     * Double and Float are rounded with Math.round, so 21.5 gives "22°" and -0.5 gives "0°". Other
     * values go through toString, so "7" gives "7°", while "7.2" or null give the no-temperature
     * text.
     */
    override fun temperature(temperature: Any?): String {
        val value = when (temperature) {
            is Int -> temperature
            is Double -> Math.round(temperature).toInt()
            is Float -> Math.round(temperature)
            else -> temperature.toString().toIntOrNull()
        }
        return value?.let { "$it°" }
            ?: resourcesProvider.getString(R.string.no_data_temperature)
    }

    override fun thunderProbability(
        thunderProbability: Int?,
        thunderProbabilityDescription: String,
    ): String {
        return if (thunderProbability == null) {
            resourcesProvider.getString(R.string.no_data)
        } else if (thunderProbabilityDescription.isNotEmpty()) {
            "$thunderProbabilityDescription ($thunderProbability%)"
        } else {
            "$thunderProbability%"
        }
    }

    /**
     * Without a description the number is still shown in parentheses, e.g. "(3)", and a null
     * strength gives the no-info text rather than no-data.
     */
    override fun uvStrength(
        uvStrength: Int?,
        uvStrengthDescription: String,
    ): String {
        if (uvStrength == null) {
            return resourcesProvider.getString(NO_INFO)
        }
        return if (uvStrengthDescription.isNotEmpty()) {
            "$uvStrengthDescription ($uvStrength)"
        } else {
            "($uvStrength)"
        }
    }

    /**
     * Either value missing gives the no-info text; otherwise "NW" and 6 give "NW 6 m/s".
     */
    override fun windWithDirection(windDirection: String?, windSpeed: Int?): String {
        if (windDirection == null || windSpeed == null) {
            return resourcesProvider.getString(NO_INFO)
        }
        return "$windDirection $windSpeed m/s"
    }
}
