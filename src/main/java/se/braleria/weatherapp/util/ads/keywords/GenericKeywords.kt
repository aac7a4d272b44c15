/*
 * Ad-targeting keyword values: eight fields set by the caller, four fixed values, and nested
 * holders for an advertising id and geo tags.
 */
package se.braleria.weatherapp.util.ads.keywords

data class GenericKeywords(
    val adFormats: List<String>,
    val adSize: String,
    val sdkVersion: String,
    val appVersion: String,
    val screenWidth: String,
    val screenHeight: String,
    val section: String,
    val page: String
) {
    /**
     * These four are body properties, so equals, hashCode, toString and copy ignore them.
     */
    val adType: String = "native"
    val orientation = "portrait"
    val blankValue = ""
    val deviceType = "mobile"

    data class Advertising(val id: String?)

    data class Glimr(
        val geoTags: List<String>,
        val geoFenceTags: List<String>,
        val geoWeatherTags: List<String>
    )
}
