/*
 * Turns review timing and temperature values into display text, taking wording from string
 * resources and choosing the decimal separator by locale.
 */
package se.braleria.weatherapp.data.cache.reviews

import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2

@Factory(binds = [ReviewContract.Formatter::class])
class ReviewFormatter(
    private val textFormatter: TextFormatter2,
    private val resourcesProvider: ResourcesProvider,
    private val localeProvider: LocaleProvider2,
) :
    ReviewContract.Formatter {
    /**
     * Puts the minutes into the resource string with format and then parses the result as HTML, so
     * the resource may carry markup.
     */
    override fun formatMinutesToEnable(minutes: Long): CharSequence {
        val text = resourcesProvider.getString(R.string.ski_weather_label_snow_review_leave_message).format(minutes)
        return textFormatter.getFromHtml(text)
    }

    /**
     * A non-null value is shown with a degree sign, and for Swedish every '.' is replaced by ',';
     * for example, 18.5 gives "18,5°". A null value gives the no-data string.
     */
    override fun swimTemperature(temp: Any?) =
        temp?.let {
            when (localeProvider.isSwedish) {
                true -> "$temp°".replace('.', ',')
                false -> "$temp°"
            }
        } ?: resourcesProvider.getString(R.string.no_data_temperature)
}
