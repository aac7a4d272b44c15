/*
 * ViewPager2 adapter that shows one hour-details fragment for each entry in the given page list.
 * The page count equals the list size, and each position builds its fragment from the matching
 * entry through the factory.
 */
package app.hour.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.hour.details.HourFragmentFactory
import se.braleria.weatherapp.ui.hour.model.PageHourDetails

class PageHourAdapter(fragmentActivity: FragmentActivity, private val pages: List<PageHourDetails>) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        return HourFragmentFactory.newInstance(pages[position])
    }
}
