/*
 * Lets ViewBindings.bindingFrom inflate the small content box binding by presenting its inflate
 * method as a three-argument function. The inflater, parent and attach flag go through unchanged.
 */
package se.braleria.weatherapp.ui.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemContentBoxSmallBinding

internal object ItemContentBoxSmallInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemContentBoxSmallBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ItemContentBoxSmallBinding {
        return ItemContentBoxSmallBinding.inflate(inflater, parent, attachToParent)
    }
}
