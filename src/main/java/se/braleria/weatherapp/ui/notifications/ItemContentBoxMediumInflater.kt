/*
 * Wraps ItemContentBoxMediumBinding.inflate in a function type so the item type factory can hand
 * it to ViewBindings.bindingFrom for medium content box rows. All three arguments are forwarded
 * untouched.
 */
package se.braleria.weatherapp.ui.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ContentBoxMediumBinding as ItemContentBoxMediumBinding

internal object ItemContentBoxMediumInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemContentBoxMediumBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ItemContentBoxMediumBinding {
        return ItemContentBoxMediumBinding.inflate(inflater, parent, attachToParent)
    }
}
