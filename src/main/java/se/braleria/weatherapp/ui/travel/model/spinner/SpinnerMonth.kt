/*
 * Pairs a displayed month name with a fixed code; toString returns only the name.
 */
package se.braleria.weatherapp.ui.travel.model.spinner

data class SpinnerMonth(
    val name: String,
    val code: String
) {
    override fun toString(): String {
        return name
    }
}
