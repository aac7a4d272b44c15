/*
 * Reports each tracked RecyclerView item through onView the first time its on-screen height
 * reaches a threshold fraction of its full height. Resume clears the reported keys, registers
 * attach and scroll listeners plus an adapter observer, and scans the visible children; pause
 * removes all three. Each path ends in checkViewVisibility, which skips keys already in
 * reportedKeys and records a key just before reporting it.
 */
package impression

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * Per-RecyclerView "view-once" exposure tracker — attaches lifecycle + scroll
 * listeners, walks visible children, and fires `onView` once per item when the
 * visible-height ratio reaches a threshold. Scoped to one RecyclerView (one
 * lifecycle owner asserted at construction).
 *
 * Items are de-duplicated via [TrackableItem.trackingKey]; the internal set is
 * cleared in onResume so items fire again after each resume.
 */
class ViewOnceTracker(
    private val recyclerView: RecyclerView,
    private val threshold: Float = 0.5f,
    private val onView: (TrackableItem) -> Unit,
) : LifecycleEventObserver {
    /**
     * Holds keys reported since the last resume, in insertion order; the set is cleared at every
     * resume.
     */
    private val reportedKeys = java.util.LinkedHashSet<String>()
    /**
     * Holds the adapter registered at resume, so pause unregisters that same instance even if the
     * RecyclerView's adapter was replaced in between.
     */
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    private val attachListener =
        object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                // Nothing to do for detached children.
            }

            override fun onChildViewAttachedToWindow(view: View) {
                checkViewVisibility(view)
            }
        }

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                rv: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                for (i in 0 until rv.childCount) {
                    checkViewVisibility(rv.getChildAt(i))
                }
            }
        }

    // Re-checks visibility when the adapter's data changes.
    private val adapterObserver =
        object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                scanChildren()
            }

            // Range changes are handled exactly like insertions.
            override fun onItemRangeChanged(
                positionStart: Int,
                itemCount: Int,
            ) {
                onItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeInserted(
                positionStart: Int,
                itemCount: Int,
            ) {
                // Only positions that currently have a bound view holder are checked; off-screen
                // positions are skipped.
                for (i in positionStart until positionStart + itemCount) {
                    val holder = recyclerView.findViewHolderForAdapterPosition(i)
                    val view = holder?.itemView ?: continue
                    checkViewVisibility(view)
                }
            }
        }

    /**
     * Throws if the RecyclerView has no lifecycle owner. Because addObserver replays past events,
     * an already-resumed owner triggers the ON_RESUME branch immediately.
     */
    init {
        val lifecycleOwner =
            recyclerView.findViewTreeLifecycleOwner()
                ?: throw IllegalStateException("RecyclerView must be in a LifecycleOwner hierarchy")
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(
        owner: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (event) {
            // Listeners are added on every resume and removed on every pause, so the two must stay
            // paired to avoid double registration.
            Lifecycle.Event.ON_RESUME -> {
                // Reset on resume so already reported items fire again.
                reportedKeys.clear()
                recyclerView.addOnChildAttachStateChangeListener(attachListener)
                recyclerView.addOnScrollListener(scrollListener)
                observedAdapter = recyclerView.adapter
                observedAdapter?.registerAdapterDataObserver(adapterObserver)
                scanChildren()
            }
            Lifecycle.Event.ON_PAUSE -> {
                recyclerView.removeOnChildAttachStateChangeListener(attachListener)
                recyclerView.removeOnScrollListener(scrollListener)
                observedAdapter?.unregisterAdapterDataObserver(adapterObserver)
                observedAdapter = null
            }
            else -> { /* no-op */ }
        }
    }

    private fun scanChildren() {
        for (i in 0 until recyclerView.childCount) {
            checkViewVisibility(recyclerView.getChildAt(i))
        }
    }

    /**
     * Only height is compared, so horizontal clipping never blocks a report.
     */
    private fun checkViewVisibility(view: View) {
        val holder = recyclerView.getChildViewHolder(view)
        if (holder !is TrackableItem) return

        val key = holder.trackingKey()
        if (key in reportedKeys) return

        val rect = Rect()
        // A view with no visible region on screen is never reported.
        if (!view.getGlobalVisibleRect(rect)) return

        val visibleHeight = rect.height().toFloat()
        val totalHeight = view.height.toFloat()
        // The view fires when its visible height reaches threshold times its full height. Example:
        // a 200 px tall view with the 0.5 default needs at least 100 px visible, so 120 px fires
        // and 80 px does not.
        if (!(visibleHeight < totalHeight * threshold)) {
            reportedKeys += key
            onView(holder)
        }
    }
}
