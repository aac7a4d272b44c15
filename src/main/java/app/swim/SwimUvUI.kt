/*
 * Holds optional UV description text and an optional colour attribute id.
 */
package app.swim

data class SwimUvUI(
    val description: String?,
    val highValueColorAttrId: Int?
)
