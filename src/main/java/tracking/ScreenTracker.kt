package tracking

import androidx.lifecycle.LifecycleOwner

/** Reports one screen to the screen trackers each time the registered lifecycle resumes. */
interface ScreenTracker {
    fun register(lifecycleOwner: LifecycleOwner)

    fun trackScreen()
}
