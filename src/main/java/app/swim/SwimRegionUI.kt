/*
 * Holds an optional region name, combined region-and-date text and a favourite flag.
 */
package app.swim

data class SwimRegionUI(
    val name: String?,
    val regionAndDate: String,
    val isFavourite: Boolean
)
