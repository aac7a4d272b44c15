/*
 * Pairs one targeting key with its list of values.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimAdKeyword(
    val key: String,
    val values: List<String>
)
