/*
 * Holds the purposes a user has granted and whether everything was accepted.
 */
package se.braleria.weatherapp.data.repository.consent.model

data class ConsentsEntity(
    val grantedPurposes: List<String> = listOf(),
    val hasAcceptedAll: Boolean = false,
)
