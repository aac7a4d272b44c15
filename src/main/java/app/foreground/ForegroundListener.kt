package app.foreground

import android.app.Activity

/** Told of a screen's pauses and resumes; calls onReturnedToForeground on the first resume after a pause. */
abstract class ForegroundListener {
    private var paused = false

    abstract fun onReturnedToForeground()

    fun onActivityPaused(activity: Activity) {
        paused = true
    }

    fun onActivityResumed(activity: Activity) {
        if (paused) {
            paused = false
            onReturnedToForeground()
        }
    }
}
