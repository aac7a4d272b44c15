/*
 * Lets the user swipe rows of one place view holder type to the left, and calls the given action
 * with the row's position. While the row moves, a filled strip is painted behind it, with a delete
 * icon near the right edge whose animation plays once per swipe. The animationReady flag links
 * drawing and swiping: drawing clears it when the animation starts, and a cancelled or finished
 * swipe sets it again.
 */
package app.swipe2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.golf.ItemRegularPlace
import actions.FindFavouritesAction
import kotlin.math.abs
import se.braleria.weatherapp.R
import extensions.resolveColor

/**
 * Divisor for the settle animation that runs after a swipe is released or cancelled.
 */
private const val DELETE_SWIPE_DETECTION_FACTOR = 4

/**
 * Drag flags 0 and swipe flag LEFT mean rows can only be swiped leftwards and never dragged.
 */
class SwipeToDeleteCallback(
    context: Context,
    private val onSwiped: FindFavouritesAction
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * create returns null if the drawable cannot be loaded, so a failure shows up at construction
     * rather than later during drawing.
     */
    private val deleteIcon =
        requireNotNull(AnimatedVectorDrawableCompat.create(context, R.drawable.avd_delete))
    private val iconWidth: Int = deleteIcon.intrinsicWidth
    private val iconHeight: Int = deleteIcon.intrinsicHeight

    private val background = ColorDrawable()
    private val fillColor: Int = context.resolveColor(R.attr.klartSearchSwipeToDeleteFill)
    private val clearPaint =
        Paint().apply { setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR)) }

    /**
     * True when the icon animation may start on the next qualifying frame. It keeps the animation
     * from restarting on every frame of one swipe.
     */
    private var animationReady = true

    private fun Canvas?.clearRect(left: Float, top: Float, right: Float, bottom: Float) {
        this?.drawRect(left, top, right, bottom, clearPaint)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwiped.invoke(viewHolder.adapterPosition)
        animationReady = true
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float
    ): Long {
        // Uses integer division, so a 250 ms duration becomes 62 ms. Other animation types keep
        // their full duration.
        val swipeDetectionFactor = when (animationType) {
            ItemTouchHelper.ANIMATION_TYPE_SWIPE_CANCEL, ItemTouchHelper.ANIMATION_TYPE_SWIPE_SUCCESS -> DELETE_SWIPE_DETECTION_FACTOR
            else -> 1
        }

        return super.getAnimationDuration(
            recyclerView,
            animationType,
            animateDx,
            animateDy
        ) / swipeDetectionFactor

    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only place rows get the constructor's left-swipe flag. Any other holder returns 0 and
        // cannot be swiped.
        return if (viewHolder is ItemRegularPlace.ViewHolder) {
            super.getMovementFlags(recyclerView, viewHolder)
        } else {
            0
        }
    }

    override fun isItemViewSwipeEnabled() = true

    override fun isLongPressDragEnabled() = false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        val height = itemView.bottom - itemView.top

        // A zero offset with no finger down means the row has settled back after a cancelled
        // swipe, so the icon is stopped and re-armed before normal drawing.
        val isCanceled = dX == 0f && !isCurrentlyActive
        if (isCanceled) {
            c.clearRect(
                left = itemView.right.toFloat() + dX,
                top = itemView.top.toFloat(),
                right = itemView.right.toFloat(),
                bottom = itemView.bottom.toFloat()
            )
            deleteIcon.stop()
            animationReady = true
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
            return
        }

        background.color = fillColor
        // dX is negative for a left swipe, so at dX = -120 the fill covers the 120 px uncovered to
        // the right of the row.
        background.setBounds(
            itemView.right + dX.toInt(),
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        background.draw(c)

        // The icon's gap from the right edge equals its gap from top and bottom. For example, row
        // height 100 and a 24 px icon give a 38 px gap: top at +38, left at right minus 62, right
        // edge at right minus 38.
        val top = itemView.top + (height - iconHeight) / 2
        val left = itemView.right - (((height - iconHeight) / 2) + iconWidth)
        val right = itemView.right - (height - iconHeight) / 2
        val bottom = top + iconHeight
        deleteIcon.setBounds(left, top, right, bottom)
        deleteIcon.draw(c)

        // The animation starts only while the finger is down and the row has moved at least one
        // icon width, for example dX at or below -24 for a 24 px icon.
        val animationStartTriggered =
            isCurrentlyActive && abs(dX) >= iconWidth && animationReady

        if (animationStartTriggered) {
            animationReady = false
            deleteIcon.start()
        }

        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }
}
