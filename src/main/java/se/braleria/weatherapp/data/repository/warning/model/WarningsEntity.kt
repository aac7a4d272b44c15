/*
 * Holds an update time string, the warning sections and a footer text.
 */
package se.braleria.weatherapp.data.repository.warning.model

data class WarningsEntity(
    val updatedAt: String,
    val sections: List<WarningSectionEntity>,
    val footerText: String
) {
    companion object {
        /**
         * Shared instance with no sections, which callers can compare by data class equality.
         */
        val EMPTY = WarningsEntity("", emptyList(), "")
    }
}
