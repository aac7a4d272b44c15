/*
 * States of a loading resource; Success holds no data, so as ResourceState<Nothing> it fits any T.
 */
package se.braleria.weatherapp.data

sealed class ResourceState<out T> {

    class Loading<out T> : ResourceState<T>()

    data class Ready<out T>(val data: T) : ResourceState<T>()

    data class Error<out T>(val throwable: Throwable) : ResourceState<T>()

    data object Success : ResourceState<Nothing>()
}
