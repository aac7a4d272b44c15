/*
 * Handles swipe-left-to-delete for a place list. Only regular place rows can be swiped, and a
 * finished swipe reports the row's adapter position to the onSwiped callback. While a row is
 * dragged, a colored background and a delete icon are drawn in the uncovered area. The icon's
 * animation starts at most once per gesture. This is guarded by iconAnimationReady, which is
 * re-armed after a completed swipe or when the row comes to rest. Swipe animations are shortened
 * to a quarter of their normal length.
 */
package app.search.swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import se.braleria.weatherapp.R
import ui.swim.items.ItemSwimRegularPlace as RegularPlaceItem
import util.getColorFromAttr
import kotlin.math.abs

// No drag directions; swipe direction 4 is to the left.
class SwipeToDeleteCallback(context: Context, private val onSwiped: (Int) -> Unit) :
    ItemTouchHelper.SimpleCallback(0, 4) {

    /**
     * requireNotNull makes construction fail with IllegalArgumentException if the animated
     * drawable cannot be created.
     */
    private val deleteIcon = requireNotNull(
        AnimatedVectorDrawableCompat.create(context, R.drawable.avd_delete)
    )

    private val iconWidth = deleteIcon.intrinsicWidth
    private val iconHeight = deleteIcon.intrinsicHeight
    private val background = ColorDrawable()
    private val backgroundColor = context.getColorFromAttr(R.attr.klartSearchSwipeToDeleteFill)
    /**
     * CLEAR transfer mode erases pixels instead of painting them.
     */
    private val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    /**
     * This is true while the icon may still start its animation. It is set false on the first
     * start so that redraws during the same drag do not restart it.
     */
    private var iconAnimationReady: Boolean = true

    private fun drawClearRect(canvas: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        canvas?.drawRect(left, top, right, bottom, clearPaint)
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = true

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // This reads the holder's current adapterPosition. The second parameter of this callback
        // carries the swipe direction, not a position.
        onSwiped.invoke(viewHolder.adapterPosition)
        iconAnimationReady = true
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float
    ): Long {
        // As an example, a base duration of 250 ms becomes 62 ms through integer division.
        return when (animationType) {
            // swipe success and swipe cancel animations run four times faster
            2, 4 ->
                super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy) / 4
            else ->
                super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Returning 0 disables both swipe and drag for every other row type, such as headers.
        return if (viewHolder is RegularPlaceItem.ViewHolder) {
            super.getMovementFlags(recyclerView, viewHolder)
        } else 0
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top

        // When the row is at rest and untouched, the icon is stopped and re-armed for the next
        // gesture before the default drawing runs.
        if (dX == 0f && !isCurrentlyActive) {
            drawClearRect(
                canvas,
                itemView.right + dX,
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat()
            )
            deleteIcon.stop()
            iconAnimationReady = true
            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
            return
        }

        // The background spans from the row's shifted right edge to its original right edge. dX is
        // negative for a left swipe, so dX = -120 on a row ending at x 1080 fills x 960 to 1080.
        background.color = backgroundColor
        background.setBounds(
            itemView.right + dX.toInt(),
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        background.draw(canvas)

        // The icon is centered vertically and inset from the right by the same gap. A 96 px row
        // with a 48 px icon gives a margin of 24, so the icon spans from right-72 to right-24.
        val deleteIconTop = itemView.top + (itemHeight - iconHeight) / 2
        val deleteIconMargin = (itemHeight - iconHeight) / 2
        val deleteIconLeft = itemView.right - deleteIconMargin - iconWidth
        val deleteIconRight = itemView.right - deleteIconMargin
        val deleteIconBottom = deleteIconTop + iconHeight

        // The icon stays at a fixed spot relative to the row's original bounds rather than moving
        // with the drag.
        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon.draw(canvas)

        // The animation starts only while the finger is down and the drag distance has reached the
        // icon's width.
        if (isCurrentlyActive && abs(dX) >= iconWidth) {
            if (iconAnimationReady) {
                iconAnimationReady = false
                deleteIcon.start()
            }
        }

        // The base class then applies the dX translation to the row.
        super.onChildDraw(
            canvas,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }
}
