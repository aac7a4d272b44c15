/*
 * Wraps the keyword list; the list mapper uses an empty one when keywords are absent.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimAdKeywords(
    val xandr: List<SwimAdKeyword>
)
