/*
 * Wraps a Koin lookup in a zero-argument function so the caller can put off resolving ConsentUi
 * until it invokes it. Each invoke repeats the lookup with the stored qualifier and parameters.
 * Whether that yields a new instance depends on how the binding is defined.
 */
package se.braleria.weatherapp.ui.more

import android.content.ComponentCallbacks
import cn.ConsentUi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves ConsentUi from the Koin scope of the given component.
class MoreActivityKoinResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ConsentUi {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ConsentUi = callbacks.getKoinScope().get(ConsentUi::class, qualifier, parameters)
}
