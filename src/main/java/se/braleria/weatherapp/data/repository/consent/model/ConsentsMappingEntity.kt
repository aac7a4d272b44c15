/*
 * Lists purpose identifiers per consent category, and every category defaults to an empty list.
 */
package se.braleria.weatherapp.data.repository.consent.model

data class ConsentsMappingEntity(
    val marketing: List<String> = listOf(),
    val analytics: List<String> = listOf(),
    val advertising: List<String> = listOf(),
    val personalisation: List<String> = listOf(),
)
