/*
 * Sealed two-case wrapper whose ifPresent gives Some's element, or null for None.
 */
package se.braleria.weatherapp.data

sealed class Optional<out T> {

    class None<out T> : Optional<T>()

    data class Some<out T>(val element: T) : Optional<T>()

    val ifPresent: T?
        get() = when (this) {
            is None -> null
            is Some -> this.element
        }

}
