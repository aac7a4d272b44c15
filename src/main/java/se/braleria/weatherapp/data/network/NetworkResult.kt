/*
 * Holds either a call's typed result or the throwable that made it fail.
 */
package se.braleria.weatherapp.data.network

sealed class NetworkResult<T> {

    data class Success<T>(val result: T) : NetworkResult<T>()

    data class Error<T>(val throwable: Throwable) : NetworkResult<T>()
}
