/*
 * Holds the map config, the preselected page index and the deep link data for that page.
 */
package app.maps

import se.braleria.weatherapp.data.network.maps.MapsConfig
import se.braleria.weatherapp.ui.map.MapDeepLinkData

data class MapsData(
  val config: MapsConfig,
  val selectedMapPosition: Int,
  val deepLinkData: MapDeepLinkData?
)
