/*
 * Supplies a DayDetailsAdapter on demand: every invoke hands the callbacks, qualifier and
 * DayDetailsAdapter class to ef.a_2 calls, passing the parameters lambda on uninvoked.
 */
package app.dayDetails

import android.content.ComponentCallbacks
import se.braleria.weatherapp.ui.day.details.adapter.DayDetailsAdapter

class AdapterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: sf.a_2?,
    private val parameters: () -> Any
) : () -> DayDetailsAdapter {

    override fun invoke(): DayDetailsAdapter {
        return ef.a_2.a(componentCallbacks)
            .b(DayDetailsAdapter::class, qualifier, parameters)
    }
}
