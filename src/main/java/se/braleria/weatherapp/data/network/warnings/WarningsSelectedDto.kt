/*
 * Sections and footer as in the warnings payload, plus an index button.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningsSelectedDto(
    val sections: List<WarningSectionDto>,
    val footer: WarningsFooterDto,
    val indexButton: WarningsSelectedIndexButton,
) {
    data class WarningsSelectedIndexButton(
        val text: String,
    )
}
