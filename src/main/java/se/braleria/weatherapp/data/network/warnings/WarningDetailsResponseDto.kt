/*
 * Top-level detail response; Mapper reads every field through warning.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsResponseDto(
    val warning: WarningDetailsDto
)
