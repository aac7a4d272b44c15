/*
 * Exposes SwimWeatherItemBinding, aliased as ItemSwimWeatherBinding, through a singleton that
 * implements the three-argument inflater function type so it can be passed around as a value.
 */
package se.braleria.weatherapp.ui.swim.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SwimWeatherItemBinding as ItemSwimWeatherBinding

internal object SwimWeatherItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemSwimWeatherBinding {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSwimWeatherBinding {
        return ItemSwimWeatherBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Invoking the object delegates to inflate with the parent and attach flag as given.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSwimWeatherBinding {
        return inflate(inflater, parent, attachToParent)
    }
}
