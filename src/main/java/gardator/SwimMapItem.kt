/*
 * Shows a small static map of one swim spot in a list row and opens the full map when tapped. The
 * item keeps the coordinates, the dark-mode flag and an attribution callback, and it uses a
 * load-state flag to limit map setup. The holder stores the data and asks the map view for its map
 * asynchronously. It then turns off gestures and built-in UI, builds a style with one marker at
 * the spot, and moves the camera there once the style has loaded.
 */
package gardator

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimMapItemBinding
import app.util2.MapNavigator
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.Point
import recycler.AdLoadType
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.util.resources.ResourcesProvider
import geo.Coordinates2 as SwimMapUI
import viewholder.BaseViewHolder

data class ItemSwimMap(
    private val swimMapUI: SwimMapUI,
    private val hasDarkModeEnabled: Boolean,
    private val onMapAttributionClick: () -> Unit,
) : RecyclerItem {

    /**
     * This is a plain var, not a constructor property, so it is left out of equals and hashCode,
     * and copy() starts it again at Load.
     */
    private var loadState = AdLoadType.Load

    @get:LayoutRes
    override val layoutRes: Int get() = R.layout.item_swim_map

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as SwimMapViewHolder)
    }

    fun bind(holder: SwimMapViewHolder) {
        // the map is set up on the item's first bind, and on a holder that has not been set up yet
        if (loadState == AdLoadType.Load || !holder.isBound) {
            holder.bind(swimMapUI, hasDarkModeEnabled, onMapAttributionClick)
            // Later binds of the same item skip setup while the holder already has data, which
            // leaves the loaded map as it is.
            loadState = AdLoadType.Loaded
        }
    }

    companion object

    class SwimMapViewHolder(
        val binding: SwimMapItemBinding,
        private val resourcesProvider: ResourcesProvider
    ) : BaseViewHolder(binding) {
        private lateinit var swimMapUI: SwimMapUI
        private var darkModeEnabled: Boolean = false
        /**
         * True once bind has run on this holder, whichever item called it.
         */
        val isBound: Boolean get() = ::swimMapUI.isInitialized

        fun bind(
            swimMapUI: SwimMapUI,
            darkModeEnabled: Boolean,
            onMapAttributionClick: () -> Unit
        ) {
            this.swimMapUI = swimMapUI
            this.darkModeEnabled = darkModeEnabled
            with(binding) {
                attribution.setOnClickListener {
                    onMapAttributionClick.invoke()
                }
                // setupMap runs in the callback, after the map is ready, so it reads the fields
                // assigned just above.
                swimMap.getMapAsync { onMapLoaded(it) }
            }
        }

        init {
            with(binding) {
                // Both this listener and onMapClick read the lateinit swimMapUI, so bind must run
                // before any tap.
                swimMap.setOnClickListener {
                    MapNavigator.openMap(
                        context = itemView.context,
                        lat = swimMapUI.latitude,
                        lng = swimMapUI.longitude,
                        zoom = 10.0
                    )
                }
            }
        }

        private fun onMapLoaded(map: MapLibreMap) {
            setupMap(map)
        }

        private fun onMapClick(map: MapLibreMap, latLng: LatLng): Boolean {
            MapNavigator.openMap(
                context = itemView.context,
                lat = swimMapUI.latitude,
                lng = swimMapUI.longitude,
                zoom = 10.0
            )
            // the click is consumed here
            return true
        }

        private fun setupMap(map: MapLibreMap) {
            map.uiSettings.apply {
                isLogoEnabled = false
                isAttributionEnabled = false
                isCompassEnabled = false
                // With all gestures off, the map cannot be panned or zoomed inside the row, but
                // taps still reach the map click listener added below.
                setAllGesturesEnabled(false)
            }
            map.addOnMapClickListener { onMapClick(map, it) }

            val colorScheme = if (darkModeEnabled) {
                NetworkContract.Repository.ColorScheme.Dark
            } else {
                NetworkContract.Repository.ColorScheme.Light
            }
            // The colour scheme's value selects the dark or light variant of the style.
            val styleUrl = "https://api.weather.example/maps/style/v2/" +
                    "${colorScheme.value}/swimweather"

            // The layer finds its image and point by the "marker id" and "source id" strings, so
            // the three ids must match. requireNotNull throws IllegalArgumentException if the
            // drawable is missing. Point.fromLngLat takes longitude first, unlike LatLng, and
            // iconAnchor "bottom" puts the marker's lower edge on the spot.
            val styleSpec = Style.Builder()
                .fromUri(styleUrl)
                .withImage("marker id", requireNotNull(resourcesProvider.getDrawable(binding.root.context, R.drawable.swim_map_marker)))
                .withSource(
                    GeoJsonSource(
                        "source id",
                        Feature.fromGeometry(
                            Point.fromLngLat(swimMapUI.longitude, swimMapUI.latitude)
                        )
                    )
                )
                .withLayer(
                    SymbolLayer("layer id", "source id").withProperties(
                        PropertyFactory.iconImage("marker id"),
                        PropertyFactory.iconAnchor("bottom")
                    )
                )

            // The camera moves only after the style has loaded; it centres on the spot at zoom 10,
            // the same zoom used when the full map is opened.
            map.setStyle(styleSpec) { moveCamera(map, it) }
        }

        private fun moveCamera(map: MapLibreMap, style: Style) {
            val positionCamera = CameraPosition.Builder()
                .target(
                    LatLng(
                        swimMapUI.latitude,
                        swimMapUI.longitude
                    )
                )
                .zoom(10.0).build()
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(positionCamera)
            map.moveCamera(cameraUpdate)
        }

        private companion object
    }
}
