/*
 * UV reading with nullable value, safe sun time and description fields.
 */
package se.braleria.weatherapp.data.network.swim

data class Uv(
    val value: Int?,
    val safeTimeInSun: String?,
    val description: String?
) {
    companion object {
        const val VALUE_HIGH: Int = 6
    }
}
