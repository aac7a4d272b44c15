/*
 * Hands out bottom-to-top gradients for five fixed color pairs, building each index's
 * GradientDrawable once and returning a fresh mutated copy of its cached constant state on every
 * call.
 */
package app.jalbetia

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray

object GradientDrawables {
    private val gradientColors = arrayOf(
        intArrayOf(0xFF00A1FC.toInt(), 0xFF00AAFF.toInt()),
        intArrayOf(0xFF008DEB.toInt(), 0xFF00AAFF.toInt()),
        intArrayOf(0xFF0080E0.toInt(), 0xFF00AAFF.toInt()),
        intArrayOf(0xFF0470CF.toInt(), 0xFF00AAFF.toInt()),
        intArrayOf(0xFF0067C7.toInt(), 0xFF00AAFF.toInt())
    )

    // Constant states are cached so each gradient is built only once.
    private val drawableCache = SparseArray<Drawable.ConstantState>()

    fun getGradientDrawable(index: Int): Drawable {
        // Indexes outside 0..4 throw IllegalArgumentException; gradientColors holds exactly five
        // pairs.
        require(index in 0..4)

        var constantState: Drawable.ConstantState? = drawableCache[index]

        if (constantState == null) {
            constantState = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, gradientColors[index]
            ).constantState!!
            drawableCache.put(index, constantState)
        }

        // mutate() keeps changes to the returned drawable from spreading to other copies.
        return constantState.newDrawable().mutate()
    }
}
