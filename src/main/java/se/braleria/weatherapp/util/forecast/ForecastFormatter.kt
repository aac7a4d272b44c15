package se.braleria.weatherapp.util.forecast

import dateformat.DateType
import app.format.DateFacade
import org.koin.core.annotation.Single
import forecastformat.WeekdayNameType
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2
import se.braleria.weatherapp.util.weather.model.ForecastDayDetailsUI.DayDetailsSun
import strings.capitalize
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2

@Single
class ForecastFormatter(
    private val dateFacade: DateFacade,
    private val timeInspector: TimeInspector2,
    private val resourcesProvider: ResourcesProvider,
    private val localeProvider: LocaleProvider2,
) {

    fun formatComboHoursSpan(timeLabel: String, showSpan: Boolean): String =
        if (showSpan) {
            resourcesProvider
                .getString(R.string.combo_hours_span)
                .format(timeLabel)
        } else {
            timeLabel
        }

    fun getComboDayDate(dateTime: String, timeZone: String): String {
        val todayRespectingTimeZone: Boolean =
            timeInspector.isTodayRespectingTimeZone(
                pDateTime = dateTime,
                pTimeZone = timeZone)

        return when {
            todayRespectingTimeZone -> with(DateType.Offset) {
                "${resourcesProvider.getString(R.string.today)} " +
                        "${dateFacade.dayOfMonth(dateTime, this)} " +
                        dateFacade.monthName(dateTime, this)
            }
            else -> with(DateType.Offset) {
                "${dateFacade.shortWeekdayName(dateTime, this).capitalize(localeProvider.default)} " +
                        "${dateFacade.dayOfMonth(dateTime, this)} " +
                        dateFacade.monthName(dateTime, this)
            }
        }
    }

    fun getComboFooterText(dateTime: String): String {
        val isToday = timeInspector.isToday(dateTime)

        val todayHourMinutes = getHourMinutesDate(
            dateTime = dateTime,
            dateType = DateType.UTCWithOffset
        )

        return when {
            isToday -> "${resourcesProvider.getString(R.string.combo_footer_updated)} $todayHourMinutes"
            else -> with(DateType.UTCWithOffset) {
                val hourMinutesDate = getHourMinutesDate(
                    dateTime = dateTime,
                    dateType = this
                )
                val weekday = getFooterWeekday(dateTime = dateTime, dateType = this)
                val day = dateFacade.dayOfMonth(dateTime = dateTime, dateType = this)
                val month = dateFacade.monthNumber(dateTime = dateTime, dateType = this)

                "${resourcesProvider.getString(R.string.combo_footer_updated)} $hourMinutesDate $weekday $day/$month"
            }
        }
    }

    fun getComboWeekdayName(dateTime: String, timeZone: String): String =
        if (timeInspector.isTodayRespectingTimeZone(pDateTime = dateTime, pTimeZone = timeZone)) {
            resourcesProvider.getString(R.string.today)
        } else {
            dateFacade
                .shortWeekdayName(dateTime, DateType.Offset)
                .capitalize(localeProvider.default)
        }

    fun getDayDate(dateTime: String): String =
        with(DateType.Offset) {
            dateFacade.dayOfMonth(dateTime, this) + " " +
                    dateFacade.monthName(dateTime, this)
        }

    fun getDayDetailDate(dateTime: String): String =
        with(DateType.Offset) {
            "${dateFacade.shortWeekdayName(dateTime, this)} " +
                    "${dateFacade.dayOfMonth(dateTime, this)} " +
                    dateFacade.monthName(dateTime, this)
        }.capitalize(localeProvider.default)

    fun getDayDetailsAdjacentDate(dateTime: String): String =
        dateFacade
            .shortWeekdayName(dateTime, DateType.Offset)
            .capitalize(localeProvider.default)

    fun getDayDetailsSun(
        rise: String?,
        set: String?,
        sunSpot: Int?
    ): DayDetailsSun {
        val hasRise = rise != null
        val hasSet = set != null
        val riseAndSet = hasRise && hasSet
        val riseOnly = hasRise && !hasSet
        val setOnly = !hasRise && hasSet
        val sunAllDay = !hasRise && !hasSet && sunSpot == 1440
        val noSunAllDay = !hasRise && !hasSet && sunSpot == 0

        return when {
            riseAndSet -> {
                val sunUp = "${resourcesProvider.getString(R.string.sun_up)} ${formatSunTime(time = rise)}"
                val sunDown = "${resourcesProvider.getString(R.string.sun_down)} ${formatSunTime(time = set)}"

                DayDetailsSun.SunriseAndSunset(
                    sunUpText = sunUp,
                    sunDownText = sunDown
                )
            }

            riseOnly -> {
                val sunUp = "${resourcesProvider.getString(R.string.sun_up)} ${formatSunTime(time = rise)}"
                DayDetailsSun.SunriseOnly(
                    text = sunUp,
                    drawableResId = R.drawable.sunrise
                )
            }

            setOnly -> {
                val sunDown = "${resourcesProvider.getString(R.string.sun_down)} ${formatSunTime(time = set)}"
                DayDetailsSun.SunsetOnly(
                    text = sunDown,
                    drawableResId = R.drawable.sunrise
                )
            }

            sunAllDay -> {
                val sunNoSunset = resourcesProvider.getString(R.string.sun_no_sunset)
                DayDetailsSun.SunAllDay(
                    text = sunNoSunset,
                    drawableResId = R.drawable.sun_no_sunset
                )
            }

            noSunAllDay -> {
                val sunNoSunrise = resourcesProvider.getString(R.string.sun_no_sunrise)
                DayDetailsSun.NoSunAllDay(
                    text = sunNoSunrise,
                    drawableResId = R.drawable.sun_no_sunrise
                )
            }

            else -> DayDetailsSun.NoData
        }
    }

    fun getDayWeekdayName(dateTime: String, dateType: DateType, weekdayNameType: WeekdayNameType): String {
        val isToday = timeInspector.isToday(dateTime)

        return when {
            isToday -> resourcesProvider.getString(R.string.today)
            else -> {
                val weekdayName = when (weekdayNameType) {
                    WeekdayNameType.Full -> dateFacade.fullWeekdayName(
                        dateTime = dateTime,
                        dateType = dateType
                    )
                    WeekdayNameType.Short -> dateFacade.shortWeekdayName(
                        dateTime = dateTime,
                        dateType = dateType
                    )
                }
                weekdayName.capitalize(localeProvider.default)
            }
        }
    }

    /**
     * Creates the "feels like" label for the given temperature
     */
    fun getFeelsLikeTemp(temp: Int): String =
        resourcesProvider
            .getString(R.string.ski_weather_label_forecast_feels_like)
            .format(temp)

    fun getFooterText(updatedAt: String?): String =
        updatedAt?.takeIf { it.isNotEmpty() }?.let {
            val updated = resourcesProvider.getString(R.string.updated).lowercase()
            val todayHourMinutes = getHourMinutesDate(it, DateType.UTCWithOffset)
            "$updated $todayHourMinutes"
        } ?: resourcesProvider.getString(R.string.forecast_updated)

    fun getHourDetailsHeaderDate(dateTime: String): String {
        val dateType = DateType.Offset

        val weekday = dateFacade
            .shortWeekdayName(dateTime, dateType)
            .capitalize(localeProvider.default)

        val hours = getHourMinutesDate(dateTime, dateType)

        return "$weekday $hours"
    }

    fun getHourMinutesDate(dateTime: String?, dateType: DateType): String =
        dateTime
            ?.let { dateFacade.formatHourMinutes(it, dateType) }
            ?: resourcesProvider.getString(R.string.no_data)

    fun getItemHourHeaderDate(dateTime: String): String {
        val todayRespectingTimeZone = timeInspector.isToday(dateTime)

        return when {
            todayRespectingTimeZone -> with(DateType.Offset) {
                "${resourcesProvider.getString(R.string.today)} " +
                        "${dateFacade.dayOfMonth(dateTime, this)} " +
                        dateFacade.monthName(dateTime, this)
            }
            else -> with(DateType.Offset) {
                "${dateFacade.shortWeekdayName(dateTime, this).capitalize(localeProvider.default)} " +
                        "${dateFacade.dayOfMonth(dateTime, this)} " +
                        dateFacade.monthName(dateTime, this)
            }
        }
    }
}
