/*
 * Passes a map screen's launch arguments through a fragment bundle: createFragment stores the map
 * type and the optional deep-link data under two fixed keys, and fromBundle reads them back under
 * the same keys.
 */
package app.map

import android.os.Build
import android.os.Bundle
import se.braleria.weatherapp.data.network.maps.MapType
import se.braleria.weatherapp.ui.map.MapDeepLinkData

public data class MapLaunchArgs(val mapType: MapType, val mapDeepLinkData: MapDeepLinkData?) {
    public companion object {
        public fun fromBundle(args: Bundle): MapLaunchArgs = args.run {
            val mapType = when {
                // From API 33 the typed getParcelable is used, while older versions cast the
                // result, which gives null when the stored value has another type.
                Build.VERSION.SDK_INT >= 33 -> getParcelable("key_map_type", MapType::class.java)
                else -> @Suppress("DEPRECATION") getParcelable("key_map_type") as? MapType
            }
            val deepLinkData = when {
                Build.VERSION.SDK_INT >= 33 -> getParcelable("key_map_deep_link_data", MapDeepLinkData::class.java)
                else -> @Suppress("DEPRECATION") getParcelable("key_map_deep_link_data") as? MapDeepLinkData
            }

            // A bundle without a map type throws here, while missing deep-link data stays null.
            MapLaunchArgs(mapType!!, deepLinkData)
        }
    }

    public fun createFragment(): MapFragment = MapFragment().apply {
        arguments = Bundle().apply {
            putParcelable("key_map_type", mapType)
            putParcelable("key_map_deep_link_data", mapDeepLinkData)
        }
    }
}
