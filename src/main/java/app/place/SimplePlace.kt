/*
 * Reduced place holding only an id, a name and optional coordinates.
 */
package app.place

import geo.Coordinates2 as Coordinates

data class SimplePlace(
    val id: String,
    val name: String,
    val coordinates: Coordinates?
)
