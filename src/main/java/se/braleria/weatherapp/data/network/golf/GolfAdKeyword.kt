/*
 * Pairs one targeting key with its list of values, so a key can carry several values.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfAdKeyword(
    val key: String,
    val values: List<String>,
)
