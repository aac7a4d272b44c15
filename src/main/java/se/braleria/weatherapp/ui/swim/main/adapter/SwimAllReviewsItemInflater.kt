package se.braleria.weatherapp.ui.swim.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import se.braleria.weatherapp.databinding.ItemSwimAllReviewsBinding

internal object SwimAllReviewsItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemSwimAllReviewsBinding {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSwimAllReviewsBinding {
        return ItemSwimAllReviewsBinding.inflate(inflater, parent, attachToParent)
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSwimAllReviewsBinding {
        return inflate(inflater, parent, attachToParent)
    }
}
