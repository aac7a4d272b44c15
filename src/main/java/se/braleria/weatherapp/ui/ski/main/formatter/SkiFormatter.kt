/*
 * Formats ski info-update and snow-review timestamps and styles TextViews for present or missing
 * values. getInfoUpdateText uses TimeInspector to choose a today, yesterday or dated phrasing. The
 * dated phrasing falls back to a date, time and UTC offset text. setTextAndStyle sends a null text
 * to a small, secondary-colored "no info" style and any other text to a bold, regular-size,
 * primary-colored style. Both styles are built by layering font and size spans from TextFormatter
 * over the whole text.
 */
package se.braleria.weatherapp.ui.ski.main.formatter

import android.widget.TextView
import se.braleria.weatherapp.util.text.TextFormatter
import dateformat.DateType
import java.time.OffsetDateTime
import app.format.DateFacade
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2 as TimeInspector

@Factory
class SkiFormatter(
    private val resourcesProvider: ResourcesProvider,
    private val timeInspector: TimeInspector,
    private val textFormatter: TextFormatter,
    private val forecastFormatter: ForecastFormatter,
    private val dateFacade: DateFacade,
) {

    private fun getSkiInfoUpdateText(
        lastEdited: String,
    ): String = buildString {
        // Both date parts here pass a null locale to DateFacade.
        append(dateFacade.getSimpleDate(lastEdited, DateType.Offset, null))
        append(' ')
        append(dateFacade.getHoursMinutes(lastEdited, DateType.Offset, null))
        append(' ')
        // The zone is the timestamp's own UTC offset.
        append(runCatching { OffsetDateTime.parse(lastEdited).offset.id }.getOrDefault(""))
    }

    private fun setNoInfoStyle(
        view: TextView,
    ) {
        resourcesProvider.getString(R.string.no_info).let {
            var text: CharSequence
            // Each span covers the whole string, from 0 to its length. The size step takes the
            // output of the font step, so both spans end up on the text.
            text = textFormatter.applyFont(it, R.font.noto_sans, 0, it.length)
            text = textFormatter.applySize(text, R.dimen.font_small, 0, text.length)
            view.text = text
            view.setTextColor(
                resourcesProvider.getColorFromAttr(
                    currentContext = view.context,
                    attrRes = R.attr.klartSecondaryText,
                )
            )
        }
    }

    private fun setRegularBoldStyle(
        view: TextView,
        text: CharSequence,
    ) {
        var formattedText: CharSequence
        formattedText = textFormatter.applyFont(text, R.font.noto_sans_bold, 0, text.length)
        formattedText = textFormatter.applySize(formattedText, R.dimen.font_regular, 0, formattedText.length)
        view.text = formattedText
        view.setTextColor(
            resourcesProvider.getColorFromAttr(
                currentContext = view.context,
                attrRes = R.attr.klartPrimaryText,
            )
        )
    }

    fun getInfoUpdateText(
        lastEdited: String,
    ): String = when {
        // Today is checked before yesterday. The today string takes the formatted time as its
        // argument, while the yesterday string carries no time at all.
        timeInspector.isToday(lastEdited) ->
            String.format(
                resourcesProvider.getString(R.string.ski_weather_label_info_update_today),
                forecastFormatter.formatTime(lastEdited)
            )
        timeInspector.isYesterday(lastEdited) ->
            resourcesProvider.getString(R.string.ski_weather_label_info_update_yesterday)
        else ->
            String.format(
                resourcesProvider.getString(R.string.ski_weather_label_info_update_date),
                getSkiInfoUpdateText(lastEdited),
            )
    }

    fun getSnowReviewDateText(
        reviewDate: String,
    ): String = buildString {
        // The result is the short weekday name followed by the time formatted by
        // ForecastFormatter.
        append(dateFacade.getWeekdayShortName(reviewDate, DateType.Offset, null))
        append(' ')
        append(forecastFormatter.formatTime(reviewDate))
    }

    fun setTextAndStyle(
        textView: TextView,
        text: CharSequence?,
    ) {
        // A null text shows the no_info string instead, so callers can pass a missing value
        // straight through.
        if (text == null) {
            setNoInfoStyle(
                view = textView,
            )
        } else {
            setRegularBoldStyle(
                view = textView,
                text = text,
            )
        }
    }

    fun getInfoSourceText(
        hasInternational: Boolean,
    ): String = if (hasInternational) {
        resourcesProvider.getString(R.string.ski_weather_label_info_source_international)
    } else {
        resourcesProvider.getString(R.string.ski_weather_label_info_source_swedish)
    }

}
