/*
 * Fades out removed rows of one header view holder type, after a 300 ms delay, but only while the
 * fade flag is on. Every other removal uses the default animation. When the fade ends, the nested
 * listener completes the removal.
 */
package app.swipe2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.golf.ItemRecentlySearchedHeader

internal class FadeOutItemAnimator : DefaultItemAnimator() {
    private var fadeOutEnabled = false

    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        if (holder !is ItemRecentlySearchedHeader.ViewHolder || !fadeOutEnabled) {
            return super.animateRemove(holder)
        }

        holder.itemView.animate().alpha(0f)
            .setDuration(removeDuration)
            .setStartDelay(300)
            .setListener(RemoveAnimatorListener(holder, this))
            .start()
        // Returning true tells RecyclerView that the removal stays pending until the listener
        // reports it finished.
        return true
    }

    fun setFadeOutEnabled(fadeOutEnabled: Boolean) {
        this.fadeOutEnabled = fadeOutEnabled
    }

    private class RemoveAnimatorListener(
        private val holder: RecyclerView.ViewHolder, private val animator: FadeOutItemAnimator
    ) :
        AnimatorListenerAdapter() {

        /**
         * Restores full opacity before the removal is reported, so a reused view does not stay
         * invisible. The final call fires only once no other animation is still running.
         */
        override fun onAnimationEnd(animation: Animator) {
            (holder as ItemRecentlySearchedHeader.ViewHolder).itemView.alpha = 1f
            animator.dispatchRemoveFinished(holder)
            if (!animator.isRunning) {
                animator.dispatchAnimationsFinished()
            }
        }
    }

    companion object
}
