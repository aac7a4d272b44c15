/*
 * Fetches platform services from the application context given to Koin through androidContext().
 */
package se.braleria.weatherapp.data.di

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager
import java.text.NumberFormat
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.Module
import org.koin.dsl.module
import se.braleria.weatherapp.util.locale.LocaleProvider

/**
 * System service providers (notification, power, connectivity), all registered as factories.
 */
val systemModule =
    module {
        val system = SystemModule()
        // Each definition is keyed by its cast type. As a factory, it calls getSystemService again
        // on every injection instead of caching the result.
        factory {
            system.provideNotificationManager(androidContext())
        }
        factory {
            system.providePowerManager(androidContext())
        }
        factory {
            system.provideConnectivityManager(androidContext())
        }
    }

/**
 * Koin module marker for the platform's system services and the number format of the app's locale.
 */
@Module
class SystemModule {
    fun provideNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun providePowerManager(context: Context): PowerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager

    fun provideConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun provideDecimalFormat(localeProvider: LocaleProvider): NumberFormat =
        NumberFormat.getInstance(localeProvider.default)
}
