/*
 * Lets recent and favourite search rows be swiped left to delete. While the row moves, a coloured
 * strip with a delete icon is drawn in the area it uncovers. onChildDraw paints this every frame
 * and starts the icon animation once per swipe, using animationPending to track this. After a
 * completed swipe, onSwiped waits animationDuration, then passes the row's adapter position to the
 * onSwiped constructor callback.
 */
package app.swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.location.items.ItemSearchFavourite.SearchFavouriteHolder
import app.location.items.ItemSearchRecent.SearchRecentHolder
import se.braleria.weatherapp.R
import util.getColorFromAttr
import kotlin.math.abs

internal class SwipeToDeleteCallback(
    context: Context,
    private val onSwiped: (Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Construction fails if the resource cannot be loaded as an animated vector drawable.
     */
    private val deleteIcon = AnimatedVectorDrawableCompat.create(context, R.drawable.avd_delete)
        ?: throw IllegalArgumentException("Required value was null.")
    /**
     * The intrinsic size sets where the icon is placed and how far a row must move before the
     * animation starts.
     */
    private val iconWidth = deleteIcon.intrinsicWidth
    private val iconHeight = deleteIcon.intrinsicHeight

    private val background = ColorDrawable()
    private val backgroundColor = context.getColorFromAttr(R.attr.klartSearchSwipeToDeleteFill)
    /**
     * With CLEAR mode this paint erases pixels to transparent instead of filling them.
     */
    private val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    /**
     * While true, the icon animation may still start for the current swipe. It is re-armed on
     * swipe completion and on cancel.
     */
    private var animationPending: Boolean = true
    /**
     * Delay in milliseconds between swipe completion and the deletion callback.
     */
    private val animationDuration: Long = 200

    private val supportedViewHolderTypes = setOf(
        SearchRecentHolder::class.java,
        SearchFavouriteHolder::class.java
    )

    private fun drawBackground(c: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        c?.drawRect(left, top, right, bottom, clearPaint)
    }

    /**
     * Always returns false, so rows are never reordered.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    // Errors thrown by the callback are ignored
    private fun runSwipe(callback: SwipeToDeleteCallback, viewholder: RecyclerView.ViewHolder) {
        // This resolves to the function-typed constructor property, not the two-argument override.
        // The position is read when the delayed call runs, not when the swipe ended.
        runCatching { callback.onSwiped(viewholder.adapterPosition) }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        viewHolder.itemView.postDelayed({ runSwipe(this, viewHolder) }, animationDuration)
        animationPending = true
    }

    // Swipe success and swipe cancel animations run four times faster
    override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float): Long {
        // Integer division truncates, so a base of 250 ms becomes 62 ms.
        val scale = if (animationType == ItemTouchHelper.ANIMATION_TYPE_SWIPE_SUCCESS || animationType == ItemTouchHelper.ANIMATION_TYPE_SWIPE_CANCEL) 4 else 1
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy) / scale
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The match is on the exact class, so subclasses are not swipeable. Returning 0 stops any
        // gesture on all other rows.
        return if (viewHolder::class.java in supportedViewHolderTypes) {
            super.getMovementFlags(recyclerView, viewHolder)
        } else {
            0
        }
    }

    override fun isItemViewSwipeEnabled(): Boolean = true

    override fun isLongPressDragEnabled(): Boolean = false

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
        val itemHeight = itemView.bottom - itemView.top
        // A cancel is detected when the row is back at rest with no finger down.
        val isCanceled = dX == 0f && !isCurrentlyActive

        if (isCanceled) {
            drawBackground(c, itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
            // Stopping the icon and re-arming the flag lets the next swipe play the animation from
            // the start.
            deleteIcon.stop()
            animationPending = true
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        background.color = backgroundColor
        // The strip spans from the row's shifted right edge to its resting right edge. For
        // example, right 1080 and dX -200 give a strip from 880 to 1080.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)

        // The icon is centred vertically, and its right margin equals the vertical gap. For
        // example, item height 160 and icon 48 give margin 56, left = right - 104, right = right -
        // 56.
        val deleteIconTop = itemView.top + (itemHeight - iconHeight) / 2
        val deleteIconMargin = (itemHeight - iconHeight) / 2
        val deleteIconLeft = itemView.right - deleteIconMargin - iconWidth
        val deleteIconRight = itemView.right - deleteIconMargin
        val deleteIconBottom = deleteIconTop + iconHeight

        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon.draw(c)

        // Start the icon animation once per swipe, when the item has moved past the icon width
        if (isCurrentlyActive && abs(dX) >= iconWidth && animationPending) {
            // Clearing the flag here stops later frames of the same swipe from restarting the
            // animation.
            animationPending = false
            deleteIcon.start()
        }
        // Super translates the row by dX, drawing it over the strip and icon painted above.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
