/*
 * Small helpers for repository code: age checks on a Date against an injectable clock, mapping an
 * Appearance to the network color scheme, and cutting a Double to a fixed number of decimals
 * before formatting it.
 */
package se.braleria.weatherapp.data.repository

import app.appearance.Appearance
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.pow
import kotlin.time.Duration
import se.braleria.weatherapp.data.network.NetworkContract

/**
 * True only when this date lies strictly more than the given minutes before nowFn(), for example
 * 60 minutes subtracts 3,600,000 ms.
 */
fun Date.isOlderThan(minutes: Int, nowFn: () -> Date = { Date() }): Boolean {
    return nowFn().time - minutes * 60 * 1000 > this.time
}

fun Date.isNotOlderThan(duration: Duration, nowFn: () -> Instant = { Instant.now() }): Boolean {
    return toInstant().isAfter(nowFn().minus(duration.inWholeMilliseconds, ChronoUnit.MILLIS))
}

internal fun Appearance.toColorScheme(): NetworkContract.Repository.ColorScheme {
    return when (isDark) {
        true -> NetworkContract.Repository.ColorScheme.Dark
        false -> NetworkContract.Repository.ColorScheme.Light
    }
}

/**
 * floor rounds toward negative infinity, so 1.23456 gives 1.2345 but -1.23456 gives -1.2346.
 */
fun Double.truncate(decimals: Int = 4): Double {
    val multiplier = 10.0.pow(decimals)
    return floor(this * multiplier) / multiplier
}

fun Double.toTruncatedString(numDecimals: Int = 4): String {
    // Locale.US keeps a dot as the decimal separator on every device locale.
    return "%.${numDecimals}f".format(Locale.US, this.truncate(numDecimals))
}
