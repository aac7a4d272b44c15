/*
 * Supplies a ViewPager2 with one day details fragment for each entry of a list, in the list's
 * order.
 */
package app.syretra

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dayDetails.DayDetailsLaunchArgs
import se.braleria.weatherapp.util.weather.model.DayDetailsData

internal class PagerAdapter(
    fragmentActivity: FragmentActivity,
    val daysDetailsData: List<DayDetailsData>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount() = daysDetailsData.size

    /**
     * Each page's fragment is built from its own entry's launch args; the page count is fixed by
     * the list given at construction.
     */
    override fun createFragment(position: Int): Fragment =
        DayDetailsLaunchArgs(daysDetailsData[position]).createFragment()
}
