package impression

import android.view.View

/** A list row that [ViewOnceTracker] and [DwellTracker] report once it has been seen. */
interface TrackableItem {
    /** Identifies the row's content, so each one is reported once. */
    fun trackingKey(): String

    fun trackedView(): View

    /** Whether the row may be reported now (an ad only once it has loaded). */
    fun isTracking(): Boolean = true
}
