/*
 * Fetches platform services from the application context given to Koin through androidContext().
 */
package se.braleria.weatherapp.data.di

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * System service providers (notification, power, connectivity), all registered as factories.
 */
val systemModule =
    module {
        // Each definition is keyed by its cast type. As a factory, it calls getSystemService again
        // on every injection instead of caching the result.
        factory {
            androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        factory {
            androidContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        }
        factory {
            androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
    }
