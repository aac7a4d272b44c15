/*
 * Pairs a spinner label with a metric key and sort order; toString returns only the label.
 */
package se.braleria.weatherapp.ui.travel.model.spinner

data class SpinnerAttribute(
    val name: String,
    val attribute: String,
    val sort: String
) {
    override fun toString(): String {
        return name
    }
}
