/*
 * Lets eligible RecyclerView rows be swiped left to delete, drawing a coloured strip and an
 * animated delete icon behind the sliding row and passing the row's adapter position to onSwiped.
 * ItemTouchHelper calls onChildDraw on each frame of the gesture and of the settle animation, and
 * calls onSwiped once a swipe completes. canAnimate, shared by both, makes the icon animation play
 * once per swipe.
 */
package swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.golf.index.ItemPlace as PlaceItem
import action.ClickAction2
import se.braleria.weatherapp.R
import ui.getColorFromAttr
import kotlin.math.abs

class SwipeToDeleteCallback(
        context: Context,
        private val onSwiped: ClickAction2
) : ItemTouchHelper.SimpleCallback(0, 4) {

    private val deleteIcon = requireNotNull(AnimatedVectorDrawableCompat.create(context, R.drawable.avd_delete))
    private val iconWidth = deleteIcon.intrinsicWidth
    private val iconHeight = deleteIcon.intrinsicHeight

    private val background = ColorDrawable()
    private val backgroundColor =
            context.getColorFromAttr(R.attr.klartSearchSwipeToDeleteFill)
    private val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    private fun clearRect(canvas: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        canvas?.drawRect(left, top, right, bottom, clearPaint)
    }

    /**
     * Stops later frames of one gesture from restarting the icon animation; it is re-armed when
     * the swipe completes or the row comes to rest.
     */
    private var canAnimate = true

    override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwiped(viewHolder.adapterPosition)
        canAnimate = true
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only place rows with their weather info hidden get the default left-swipe flags; every
        // other row returns 0 and cannot be swiped.
        if (viewHolder is PlaceItem.PlaceViewHolder && !viewHolder.isWeatherInfoVisible) {
            return super.getMovementFlags(recyclerView, viewHolder)
        }
        return 0
    }

    override fun isLongPressDragEnabled() = false

    override fun getAnimationDuration(
            recyclerView: RecyclerView, animationType: Int, dX: Float, dY: Float
    ): Long {
        val multiplier =
                when (animationType) {
                    // 2 and 4 are ItemTouchHelper's swipe-success and swipe-cancel animation
                    // types, so those animations run at a quarter of the default duration.
                    2, 4 -> 4
                    else -> 1
                }

        return super.getAnimationDuration(recyclerView, animationType, dX, dY) / multiplier
    }

    override fun isItemViewSwipeEnabled() = true

    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top

        // The row is back at rest with no active touch, so stop the icon and re-arm the animation
        // before letting the default drawing run.
        if (dX == 0f && !isCurrentlyActive) {
            clearRect(canvas, itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
            deleteIcon.stop()
            canAnimate = true

            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        background.color = backgroundColor
        // dX is negative for a left swipe, so the strip spans the uncovered area; for example,
        // right 1080 and dX -200 give 880..1080.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(canvas)

        val deleteIconTop = itemView.top + (itemHeight - iconHeight) / 2
        // Using the vertical gap as the right margin leaves equal space around the icon; for
        // example, height 72 and icon 24 give a 24 px margin.
        val deleteIconMargin = (itemHeight - iconHeight) / 2
        val deleteIconLeft = itemView.right - deleteIconMargin - iconWidth
        val deleteIconRight = itemView.right - deleteIconMargin
        val deleteIconBottom = deleteIconTop + iconHeight

        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon.draw(canvas)

        if (isCurrentlyActive && abs(dX) >= iconWidth && canAnimate) {
            canAnimate = false
            deleteIcon.start()
        }

        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
