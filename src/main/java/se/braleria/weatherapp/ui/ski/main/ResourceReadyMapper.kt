/*
 * Passes each value through unchanged, so it acts as an identity mapping.
 */
package se.braleria.weatherapp.ui.ski.main

import io.reactivex.functions.Function

object ResourceReadyMapper : Function<Any, Any> {
    override fun apply(t: Any): Any = t
}
