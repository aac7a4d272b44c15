/*
 * A Screen for a map, given mapTypeUrl as text.
 */
package analytics

data class Maps(
    val mapTypeUrl: String?,
) : Screen(mapTypeUrl.toString())
