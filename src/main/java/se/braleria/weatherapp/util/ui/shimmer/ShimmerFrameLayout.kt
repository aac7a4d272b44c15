/*
 * Fades this layout's alpha from full to 0.4 and back in a loop while it is attached to a window;
 * detaching cancels the loop and restores full opacity.
 */
package se.braleria.weatherapp.util.ui.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

// A loading placeholder: its content pulses between faint and full while the view is attached.
class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pulse = ValueAnimator.ofFloat(1f, 0.4f).apply {
        duration = 800L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { alpha = it.animatedValue as Float }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pulse.start()
    }

    override fun onDetachedFromWindow() {
        pulse.cancel()
        // cancel leaves alpha at whatever value the last frame set, so it is reset to full here.
        alpha = 1f
        super.onDetachedFromWindow()
    }
}
