/*
 * Span that swaps in the given typeface for both drawing and measuring, so the layout size matches
 * what is drawn.
 */
package typography

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class TypefaceSpan(
    private val typeface: Typeface?
) : MetricAffectingSpan() {

    private fun applyTypeface(paint: TextPaint) {
        // Keeps the bold or italic style the paint already has; 0 means normal when the paint has
        // no typeface.
        val style = paint.typeface?.style ?: 0
        paint.typeface = Typeface.create(typeface, style)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }
}
