/*
 * Lets through only values that are ResourceState.Ready, whatever their type argument; other
 * values fail the test.
 */
package se.braleria.weatherapp.ui.ski.main

import io.reactivex.functions.Predicate

import se.braleria.weatherapp.data.ResourceState

object ResourceReadyFilter : Predicate<Any> {
    override fun test(t: Any) = t is ResourceState.Ready<*>
}
