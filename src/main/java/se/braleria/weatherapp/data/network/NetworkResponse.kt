/*
 * Generic wrapper for Api payload items; building it without arguments gives an empty list.
 */
package se.braleria.weatherapp.data.network

data class NetworkResponse<T>(
    val items: List<T> = listOf()
)
