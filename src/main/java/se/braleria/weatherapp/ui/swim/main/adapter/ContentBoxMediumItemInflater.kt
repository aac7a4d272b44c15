/*
 * Wraps ContentBoxMediumBinding, aliased here as ItemContentBoxMediumBinding, in a singleton that
 * is itself an inflater function, so callers can hand it over as a value.
 */
package se.braleria.weatherapp.ui.swim.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ContentBoxMediumBinding as ItemContentBoxMediumBinding

internal object ContentBoxMediumItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemContentBoxMediumBinding {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemContentBoxMediumBinding {
        return ItemContentBoxMediumBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Function-call syntax on the object ends up in inflate, so both paths give the same binding.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemContentBoxMediumBinding {
        return inflate(inflater, parent, attachToParent)
    }
}
