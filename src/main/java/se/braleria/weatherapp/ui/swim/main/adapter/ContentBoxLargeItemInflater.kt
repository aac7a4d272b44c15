/*
 * Turns ContentBoxLargeBinding.inflate, imported under the alias ItemContentBoxLargeBinding, into
 * a singleton function value that can be passed wherever a three-argument inflater is expected.
 */
package se.braleria.weatherapp.ui.swim.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding

internal object ContentBoxLargeItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemContentBoxLargeBinding {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemContentBoxLargeBinding {
        return ItemContentBoxLargeBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Calling the object as a function sends all three arguments unchanged to inflate.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemContentBoxLargeBinding {
        return inflate(inflater, parent, attachToParent)
    }
}
