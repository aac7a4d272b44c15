/*
 * Paints a filled band behind list rows while the item animator runs. The band covers the gap
 * between a row's laid-out top and the position where its translationY currently draws it.
 */
package app.swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.search.adapter.SearchItemTypeFactory
import util.getColorFromAttr

internal class SwipeDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * This uses the same theme colour as the swipe-to-delete strip, so the band matches it.
     */
    private val background = ColorDrawable(context.getColorFromAttr(R.attr.klartSearchSwipeToDeleteFill))
    private val headerViewTypes = setOf(SearchItemTypeFactory.RECENTS_HEADER_ID, SearchItemTypeFactory.FAVOURITES_HEADER_ID)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Outside animations nothing is drawn, so the band vanishes once rows settle.
        if (parent.itemAnimator?.isRunning == true) {
            val layoutManager = parent.layoutManager ?: return

            val width = parent.width
            var top = 0
            var bottom = 0

            // Fill from the top of the first translated child down to its translated position
            for (i in 0 until layoutManager.childCount) {
                val view = layoutManager.getChildAt(i) ?: continue
                val viewType = parent.getChildViewHolder(view).itemViewType
                // Header rows and rows at rest are skipped, and only the first remaining row sets
                // the band. For example, top 300 and translationY 120.7 give a band from 300 to
                // 420, since the translation is truncated. If no row qualifies, top and bottom
                // stay 0 and an empty band is drawn.
                if (viewType in headerViewTypes || view.translationY == 0f) continue
                top = view.top
                bottom = view.translationY.toInt() + top
                break
            }

            background.setBounds(0, top, width, bottom)
            background.draw(c)

            super.onDraw(c, parent, state)
        }
    }
}
