package se.braleria.weatherapp.ui.swim

import dateformat.DateType
import app.format.DateFacade
import extensions.displayText
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector

@Factory
class SwimFormatter(
    private val resourcesProvider: ResourcesProvider,
    private val localeProvider: LocaleProvider,
    private val forecastFormatter: ForecastFormatter,
    private val timeInspector: TimeInspector,
    private val dateFacade: DateFacade
) {

    fun getSwimMeasuredDateText(dateTime: String): String {
        return dateFacade.formatDayOfMonth(dateTime, DateType.Offset) + " " + dateFacade.formatMonth(
            dateTime,
            DateType.Offset
        ) + " " + dateFacade.formatYear(dateTime, DateType.Offset)
    }

    fun getSwimPlaceRegionAndDateText(
        region: String?,
        dateTime: String?
    ): String {
        val regionText = region ?: ""
        val measuredText = if (dateTime != null) {
            val today = resourcesProvider.getString(R.string.today)
            val date = dateFacade.formatWeekday(dateTime, DateType.Offset).displayText(localeProvider.default)
            val time = dateFacade.formatDayOfMonth(dateTime, DateType.Offset)
            val dayOfWeek = dateFacade.formatMonth(dateTime, DateType.Offset)
            val trend = forecastFormatter.formatTime(dateTime)
            if (timeInspector.isToday(dateTime)) "$today $time $dayOfWeek, $trend" else "$date $time $dayOfWeek, $trend"
        } else ""
        return if (regionText.isNotEmpty() && measuredText.isNotEmpty()) {
            "$regionText. $measuredText"
        } else {
            regionText + measuredText
        }
    }

    fun getSyviRenHeaderDate(dateTime: String): String {
        val date = dateFacade.formatWeekday(dateTime, DateType.Offset).displayText(localeProvider.default)
        val time = dateFacade.formatDayOfMonth(dateTime, DateType.Offset)
        val dayOfWeek = dateFacade.formatMonth(dateTime, DateType.Offset)
        val year = dateFacade.formatYear(dateTime, DateType.Offset)
        return if (timeInspector.isThisYear(dateTime)) "$date $time $dayOfWeek" else "$year - $date $time $dayOfWeek"
    }

    fun getSwimWaterDateText(dateTime: String?): String {
        return if (dateTime != null) {
            val date = dateFacade.formatWeekday(dateTime, DateType.Offset)
            val trend = forecastFormatter.formatTime(dateTime)
            "$date $trend"
        } else {
            ""
        }
    }
}
