package formatting

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span drawn in the middle of its text line, moved down by offsetTop pixels; with
 * centerVertically false it sits on the baseline. With keepLineHeight the line keeps the text's
 * own height.
 */
class VerticalImageSpan(
    drawable: Drawable,
    private val offsetTop: Int,
    private val centerVertically: Boolean,
    private val keepLineHeight: Boolean,
) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null && !keepLineHeight) {
            val textMetrics = paint.fontMetricsInt
            fm.ascent = minOf(textMetrics.ascent, -bounds.height())
            fm.descent = textMetrics.descent
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        val image = drawable
        val textMetrics = paint.fontMetricsInt
        val translateY = if (centerVertically) {
            y + (textMetrics.descent + textMetrics.ascent) / 2 - image.bounds.height() / 2
        } else {
            y - image.bounds.bottom
        }
        canvas.save()
        canvas.translate(x, (translateY + offsetTop).toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
