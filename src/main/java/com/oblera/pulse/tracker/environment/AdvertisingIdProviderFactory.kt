/*
 * Picks an AdvertisingIdProvider: one that always returns null when disabled or when creating
 * GPAdvertisingIdProvider throws, otherwise one that forwards each get() to retrieveAdvertisingId.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context
import com.oblera.pulse.tracker.internal.gpservices.GPAdvertisingIdProvider

class AdvertisingIdProviderFactory {

    companion object {

        @JvmStatic
        fun create(context: Context, disabled: Boolean): AdvertisingIdProvider {
            if (disabled) return NullAdvertisingIdProvider()

            // Only construction is guarded; it catches Throwable, so errors as well as exceptions
            // fall back to null. Failures inside later get() calls are not caught here.
            val provider = try {
                val gpProvider = GPAdvertisingIdProvider(context)
                object : AdvertisingIdProvider {
                    override fun get(): String? = gpProvider.retrieveAdvertisingId()
                }
            } catch (e: Throwable) {
                NullAdvertisingIdProvider()
            }
            return provider
        }

        private class NullAdvertisingIdProvider : AdvertisingIdProvider {
            override fun get(): String? = null
        }
    }
}
