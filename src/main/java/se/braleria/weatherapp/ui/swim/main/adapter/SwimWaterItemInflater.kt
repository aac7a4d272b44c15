/*
 * Singleton function value that inflates ItemSwimWaterBinding, usable both by calling inflate by
 * name and by invoking the object directly.
 */
package se.braleria.weatherapp.ui.swim.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemSwimWaterBinding

internal object SwimWaterItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemSwimWaterBinding {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSwimWaterBinding {
        return ItemSwimWaterBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Sends every argument unchanged to inflate, which calls the binding's own inflate.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSwimWaterBinding {
        return inflate(inflater, parent, attachToParent)
    }
}
