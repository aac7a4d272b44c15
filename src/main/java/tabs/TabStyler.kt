/*
 * Sets the given layout as the custom view of each of the TabLayout's tabs and bolds the selected
 * tab's title, leaving the others normal. The title is the custom view's android.R.id.text1 view,
 * or the custom view itself if it is a TextView; if neither exists, styling does nothing.
 */
package tabs

import android.graphics.Typeface
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.tabs.TabLayout

/** Gives the tabs of a TabLayout their own view, with the selected tab's title in bold. */
object TabStyler {

    fun setupCustomViews(tabLayout: TabLayout, @LayoutRes layout: Int) {
        for (position in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(position) ?: continue
            tab.setCustomView(layout)
            if (tab.isSelected) styleSelected(tab) else styleUnselected(tab)
        }
    }

    fun styleSelected(tab: TabLayout.Tab) {
        title(tab)?.setTypeface(null, Typeface.BOLD)
    }

    fun styleUnselected(tab: TabLayout.Tab) {
        title(tab)?.setTypeface(null, Typeface.NORMAL)
    }

    private fun title(tab: TabLayout.Tab): TextView? =
        tab.customView?.findViewById(android.R.id.text1) ?: tab.customView as? TextView
}
