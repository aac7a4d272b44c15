/*
 * Exposes ItemContentBoxLargeBinding.inflate as a function object that ViewBindings.bindingFrom
 * can call for the large content box row. The inflater, parent and attach flag are forwarded as
 * given.
 */
package se.braleria.weatherapp.ui.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding

internal object ItemContentBoxLargeInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemContentBoxLargeBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ItemContentBoxLargeBinding {
        return ItemContentBoxLargeBinding.inflate(inflater, parent, attachToParent)
    }
}
