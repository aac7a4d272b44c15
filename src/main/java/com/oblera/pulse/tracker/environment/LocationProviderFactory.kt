/*
 * Builds a `LocationProvider` backed by `GPLocationProvider`. The instance is fetched once, at
 * creation. If fetching it throws anything, including an `Error`, the factory returns a provider
 * whose `get` always answers null.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context
import android.location.Location
import com.oblera.pulse.tracker.internal.gpservices.GPLocationProvider

class LocationProviderFactory {
    companion object {
        @JvmStatic
        fun create(context: Context): LocationProvider {
            return try {
                val provider = GPLocationProvider.getInstance(context)
                object : LocationProvider {
                    override fun get(): Location? = provider.getLocation()
                }
            } catch (t: Throwable) {
                object : LocationProvider {
                    override fun get(): Location? = null
                }
            }
        }
    }
}
