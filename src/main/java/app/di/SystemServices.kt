/*
 * Provides Android system services and a locale-based number format to Koin. Each is a factory
 * that delegates to one SystemModule instance and runs its provider again on every lookup.
 */
package app.di

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.data.di.SystemModule
import java.text.NumberFormat

/**
 * Ignores its receiver, and each call builds a new Module.
 */
fun SystemModule.systemModule(): Module = createSystemModule()

fun createSystemModule(): Module {
    return module {
        // Created once when the module block runs, then shared by all four factory lambdas below.
        val module = SystemModule()

        val notificationManagerDefinition = factory<NotificationManager> { _ ->
            module.provideNotificationManager(get<Context>())
        }
        notificationManagerDefinition bind NotificationManager::class

        val powerManagerDefinition = factory<PowerManager> { _ ->
            module.providePowerManager(get<Context>())
        }
        powerManagerDefinition bind PowerManager::class

        val connectivityManagerDefinition = factory<ConnectivityManager> { _ ->
            module.provideConnectivityManager(get<Context>())
        }
        connectivityManagerDefinition bind ConnectivityManager::class

        // Takes its input from LocaleProvider2 rather than Context, unlike the three service
        // factories above.
        val decimalFormatDefinition = factory<NumberFormat> { _ ->
            module.provideDecimalFormat(get<LocaleProvider2>())
        }
        decimalFormatDefinition bind NumberFormat::class
    }
}
