package se.braleria.weatherapp.ui.maps

import map.MapKind
import app.maps.MapsData
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.maps.MapsConfig
import se.braleria.weatherapp.ui.map.MapDeepLinkData
import se.braleria.weatherapp.ui.maps.MapsLaunchArgs.LaunchMode

/**
 * Use case which handles building [MapsData] based on the current arguments in the intent
 * ([LaunchMode]), and different map configurations.
 */
@Factory
class MapsUseCase {
  /**
   * Generates a [MapsData] instance of the given [MapsConfig].
   *
   * @param config Current maps config from backend.
   * @param launchMode Launch argument for intent.
   * @return [MapsData] for current config and intent arguments.
   */
  fun getMapsData(config: MapsConfig, launchMode: LaunchMode): MapsData {
    return when (launchMode) {
      is LaunchMode.InternalNavigation -> config.toMapsData(launchMode.mapType)
      is LaunchMode.FromPush -> config.toMapsData(launchMode.mapType)
      is LaunchMode.FromDeepLink -> {
        val urlPath = launchMode.uri.path!!
        val mapTypePart = config.mapTypes.indexOfFirst { type ->
          type.deepLinkUrlPath.equals(urlPath, ignoreCase = true)
        }
        val zoomPart = launchMode.uri.fragment?.let { fragment ->
          val parts = fragment.split("/")
          if (parts.size <= DeepLinkPart.Longitude.position) return@let null
          MapDeepLinkData(
            zoom = parts[DeepLinkPart.Zoom.position],
            lat = parts[DeepLinkPart.Latitude.position],
            lng = parts[DeepLinkPart.Longitude.position],
            utmArgs = launchMode.utmArgs
          )
        }

        MapsData(
          config = config,
          selectedMapPosition = mapTypePart,
          deepLinkData = zoomPart
        )
      }
    }
  }

  /**
   * Converts the current config into a MapData instance, starting at the page of the given map
   * type (-1 if the config has no such map type).
   * @param type The map type to base the conversion on.
   */
  private fun MapsConfig.toMapsData(type: MapKind): MapsData {
    return MapsData(
      config = this,
      selectedMapPosition = mapTypes.indexOfFirst { mapType ->
        mapType.id.equals(type.name, ignoreCase = true)
      },
      deepLinkData = null
    )
  }

  /**
   * Deep link URL parts in order of appearance.
   */
  private enum class DeepLinkPart(val position: Int) {
    Zoom(0),
    Latitude(1),
    Longitude(2)
  }
}
