/*
 * Holds the parts of a golf forecast screen: an ordered item list that mixes sunrise, sunset,
 * hourly and ad entries, plus an optional heading, sponsor, column header, full-forecast link and
 * footer.
 */
package golf.model

import sponsor.Sponsor

/**
 * A simple immutable model of the golf details content ready to render.
 */
data class GolfDetails(
    val heading: String?,
    val sponsor: Sponsor?,
    val items: List<ForecastItem>,
    val itemsHeader: ItemsHeader?,
    val fullForecast: FullForecast?,
    val footer: GolfFooter?
) {

    data class FullForecast(
        val title: String,
        val deepLink: String
    )

    /**
     * Not sealed, so a when over items needs an else branch; Ad wraps a GolfAdPlacement so ads sit
     * in the same list as forecast rows.
     */
    interface ForecastItem {

        data class Sunrise(val text: String, val time: String) : ForecastItem

        data class Sunset(val text: String, val time: String) : ForecastItem

        /**
         * Every field is a preformatted string except windDirection and the precipitationFaded
         * flag.
         */
        data class Hour(
            val dateTime: String,
            val symbol: String,
            val temperature: String,
            val feelsLike: String,
            val precipitationInMm: String,
            val precipitationFaded: Boolean,
            val wind: String,
            val windDirection: Int
        ) : ForecastItem

        data class Ad(val placement: GolfAdPlacement) : ForecastItem
    }

    data class ItemsHeader(
        val date: String,
        val temperature: String,
        val feelsLike: String,
        val precipitation: String,
        val wind: String
    )
}
