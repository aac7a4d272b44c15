/*
 * Computes what the weather map shows for a camera and a slider position. activeLayersInBounds
 * picks one layer per group whose active bounds cover the camera. sliderInitialData sets the
 * slider range in minutes from the map type's minimum time, and sliderProgressData turns a
 * progress value into MapLayerFilter expressions, via MapFilterProvider, plus day, date and time
 * labels. The minimum time is parsed on each progress call and kept in instance state. The bounds helpers
 * convert Bounds to LatLngBounds and work in screen pixels through the map Projection.
 */
package se.braleria.weatherapp.ui.map

import android.graphics.PointF

import java.time.Duration
import java.time.Instant

import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2

import app.format.DateFacade
import app.map.MapAdjustedBounds
import app.map.MapSliderProgressData
import dateformat.DateType
import se.braleria.weatherapp.data.network.maps.Bounds
import se.braleria.weatherapp.data.network.maps.Layer
import se.braleria.weatherapp.data.network.maps.MapType
import se.braleria.weatherapp.util.time.TimeInspector2
import app.util2.capitalizeFirst
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2

import org.koin.core.annotation.Factory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.Projection

@Factory
class MapUseCase(
    private val timeParser: TimeParser,
    private val timeProvider: TimeProvider2,
    private val timeInspector: TimeInspector2,
    private val localeProvider: LocaleProvider2,
    private val dateFacade: DateFacade,
    private val mapFilterProvider: MapFilterProvider,
) {

    /**
     * Set by each sliderProgressData call from that call's mapType, so it always matches the
     * mapType passed.
     */
    private var minTime: Instant? = null

    /**
     * The order of the result follows mapType.layerGroups; a group with no matching layer adds
     * nothing.
     */
    fun activeLayersInBounds(mapType: MapType, bounds: LatLngBounds): List<Layer> {
        val activeLayers = mutableListOf<Layer>()

        // Within a group, layers are tried in ascending priority. The first whose activeBounds
        // fully contain the camera bounds wins; a layer with no activeBounds always matches.
        // Example: camera north 60 within latMax 70, and the other three edges likewise inside,
        // passes.
        mapType.layerGroups.forEach { group ->
            val layer = group.layers.sortedWith(PriorityComparator()).firstOrNull { layer ->
                layer.activeBounds?.let { activeBounds ->
                    bounds.latitudeNorth <= activeBounds.latMax &&
                            bounds.latitudeSouth >= activeBounds.latMin &&
                            bounds.longitudeEast <= activeBounds.lonMax &&
                            bounds.longitudeWest >= activeBounds.lonMin
                } ?: true
            }
            if (layer != null) {
                activeLayers += layer
            }
        }


        return activeLayers
    }

    /**
     * Progress is minutes after the minimum time; each layer gets the expressions for its own
     * time, and the labels use the union of all active layers' times.
     */
    fun sliderProgressData(
        mapType: MapType,
        activeLayers: List<Layer>,
        sliderProgress: Int,
    ): MapSliderProgressData {

        val minTime = run {
            timeParser.parseUTC(mapType.time.min).also {
                minTime = it
            }
        }

        // Example: minimum 12:00 and progress 90 give 13:30.
        val currentTime = minTime.plus(Duration.ofMinutes(sliderProgress.toLong()))

        val filters = activeLayers.map { layer ->
            val allTimes = layer.times
            // Takes the last entry in list order that is not after currentTime, which is the
            // latest such time only if times is ascending. If currentTime precedes every entry,
            // the first entry is used; an empty times list makes first() throw.
            val filterTime = allTimes.lastOrNull { time ->
                timeInspector.isBeforeOrEqual(timeParser.parseUTC(time), currentTime)
            } ?: allTimes.first()
            // Fill layers get an equality filter on "t"; all other layers get symbol image and
            // rotation expressions for the same time.
            layer to if (layer.isFillLayer)
                MapLayerFilter.Fill(
                    time = mapFilterProvider.fillLayerTime(filterTime)
                )
            else
                MapLayerFilter.Symbol(
                    image = mapFilterProvider.symbolLayerImageTime(filterTime),
                    rotation = mapFilterProvider.symbolLayerRotationTime(filterTime)
                )
        }

        // Collects every active layer's times in layer order, duplicates removed, for the label.
        val allTimes = mutableListOf<String>()
        filters.forEach {
            allTimes.addAll(it.first.times)
        }
        val uniqueTimes = allTimes
            .distinct()

        // Same rule as per layer, but the fallback is the earliest parsed time rather than the
        // first entry. With no active layers or no times, minByOrNull returns null and !! throws.
        val displayTime = uniqueTimes.lastOrNull { time ->
            timeInspector.isBeforeOrEqual(timeParser.parseUTC(time), currentTime)
        }
            ?: uniqueTimes
                .map { time -> time to timeParser.parseUTC(time) }
                .minByOrNull { (_, timeInstant) -> timeInstant }!!
                .first

        // All labels are formatted in UTC; the weekday gets its first letter capitalised for the
        // default locale.
        val dayName = dateFacade.getWeekdayShortName(displayTime, DateType.UTC, null)
            .capitalizeFirst(localeProvider.default)

        val dayNumber = dateFacade.getDayNumber(displayTime, DateType.UTC, null)
        val month = dateFacade.getMonthName(displayTime, DateType.UTC, null)

        val hourMin = dateFacade.getHoursMinutes(displayTime, DateType.UTC, null)


        return MapSliderProgressData(
            mapFiltersForLayers = filters,
            dayName = dayName,
            date = "$dayNumber $month",
            hourMinutes = hourMin
        )
    }

    /**
     * When the slider is disabled, max and progress are 0 and shouldShow is false.
     */
    fun sliderInitialData(mapType: MapType): MapSliderInitialData {
        val mapTime = mapType.time
        return if (mapType.sliderEnabled) {
            val minTime = timeParser.parseUTC(mapTime.min)
            val maxTime = timeParser.parseUTC(mapTime.max)
            val currentTime = timeProvider.nowUTC()

            // Whole minutes from min to max; example: min 00:00 and max 06:00 give 360.
            val total = Duration.between(minTime, maxTime).toMinutes().toInt()
            val currentMinutes = Duration.between(minTime, currentTime).toMinutes().toInt()
            // Progress is clamped only at the top: with now at 07:00 it becomes 360. A now before
            // min passes through as a negative value.
            MapSliderInitialData(
                max = total,
                progress = if (currentMinutes > total) total else currentMinutes,
                shouldShow = true
            )
        } else
            MapSliderInitialData(
                max = 0,
                progress = 0,
                shouldShow = false
            )
    }

    /**
     * Compares the visible camera bounds with the configured initial and max bounds.
     */
    fun adjustedBounds(
        visibleBounds: LatLngBounds,
        maxBounds: Bounds,
        initialBounds: Bounds,
    ): MapAdjustedBounds {

        val maxBoundsLatLon = latLngBoundsFrom(maxBounds)
        val initialBoundsLatLon = latLngBoundsFrom(initialBounds)
        // When the view does not fully show the initial bounds, returns a strip with the initial
        // north and south edges, one degree of longitude either side of its centre; example:
        // centre 15 gives east 16 and west 14.
        val adjustBounds = if (!visibleBounds.contains(initialBoundsLatLon)) {
            LatLngBounds.from(
                initialBoundsLatLon.latitudeNorth, (initialBoundsLatLon.center.longitude + 1),
                initialBoundsLatLon.latitudeSouth, (initialBoundsLatLon.center.longitude - 1),
            )
        } else null
        // True when any part of the visible region lies outside the max bounds.
        val longLatChanged = !maxBoundsLatLon.contains(visibleBounds)

        return MapAdjustedBounds(
            latLngBounds = adjustBounds,
            shouldFixZoom = longLatChanged
        )
    }

    // Shrinks the max bounds by half the visible region on each side.
    fun focalPointBounds(projection: Projection, maxBounds: Bounds): LatLngBounds {
        // nearLeft minus farLeft on screen y is the visible height in pixels; farRight minus
        // farLeft on x is the width. A missing corner falls back to LatLng().
        val topPadding = (projection.toScreenLocation(projection.visibleRegion.nearLeft ?: LatLng()).y -
                projection.toScreenLocation(projection.visibleRegion.farLeft ?: LatLng()).y)
        val leftPadding = (projection.toScreenLocation(projection.visibleRegion.farRight ?: LatLng()).x -
                projection.toScreenLocation(projection.visibleRegion.farLeft ?: LatLng()).x)
        // Example: a 1080 by 1920 pixel view gives padding (540, 960). The shrink is in screen
        // pixels at the current zoom, so the result changes with zoom.
        val padding = PointF(leftPadding / 2, topPadding / 2)
        val latLngBounds = latLngBoundsFrom(maxBounds)
        // Each corner is moved inward: x toward the centre on left and right, y downward on the
        // north edge and upward on the south edge.
        val topLeft = projection.toScreenLocation(latLngBounds.northWest)
            .apply {
                offset(padding.x, padding.y)
            }
        val topRight = projection.toScreenLocation(latLngBounds.northEast)
            .apply {
                offset(-padding.x, padding.y)
            }
        val bottomRight = projection.toScreenLocation(latLngBounds.southEast)
            .apply {
                offset(-padding.x, -padding.y)
            }
        val bottomLeft = projection.toScreenLocation(latLngBounds.southWest)
            .apply {
                offset(padding.x, -padding.y)
            }
        // The builder returns the box enclosing the four moved corners once they are mapped back
        // to coordinates.
        return LatLngBounds.Builder()
            .include(projection.fromScreenLocation(topLeft))
            .include(projection.fromScreenLocation(topRight))
            .include(projection.fromScreenLocation(bottomRight))
            .include(projection.fromScreenLocation(bottomLeft))
            .build()
    }

    /**
     * LatLngBounds.from takes north, east, south, west, so latMax, lonMax, latMin and lonMin fill
     * those slots.
     */
    fun latLngBoundsFrom(bounds: Bounds): LatLngBounds = LatLngBounds.from(
            bounds.latMax, bounds.lonMax,
            bounds.latMin, bounds.lonMin
        )

    /**
     * Sorts by ascending priority; compareValues puts a null priority before any value.
     */
    class PriorityComparator : Comparator<Layer> {
        override fun compare(o1: Layer?, o2: Layer?): Int =
            compareValues(o1?.priority, o2?.priority)

    }
}
