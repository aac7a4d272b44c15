/*
 * Precipitation amount as preformatted text, plus an icon kind resolved from a name string.
 */
package app.widget.model

data class WidgetWeatherPrecipitation(
    val amount: String,
    val icon: PrecipitationIcon
) {
    enum class PrecipitationIcon(val iconName: String) {
        RAIN("rain"),
        SLEET("sleet"),
        SNOW("snow");

        companion object {
            /**
             * Scans the entries in declaration order and compares names exactly and
             * case-sensitively, so "snow" gives SNOW.
             */
            fun fromIconName(iconName: String): PrecipitationIcon {
                PrecipitationIcon.entries.forEach {
                    if (it.iconName == iconName)
                        return it
                }
                // A name that matches no entry, such as "Snow" or "", falls back to RAIN rather
                // than throwing.
                return RAIN
            }
        }
    }

    companion object {
        /**
         * The placeholder amount is dashes, with the RAIN icon.
         */
        val empty =
            WidgetWeatherPrecipitation(amount = "- - mm", icon = PrecipitationIcon.RAIN)
    }
}
