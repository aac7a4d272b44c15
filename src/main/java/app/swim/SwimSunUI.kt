/*
 * Pairs optional safe-time-in-sun text with a non-null safeSunUrl string.
 */
package app.swim

data class SwimSunUI(
    val safeTimeInTheSun: String?,
    val safeSunUrl: String
)
