/*
 * Builds one combo hours fragment per page of a PagesConfig for a ViewPager2. The companion tells
 * whether an existing adapter has to be replaced because its config differs.
 */
package app.combo.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.combo.hours.ComboHoursLaunchArgs
import app.days2.PagesConfig

class PagerAdapter
    (fragmentActivity: FragmentActivity, private val pagesConfig: PagesConfig) :
    FragmentStateAdapter(fragmentActivity) {

    companion object {
        /**
         * True when there is no adapter, when the adapter is another type, or when its config is
         * not equal. Only a PagerAdapter with an equal config gives false.
         */
        fun hasPagesConfigChanged(adapter: RecyclerView.Adapter<*>?, pagesConfig: PagesConfig): Boolean {
            return adapter == null ||
                    (adapter as? PagerAdapter)?.pagesConfig?.let { it != pagesConfig } ?: true
        }
    }

    override fun getItemCount() = pagesConfig.pages.size

    override fun createFragment(position: Int): Fragment =
        pagesConfig.pages[position]
            .let { pageForm -> ComboHoursLaunchArgs(pageForm).createFragment() }
}
