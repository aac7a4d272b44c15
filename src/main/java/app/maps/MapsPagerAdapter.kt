/*
 * Supplies one map fragment per configured map type to a ViewPager2, and passes the deep link data
 * only to the page at selectedMapPosition.
 */
package app.maps

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.map.MapLaunchArgs

class MapsPagerAdapter(fragmentActivity: FragmentActivity, private val mapsData: MapsData) : FragmentStateAdapter(fragmentActivity) {
  override fun createFragment(position: Int): Fragment =
    MapLaunchArgs(
      mapType = mapsData.config.mapTypes[position],
      mapDeepLinkData = if(position == mapsData.selectedMapPosition) mapsData.deepLinkData else null
    ).createFragment()

  /**
   * The page count equals the size of mapTypes, so each position passed to createFragment indexes
   * that list.
   */
  override fun getItemCount() = mapsData.config.mapTypes.size
}
