package se.braleria.weatherapp.ui.favourites.forecast

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import se.braleria.weatherapp.ui.main.adapter.MainPagerAdapter

class MainPagerAdapterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MainPagerAdapter {
    override fun invoke(): MainPagerAdapter = callbacks.getKoinScope().get(qualifier, parameters)
}
