/*
 * Turns a regular forecast into one ItemGraphHour per upcoming hour for the graph screen. build
 * converts the forecast to its UI model and keeps only hours in the future. It derives the
 * precipitation and temperature ranges from just those hours, so bar heights and vertical
 * positions are relative to what is shown. Sunrise and sunset hours per date give each hour a
 * night gradient index. Items of the same date share one Section, which is created on first use
 * and cached in a map that lives for a single build call.
 */
package se.braleria.weatherapp.ui.graph

import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import dateformat.DateType
import dateformat.WeekdayNameType
import app.weather.hourly.ItemGraphHour
import app.weather.mapper.PrecipitationUnit
import app.weather.mapper.WeatherFormatter2
import app.weather.mapper.toRegularUI
import org.koin.core.annotation.Factory
import time.TimeParser
import app.weather.regular.WeatherRegular
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularDayUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularHourUI
import java.time.LocalDate
import kotlin.math.round

@Factory
class GraphViewItemsBuilder(
    private val timeParser: TimeParser,
    private val timeInspector: TimeInspector2,
    private val forecastFormatter: ForecastFormatter2,
    private val weatherFormatter: WeatherFormatter2,
    private val resourcesProvider: ResourcesProvider
) {

    private data class DaySunMeta(
        val date: LocalDate,
        val sunriseH: Int?,   // 0–23, in the day's own offset
        val sunsetH: Int?     // 0–23, in the day's own offset
    )

    /**
     * Each sunrise and sunset is shifted into the day's own offset, so its hour can be compared
     * with hour values from that day. Days without a parsable datetime are dropped. If two days
     * share a date, associateBy keeps the last one.
     */
    private fun getSunsetsAndRises(days: List<WeatherRegularDayUI>): Map<LocalDate, DaySunMeta> {
        return days.mapNotNull { day ->
            val dayStr = day.datetime ?: return@mapNotNull null
            val dayDateTime = timeParser.parseWithOffset(dayStr) ?: return@mapNotNull null
            val date = dayDateTime.toLocalDate()
            DaySunMeta(
                date = date,
                sunriseH = day.sunrise?.let {
                    timeParser.parseWithOffset(it).withOffsetSameInstant(dayDateTime.offset).hour
                },
                sunsetH = day.sunset?.let {
                    timeParser.parseWithOffset(it).withOffsetSameInstant(dayDateTime.offset).hour
                }
            )
        }.associateBy { it.date }
    }

    private fun getNightGradientIndex(
        date: LocalDate, hour: Int,
        sunMetaByDate: Map<LocalDate, DaySunMeta>
    ): Int? {
        val meta = sunMetaByDate[date] ?: return null
        val sunriseH = meta.sunriseH
        val sunsetH  = meta.sunsetH
        return when {
            // Sunrise is checked first, and an hour equal to sunrise gives 0. For example, with
            // sunrise at 6, hour 3 gives 3 and hour 0 gives 6, which is capped to 4. With sunset
            // at 20, hour 22 gives 2. A date with no metadata gives null.
            sunriseH != null && hour <= sunriseH ->
                (sunriseH - hour).coerceAtMost(NIGHT_GRADIENT_SIZE)   // highest = deepest night
            sunsetH != null && hour >= sunsetH ->
                (hour - sunsetH).coerceAtMost(NIGHT_GRADIENT_SIZE)
            else -> null // daylight
        }
    }

    /**
     * The day name is formatted from the timestamp of the first hour seen for that date, and later
     * hours of the same date reuse that Section instance.
     */
    private fun createSection(date: LocalDate, dateTime: String, sections: MutableMap<LocalDate, ItemGraphHour.Section>): ItemGraphHour.Section {
        var section = sections[date]
        if (section == null) {
            section = ItemGraphHour.Section(
                dayNameFormatted = forecastFormatter.getDayWeekdayName(dateTime, DateType.Offset, WeekdayNameType.Full),
                date = date
            )
            sections[date] = section
        }
        return section
    }

    /**
     * For example, 2.36 becomes 2.4 and 2.34 becomes 2.3.
     */
    private fun roundTo1(value: Float): Double =
        round(value * 10.0) / 10.0

    private fun mapToBarHeightPx(value: Double, rangeMin: Double, rangeMax: Double, maxPx: Int): Int {
        // Clamping the lower bound to at most 0 makes bars grow from zero. For example, with min
        // 0.5, max 2.0, value 1.0 and maxPx 40, lower is 0 and span is 2.0, giving 0.5 × 40 = 20
        // px. A max of 0 or less gives a span of 0 or less, and the result is 0.
        val lower = rangeMin.coerceAtMost(0.0)
        val span = rangeMax - lower;
        if (span <= 0.0) return 0
        return ((value - lower) / span)
            .coerceIn(0.0, 1.0)
            .times(maxPx)
            .let { round(it) }
            .toInt()
    }

    /**
     * Converts [temp] to a position in the temperature graph
     */
    private fun getDataLayoutPositionNorm(temp: Int?, tempMin: Int, tempSpan: Int): Float {
        // A missing temperature, or a span of 0 where all hours are equal, places the data in the
        // middle. For example, with min 10 and span 8, a temperature of 14 gives 0.5 and 18 gives
        // 1.0.
        if (temp == null || tempSpan <= 0) return DATA_LAYOUT_POS_NORM_DEFAULT

        val rawTempPos: Float = (temp - tempMin).toFloat() / tempSpan
        return rawTempPos.coerceIn(0f, 1f)
    }

    private fun getPrecipitationRange(hours: List<WeatherRegularHourUI>): Pair<Double, Double> {
        // The values are rounded the same way as each bar's value, so the largest bar reaches
        // exactly the full height. With no values the range is (0.0, 0.0).
        val values: List<Double> = hours.mapNotNull { it.precipitation?.let { roundTo1(it) } }
        return Pair(
            values.minOrNull() ?: 0.0,
            values.maxOrNull() ?: 0.0
        )
    }

    private fun getPrecipitationBarConfig(
        hourH: Float?,
        min: Double,
        max: Double
    ): Pair<Int?, String?> {

        val rounded = hourH?.let { roundTo1(it) }
        // Zero or missing precipitation gives no bar height. A present value of 0.0 still gets a
        // label, while a missing value gets neither height nor label.
        val heightPx = rounded?.takeIf { it > 0.0 }
            ?.let { mapToBarHeightPx(it, min, max, maxPrecipBarHeightPx) }
        val labelText = rounded?.let {
            weatherFormatter.precipitationValue(it.toFloat(), false, PrecipitationUnit.NONE)
        }

        return Pair(heightPx, labelText)
    }

    private fun getTemperatureRange(hours: List<WeatherRegularHourUI>): Triple<Int, Int, Int> {
        val values: List<Int> = hours.mapNotNull { it.temperature }
        val min = values.minOrNull() ?: 0
        val max = values.maxOrNull() ?: 0
        // With no temperatures the result is (0, 0, 0). The span of 0 then makes every position
        // fall back to the default.
        return Triple(min, max, max - min)
    }

    /**
     * A day is kept only if its last hour is still ahead. Sun event steps and past hours are
     * removed. Today needs at least 1 remaining hour and any other day at least 2, otherwise all
     * of that day's hours are dropped.
     */
    private fun getHoursInFuture(day: List<WeatherRegularDayUI>): List<WeatherRegularHourUI> =
        day
            .filter { timeInspector.isInTheFuture(it.hours?.lastOrNull()?.time) }
            .flatMap { day ->
                val date = day.datetime ?: return@flatMap emptyList()

                val minHours = if (timeInspector.isToday(date)) {
                    MIN_HOURS_TODAY_IN_FUTURE
                } else {
                    MIN_HOURS_IN_FUTURE
                }

                day.hours
                    ?.filter { it.sunEventType == null && timeInspector.isInTheFuture(it.time) } // a sun event's step has no forecast
                    ?.takeIf { it.size >= minHours }
                    ?: emptyList()
            }


    companion object {
        private const val MIN_HOURS_IN_FUTURE: Int = 2
        private const val MIN_HOURS_TODAY_IN_FUTURE = 1
        private const val NIGHT_GRADIENT_SIZE = 4
        private const val DATA_LAYOUT_POS_NORM_DEFAULT = 0.5f
    }

    /**
     * This is resolved on the first build call, and the pixel dimension is truncated to an Int.
     */
    private val maxPrecipBarHeightPx by lazy { resourcesProvider.getDimension(R.dimen.graph_precip_bar_max_height).toInt() }

    fun build(weather: WeatherRegular): List<ItemGraphHour> {
        val weatherRegularUI = weather.toRegularUI(timeParser)
        val sections: MutableMap<LocalDate, ItemGraphHour.Section> = mutableMapOf()

        val hoursInFuture = getHoursInFuture(weatherRegularUI.days)
        val precipitationRange = getPrecipitationRange(hoursInFuture)
        val precipMinValue = precipitationRange.first
        val precipMaxValue = precipitationRange.second
        val temperatureRange = getTemperatureRange(hoursInFuture)
        val tempMin = temperatureRange.first
        val tempSpan = temperatureRange.third
        val sunMetaByDate = getSunsetsAndRises(weatherRegularUI.days)

        // Hours without a time or hour value are skipped here, but they already counted toward the
        // ranges above.
        return hoursInFuture.mapNotNull { hour ->
            val dateTimeAsText: String = hour.time ?: return@mapNotNull null
            val hourValue: Int = hour.hour ?: return@mapNotNull null

            // The date is taken in the timestamp's own offset, and the same date keys both the
            // sections and the sunrise and sunset lookup.
            val date = timeParser.parseWithOffset(dateTimeAsText).toLocalDate()
            val section =
                createSection(date = date, dateTime = dateTimeAsText, sections = sections)

            val precipitationBarConfig = getPrecipitationBarConfig(hour.precipitation, precipMinValue, precipMaxValue)
            val precipitationBarHeightPx = precipitationBarConfig.first
            val precipitationText = precipitationBarConfig.second

            val indexGradient = getNightGradientIndex(date, hourValue, sunMetaByDate)
            val dataLayoutPositionNorm = getDataLayoutPositionNorm(hour.temperature, tempMin, tempSpan)
            ItemGraphHour(
                section = section,
                hour = hourValue,
                hourFormatted = "%02d".format(hourValue),
                temperatureFormatted = weatherFormatter.temperature(hour.temperature),
                weatherIconResId = weatherFormatter.sunSymbolResId(hour.sunSymbol),
                windDirection = hour.windDirectionAngle?.toFloat(),
                precipitationBarHeightPx = precipitationBarHeightPx,
                precipitationLabel = precipitationText,
                nightGradientIndex = indexGradient,
                dataLayoutPositionNorm = dataLayoutPositionNorm
            )
        }
    }
}
