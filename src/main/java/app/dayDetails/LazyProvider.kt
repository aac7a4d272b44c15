/*
 * A () -> Tracker function object whose invoke calls ef.a_2 with the callbacks, Tracker class,
 * qualifier and parameters, keeping nothing between calls.
 */
package app.dayDetails

import android.content.ComponentCallbacks
import tracking.Tracker

class LazyProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: sf.a_2?,
    private val parameters: () -> Any
) : () -> Tracker {

    override fun invoke(): Tracker {
        return ef.a_2.a(componentCallbacks)
            .b(Tracker::class, qualifier, parameters)
    }
}
