/*
 * An item animator that, while fading is enabled, fades out removed recent-search header rows
 * instead of running the default removal. All other removals go through DefaultItemAnimator
 * unchanged. The fade waits 300 ms, runs for removeDuration, then restores alpha and reports the
 * finish itself.
 */
package app.search.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import ui.swim.items.ItemSwimRecentlySearchedHeader as RecentSearchHeaderItem

class FadeOutItemAnimator : DefaultItemAnimator() {

    private var fadeEnabled = false

    /**
     * Returning true tells RecyclerView that this removal is animated and that
     * dispatchRemoveFinished will follow. The fade listener makes that call.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        return if (holder is RecentSearchHeaderItem.ViewHolder && fadeEnabled) {
            holder.animateFadeOut()
            true
        } else {
            super.animateRemove(holder)
        }
    }

    private fun RecentSearchHeaderItem.ViewHolder.animateFadeOut() {
        itemView.animate()
            .alpha(0f)
            .setDuration(this@FadeOutItemAnimator.removeDuration)
            .setStartDelay(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Alpha is reset because the same view can be recycled for another row, which
                    // would otherwise stay invisible.
                    itemView.alpha = 1f
                    this@FadeOutItemAnimator.dispatchRemoveFinished(this@animateFadeOut)

                    // Overall completion is reported only when no other animations in this
                    // animator are still running.
                    if (!this@FadeOutItemAnimator.isRunning) {
                        this@FadeOutItemAnimator.dispatchAnimationsFinished()
                    }
                }
            }).start()
    }

    fun setFadeEnabled(enabled: Boolean) {
        fadeEnabled = enabled
    }

    companion object
}
