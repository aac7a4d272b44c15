/*
 * Groups three icon values and three temperature labels with two hour labels.
 */
package app.model

data class ForecastThreeHours(
    val sunIcons: Triple<Int, Int, Int>,
    val temperatures: Triple<String, String, String>,
    val futureHours: Pair<String, String>
)
