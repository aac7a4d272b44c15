/*
 * Exception that carries an HTTP status code and request URL and wraps the original cause.
 */
package se.braleria.weatherapp.data.network

data class NetworkError(
    val code: Int,
    val url: String,
    val causeException: Throwable
) : Exception("NetworkError(code=$code, url=$url)", causeException)
