package app.swipe2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.golf.ItemRecentlySearchedHeader

internal class FadeOutItemAnimator : DefaultItemAnimator() {
    private var fadeOutEnabled = false

    override fun A(holder: RecyclerView.ViewHolder?): Boolean {
        if (holder !is ItemRecentlySearchedHeader.ViewHolder || !fadeOutEnabled) {
            return super.A(holder)
        }

        holder.itemView.animate().alpha(0f)
            .setDuration(o())
            .setStartDelay(300)
            .setListener(RemoveAnimatorListener(holder, this))
            .start()
        return true
    }

    fun setFadeOutEnabled(fadeOutEnabled: Boolean) {
        this.fadeOutEnabled = fadeOutEnabled
    }

    private class RemoveAnimatorListener(
        private val holder: RecyclerView.ViewHolder, private val animator: FadeOutItemAnimator
    ) :
        AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            (holder as ItemRecentlySearchedHeader.ViewHolder).itemView.alpha = 1f
            animator.H(holder)
            if (!animator.p()) {
                animator.i()
            }
        }
    }

    companion object
}
