/*
 * Makes SwimAllReviewsItemBinding, imported as ItemSwimAllReviewsBinding, inflatable through a
 * singleton that doubles as a function value of the matching three-argument type.
 */
package se.braleria.weatherapp.ui.swim.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SwimAllReviewsItemBinding as ItemSwimAllReviewsBinding

internal object SwimAllReviewsItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemSwimAllReviewsBinding {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSwimAllReviewsBinding {
        return ItemSwimAllReviewsBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Calling the object itself goes through inflate with the same arguments, so both entry points
     * behave alike.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSwimAllReviewsBinding {
        return inflate(inflater, parent, attachToParent)
    }
}
