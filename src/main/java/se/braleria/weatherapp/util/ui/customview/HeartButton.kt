/*
 * Draws a heart-shaped toggle from paths laid out in a 31x31 coordinate space, with a small circle
 * badge holding a stroked icon when liked and a filled icon otherwise. A click does not change the
 * state itself: it reports the current liked value to the listener, and the caller pushes the new
 * state back through setLiked. An animated setLiked disables the view and pulses the badge icon.
 * The pulse's last frame starts a short fade of the heart color, and the fade's end listener
 * re-enables clicks. onDraw rebuilds every path on each frame from liked, animated, pulseScale and
 * the current heart paint color.
 */
package se.braleria.weatherapp.util.ui.customview

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.R

class HeartButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), KoinComponent {
    /**
     * Set from display metrics in init and 0 until then; it converts the 31 dp default size and
     * the stroke widths into pixels.
     */
    private var density: Float = 0.toFloat()
    private var liked: Boolean = false
    /**
     * Stays true after an animated setLiked, so every later onDraw keeps applying pulseMatrix
     * until a non-animated call resets it.
     */
    private var animated: Boolean = false
    /**
     * Clicking before setOnHeartButtonClickListener is called throws
     * UninitializedPropertyAccessException in handleClick.
     */
    private lateinit var onHeartButtonClickListener: (Boolean) -> Unit

    /**
     * Resolved from Koin while the view is being constructed, so Koin must already be started when
     * this view is inflated.
     */
    private val colorResolver: ResourcesProvider = get()

    private val outlineColor: Int = colorResolver.getColor(R.color.orange)

    private val activeColor: Int = colorResolver.getColor(R.color.red)

    private val inactiveColor: Int = colorResolver.getColor(R.color.skyBluePale)

    /**
     * Badge circle color; it is read only in onDraw.
     */
    private var fillColor: Int = colorResolver.getColor(R.color.white)

    private val heartPath = Path()
    private val heartPaint = Paint()
    private val outlinePath = Path()
    private val outlinePaint = Paint()
    private val iconPath = Path()
    private val iconPaint = Paint()

    private val bounds = RectF()
    private val circlePath = Path()
    private val circlePaint = Paint()
    private val circleBounds = RectF()

    private val scaleMatrix = Matrix()
    private val colorAnimator = ValueAnimator()
    /**
     * Its 0..1 output becomes pulseScale, so the icon grows from zero size to full size around its
     * own center.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(0f, 1f)
    private val pulseMatrix = Matrix()
    private var pulseScale = 1f

    /**
     * Runs after the property initializers above, because Kotlin runs initializers and init blocks
     * in declaration order.
     */
    init {
        init(context)
    }

    /**
     * Rebuilds iconPath in the 31x31 space, and onDraw scales it afterwards; stroke widths here
     * are density pixels, so they do not follow the view's size.
     */
    private fun buildIcon(liked: Boolean) {
        if (liked) {
            iconPaint.style = Paint.Style.STROKE
            iconPaint.strokeWidth = density * 3
            iconPath.reset()
            iconPath.moveTo(20.92f, 18.13f)
            iconPath.lineTo(23.45f, 20.57f)
            iconPath.lineTo(28.25f, 15.94f)
        } else {
            iconPaint.style = Paint.Style.FILL
            iconPaint.strokeWidth = density * 1
            iconPath.reset()
            iconPath.moveTo(25.46f, 17f)
            iconPath.lineTo(25.46f, 14f)
            iconPath.cubicTo(25.46f, 13.46f, 25.01f, 13f, 24.46f, 13f)
            iconPath.cubicTo(23.91f, 13f, 23.46f, 13.45f, 23.46f, 14f)
            iconPath.lineTo(23.46f, 17f)
            iconPath.lineTo(20.46f, 17f)
            iconPath.cubicTo(19.92f, 17f, 19.46f, 17.45f, 19.46f, 18f)
            iconPath.cubicTo(19.46f, 18.56f, 19.91f, 19f, 20.46f, 19f)
            iconPath.lineTo(23.46f, 19f)
            iconPath.lineTo(23.46f, 22f)
            iconPath.cubicTo(23.46f, 22.54f, 23.91f, 23f, 24.46f, 23f)
            iconPath.cubicTo(25.02f, 23f, 25.46f, 22.55f, 25.46f, 22f)
            iconPath.lineTo(25.46f, 19f)
            iconPath.lineTo(28.47f, 19f)
            iconPath.cubicTo(29.01f, 19f, 29.46f, 18.55f, 29.46f, 18f)
            iconPath.cubicTo(29.46f, 17.44f, 29.02f, 17f, 28.47f, 17f)
            iconPath.lineTo(25.46f, 17f)
            iconPath.close()
        }
    }

    private fun init(context: Context) {
        density = context.resources.displayMetrics.density
        heartPaint.color = inactiveColor
        // The fade starts only when the pulse ends, so a full animated change takes about 250 + 70
        // = 320 ms.
        pulseAnimator.duration = 250
        colorAnimator.duration = 70
        setOnClickListener { handleClick(it) }

    }

    private fun handleClick(it: View) {
        // Passes the current state rather than a toggled one; the listener decides the new value
        // and must call setLiked for the view to change.
        onHeartButtonClickListener.invoke(liked)
    }

    private fun onPulseUpdate(liked: Boolean, valueAnimator: ValueAnimator) {
        // The cast holds because pulseAnimator was built with ofFloat.
        pulseScale = valueAnimator.animatedValue as Float
        invalidate()
        // Once the icon pulse finishes, fade the heart to its new color
        if (pulseScale == 1f) {
            // The fade starts only on a frame that reports exactly 1f, and the fade's end listener
            // is the one place that re-enables clicks.
            setColorIntValues(liked)
            colorAnimator.start()
        }
    }

    /**
     * A single shared instance, so setLiked can remove it before adding it again and never
     * registers it twice.
     */
    private val AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            isEnabled = true
            isClickable = true
        }

    }

    private fun onColorUpdate(it: ValueAnimator) {
        // An Int because setColorIntValues supplies int values with an ArgbEvaluator.
        heartPaint.color = it.animatedValue as Int
        invalidate()
    }

    /**
     * Liking fades from inactiveColor to activeColor; unliking fades back. ArgbEvaluator blends
     * each channel separately instead of interpolating the packed ints as plain numbers.
     */
    private fun setColorIntValues(liked: Boolean) {
        if (liked) {
            colorAnimator.setIntValues(inactiveColor, activeColor)
            colorAnimator.setEvaluator(ArgbEvaluator())
        } else {
            colorAnimator.setIntValues(activeColor, inactiveColor)
            colorAnimator.setEvaluator(ArgbEvaluator())
        }
    }

    /**
     * Used by non-animated changes, so the heart jumps straight to its final color.
     */
    private fun setHeartColor(liked: Boolean) {
        heartPaint.color = if (liked) {
            activeColor
        } else {
            inactiveColor
        }
        invalidate()
    }

    fun setLiked(liked: Boolean, animated: Boolean) {
        this.liked = liked
        this.animated = animated
        if (animated) {
            isEnabled = false
            isClickable = false
            // The update lambdas capture this call's liked argument, so the old ones are cleared
            // first; otherwise stale callbacks would stack up and start the fade again.
            pulseAnimator.removeAllUpdateListeners()
            colorAnimator.removeAllUpdateListeners()
            colorAnimator.removeListener(AnimatorListener)
            pulseAnimator.addUpdateListener {
                onPulseUpdate(liked, it)
            }
            colorAnimator.addUpdateListener {
                onColorUpdate(it)
            }
            colorAnimator.addListener(AnimatorListener)
            pulseAnimator.start()
        } else {
            setHeartColor(liked)
        }
        invalidate()
    }

    fun useHighlightColor() {
        // No invalidate here, so the new badge color appears at the next draw.
        fillColor = colorResolver.getColor(R.color.orangeHighlightCard)
    }

    override fun onDraw(canvas: Canvas) {
        // Path coordinates are defined in a 31x31 viewport
        scaleMatrix.setScale(width * 1f / 31, height * 1f / 31)
        heartPath.reset()
        heartPath.moveTo(14.89f, 5.63f)
        heartPath.cubicTo(14.89f, 5.63f, 20.04f, -1.56f, 25.79f, 2.19f)
        heartPath.cubicTo(31.22f, 6.13f, 28.68f, 12.06f, 26.07f, 15.14f)
        heartPath.cubicTo(23.46f, 18.22f, 15.71f, 25.08f, 14.89f, 25f)
        heartPath.cubicTo(14.06f, 24.91f, 8.54f, 20.71f, 4.13f, 15.75f)
        heartPath.cubicTo(-0.28f, 10.8f, -0.2f, 3.74f, 5.44f, 1.48f)
        heartPath.cubicTo(11.08f, -0.78f, 14.89f, 5.63f, 14.89f, 5.63f)
        heartPath.close()
        heartPath.fillType = Path.FillType.EVEN_ODD
        heartPath.transform(scaleMatrix)
        // Assigning flags replaces every existing paint flag with anti-aliasing alone.
        heartPaint.flags = Paint.ANTI_ALIAS_FLAG
        heartPaint.style = Paint.Style.FILL

        outlinePath.reset()
        outlinePath.moveTo(14.92f, 4.78f)
        outlinePath.cubicTo(14.88f, 4.72f, 14.83f, 4.67f, 14.79f, 4.61f)
        outlinePath.cubicTo(14.37f, 4.04f, 13.88f, 3.48f, 13.32f, 2.95f)
        outlinePath.cubicTo(10.98f, 0.74f, 8.24f, -0.18f, 5.26f, 1.02f)
        outlinePath.cubicTo(-0.56f, 3.35f, -1.04f, 10.7f, 3.76f, 16.09f)
        outlinePath.cubicTo(7.67f, 20.47f, 13.58f, 25.37f, 14.83f, 25.5f)
        outlinePath.cubicTo(15.91f, 25.61f, 23.66f, 18.76f, 26.45f, 15.46f)
        outlinePath.cubicTo(30.29f, 10.93f, 30.96f, 5.32f, 26.08f, 1.78f)
        outlinePath.cubicTo(22.89f, -0.29f, 19.67f, 0.49f, 16.71f, 2.99f)
        outlinePath.cubicTo(16.1f, 3.5f, 15.56f, 4.04f, 15.08f, 4.59f)
        outlinePath.cubicTo(15.02f, 4.66f, 14.97f, 4.72f, 14.92f, 4.78f)
        outlinePath.close()
        outlinePath.transform(scaleMatrix)
        outlinePaint.color = outlineColor
        outlinePaint.flags = Paint.ANTI_ALIAS_FLAG
        outlinePaint.style = Paint.Style.STROKE
        // Scaled by density and not by the view's size, so the outline stays 0.9 dp thick at any
        // size.
        outlinePaint.strokeWidth = density * 0.9f

        // Badge circle bounds in the same 31x31 space; it is drawn after the heart and outline, so
        // it covers them where they overlap.
        circleBounds.set(17.04f, 10.66f, 30.96f, 25.17f)
        circlePath.reset()
        circlePath.addOval(circleBounds, Path.Direction.CW)
        circlePath.transform(scaleMatrix)
        circlePaint.color = fillColor
        circlePaint.flags = Paint.ANTI_ALIAS_FLAG
        circlePaint.style = Paint.Style.FILL

        // Rebuilt from liked on every frame, so the badge icon switches at once while the heart
        // color changes only after the pulse.
        buildIcon(liked)
        iconPath.transform(scaleMatrix)
        if (animated) {
            // Bounds are taken after the viewport scaling, so the pulse centers on the icon in
            // pixels; for example, a pulseScale of 0.5 halves the icon about that center.
            iconPath.computeBounds(bounds, false)
            pulseMatrix.setScale(pulseScale, pulseScale, bounds.centerX(), bounds.centerY())
            iconPath.transform(pulseMatrix)
        }
        iconPaint.color = outlineColor
        iconPaint.flags = Paint.ANTI_ALIAS_FLAG
        iconPaint.strokeCap = Paint.Cap.ROUND

        // Draw order sets the layering: heart fill, outline, then the badge circle and its icon on
        // top.
        canvas.drawPath(heartPath, heartPaint)
        canvas.drawPath(outlinePath, outlinePaint)
        canvas.drawPath(circlePath, circlePaint)
        canvas.drawPath(iconPath, iconPaint)
    }

    /**
     * The default size is 31 dp. With density 2 that is 62 px; under AT_MOST 40 it becomes 40,
     * EXACTLY keeps the given size, and UNSPECIFIED gives 62.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        when (widthMode) {
            MeasureSpec.AT_MOST -> {
                width = min((31 * density).toInt(), width)
            }
            MeasureSpec.EXACTLY -> {
                //nothing here
            }
            else -> {
                width = (31 * density).toInt()
            }
        }

        when (heightMode) {
            MeasureSpec.AT_MOST -> {
                height = min((31 * density).toInt(), height)
            }
            MeasureSpec.EXACTLY -> {
                //nothing here
            }
            else -> {
                height = (31 * density).toInt()
            }
        }

        setMeasuredDimension(width, height)
    }

    fun setOnHeartButtonClickListener(listener: ((Boolean) -> Unit)) {
        // Replaces any earlier listener; only one callback is kept.
        onHeartButtonClickListener = listener
    }

}
