/*
 * Current, minimum and maximum temperatures, all held as preformatted display strings.
 */
package app.widget.model

data class WidgetWeatherTemperature(
    val current: String,
    val min: String,
    val max: String
) {
    companion object {
        /**
         * The placeholder uses dashes and keeps the Min and Max labels.
         */
        val empty =
            WidgetWeatherTemperature(current = "- -°", min = "Min: - -°", max = "Max: - -°")
    }
}
