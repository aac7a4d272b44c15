/*
 * Supplies the pages of a ViewPager2: the page count follows the TimeScale entries, and each page
 * index is matched against a TimeScale position to pick a days, hours or combined forecast
 * fragment. getTabTitle maps the same positions to localized tab labels through ResourcesProvider.
 * Koin builds it with the hosting activity passed in at creation.
 */
package se.braleria.weatherapp.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.days.DaysFragment
import app.hours.HoursFragment
import app.timeunit.TimeScale
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import ui.ComboForecastFragment

@Factory(binds = [MainPagerAdapter::class])
class MainPagerAdapter(
    @InjectedParam fragmentActivity: FragmentActivity,
    private val resourcesProvider: ResourcesProvider
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Every TimeScale entry adds a page, so each entry's position must also be handled in
     * createFragment.
     */
    override fun getItemCount(): Int = TimeScale.entries.size

    override fun createFragment(position: Int): Fragment {
        // Any position outside the three handled ones throws instead of returning a fragment.
        return when (position) {
            TimeScale.Days.position -> DaysFragment()
            TimeScale.Hours.position -> HoursFragment()
            TimeScale.Combo.position -> ComboForecastFragment()
            else -> throw IndexOutOfBoundsException("MainPagerAdapter - position: $position")
        }
    }

    fun getTabTitle(position: Int): String? {
        // Unknown positions give null here rather than throwing.
        return when (position) {
            TimeScale.Days.position -> resourcesProvider.getString(R.string.forecast_page_title_days)
            TimeScale.Hours.position -> resourcesProvider.getString(R.string.forecast_page_title_hours)
            TimeScale.Combo.position -> resourcesProvider.getString(R.string.forecast_page_title_combo)

            else -> null
        }
    }
}
