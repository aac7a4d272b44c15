package app.search.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.g_2
import ui.swim.items.RecentSearchHeaderItem

class FadeOutItemAnimator : g_2() {

    private var fadeEnabled = false

    override fun A(holder: RecyclerView.ViewHolder): Boolean {
        return if (holder is RecentSearchHeaderItem.ViewHolder && fadeEnabled) {
            holder.animateFadeOut()
            true
        } else {
            super.A(holder)
        }
    }

    private fun RecentSearchHeaderItem.ViewHolder.animateFadeOut() {
        itemView.animate()
            .alpha(0f)
            .setDuration(this@FadeOutItemAnimator.o())
            .setStartDelay(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    itemView.alpha = 1f
                    this@FadeOutItemAnimator.H(this@animateFadeOut)

                    if (!this@FadeOutItemAnimator.p()) {
                        this@FadeOutItemAnimator.i()
                    }
                }
            }).start()
    }

    fun setFadeEnabled(enabled: Boolean) {
        fadeEnabled = enabled
    }

    companion object
}
