/*
 * Gives the tracker's fixed identity values: constant name, type and version name, plus a version
 * code read from the build configuration.
 */
package com.oblera.pulse.tracker.environment

import com.oblera.pulse.tracker.api.BuildConfig

class TrackerProperties {
    val name: String
        get() = "AndroidPulseTracker"

    val type: String
        get() = "Android"

    val versionCode: Int
        get() {
            // Typed as Number so toInt also narrows a wider build constant to Int.
            val trackerVersionCode: Number = BuildConfig.TRACKER_VERSION_CODE
            return trackerVersionCode.toInt()
        }

    val versionName: String
        get() = "10.0.3"
}
