package app.ui.binding

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import se.braleria.weatherapp.util.resources.ResourcesProvider

/** What the app's views take from Koin when they are inflated (HeartButton: ResourcesProvider). */
internal fun startViewsKoin(context: Context) {
    startKoin {
        androidContext(context)
        modules(module { single { ResourcesProvider(get()) } })
    }
}

internal fun stopViewsKoin() = stopKoin()
