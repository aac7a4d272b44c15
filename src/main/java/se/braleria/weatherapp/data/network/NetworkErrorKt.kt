/*
 * Converts a Retrofit HttpException into a NetworkError and uses an empty URL when no request URL
 * is available.
 */
@file:JvmName("NetworkErrorKt")

package se.braleria.weatherapp.data.network

import retrofit2.HttpException

fun HttpException.toNetworkError(): NetworkError = NetworkError(code(), response()?.raw()?.request?.url?.toString() ?: "", this)
