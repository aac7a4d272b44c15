/*
 * Nested data classes mirror a config object with an optional cmp section that holds four lists of
 * purpose id strings, one list per category.
 */
package se.braleria.weatherapp.data.network.config

data class ConfigDto(
    val config: Config
) {
    data class Config(
        val cmp: CmpConfig?
    )

    data class CmpConfig(
        val purposeIds: PurposeIds
    )

    data class PurposeIds(
        val marketing: List<String>,
        val analytics: List<String>,
        val advertising: List<String>,
        val personalisation: List<String>
    )
}
