/*
 * Supplies a DayDetailsAdapter on demand: every invoke hands the callbacks, qualifier and
 * DayDetailsAdapter class to ef.a_2 calls, passing the parameters lambda on uninvoked.
 */
package app.dayDetails

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import se.braleria.weatherapp.ui.day.details.adapter.DayDetailsAdapter

class AdapterProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: () -> org.koin.core.parameter.ParametersHolder
) : () -> DayDetailsAdapter {

    override fun invoke(): DayDetailsAdapter {
        return componentCallbacks.getKoin()
            .get(DayDetailsAdapter::class, qualifier, parameters)
    }
}
