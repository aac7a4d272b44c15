/*
 * A () -> Tracker function object whose invoke asks the callbacks' Koin for the Tracker class, with the
 * qualifier and parameters, keeping nothing between calls.
 */
package app.dayDetails

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import tracking.ScreenTracker as Tracker

class LazyProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: () -> org.koin.core.parameter.ParametersHolder
) : () -> Tracker {

    override fun invoke(): Tracker {
        return componentCallbacks.getKoin()
            .get(Tracker::class, qualifier, parameters)
    }
}
