/*
 * Offers ItemContentBoxSmallBinding.inflate through a singleton that also implements the
 * three-argument function type, so it can be stored or passed like a lambda.
 */
package se.braleria.weatherapp.ui.swim.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemContentBoxSmallBinding

internal object ContentBoxSmallItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemContentBoxSmallBinding {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemContentBoxSmallBinding {
        return ItemContentBoxSmallBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Passes the inflater, optional parent and attach flag straight through to inflate.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemContentBoxSmallBinding {
        return inflate(inflater, parent, attachToParent)
    }
}
