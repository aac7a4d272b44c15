/*
 * Keeps a Koin instance and a private map keyed by arbitrary values.
 */
package app.di3

import org.koin.core.Koin

class ServiceHolder(
    private val _koin: Koin
) {

    private val services: Map<Any?, Any?> = HashMap()
}
