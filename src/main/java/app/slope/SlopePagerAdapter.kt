/*
 * Gives a ViewPager2 one SlopeFragment per map URL. Each page's fragment is created on demand from
 * the URL at that position.
 */
package app.slope

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class SlopePagerAdapter(
    fragmentActivity: FragmentActivity,
    private val thumbnails: List<String>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = thumbnails.size

    override fun createFragment(position: Int): Fragment {
        return SlopeFragment.newInstance(thumbnails[position])
    }
}
