/*
 * Warnings payload: a list of sections and one required footer.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningsDto(
    val sections: List<WarningSectionDto>,
    val footer: WarningsFooterDto,
)
