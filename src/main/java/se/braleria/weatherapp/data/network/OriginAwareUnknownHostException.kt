/*
 * A DNS lookup failure that keeps the failing URL and a caller-given origin label, and lists host,
 * origin and URL in its message.
 */
package se.braleria.weatherapp.data.network

import java.net.UnknownHostException

import okhttp3.HttpUrl

class OriginAwareUnknownHostException(
    val origin: String,
    val url: HttpUrl,
    cause: Throwable
) : UnknownHostException(
    "DNS failed host=${url.host} origin=$origin url=$url"
) {
    /**
     * The superclass constructor takes only a message, so the cause is attached here; initCause
     * may be called only once per throwable.
     */
    init {
        initCause(cause)
    }
}
