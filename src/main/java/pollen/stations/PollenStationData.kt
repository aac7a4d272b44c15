/*
 * Bundles the pollen stations with the nearest station, if there is one, and an optional sponsor.
 */
package pollen.stations

import se.braleria.weatherapp.data.network.pollen.Station as PollenStation
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

data class PollenStationData(
    val stations: List<PollenStation>,
    val nearestStation: PollenStation?,
    val sponsor: SponsorUI?
)
