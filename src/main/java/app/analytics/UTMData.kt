/*
 * Holds five optional UTM fields, which toUtmData copies from UTMArgs by name.
 */
package app.analytics

data class UTMData(
    val campaign: String?,
    val channel: String?,
    val content: String?,
    val source: String?,
    val terms: String?,
)
