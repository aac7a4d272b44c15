/*
 * Converts place data between the network PlaceDto, the domain Place and the PlaceUI form.
 * PlaceDto.toModel checks the required fields and turns absent lists into empty ones.
 * Place.toPlaceUI flattens the domain object and stores the place type as its id. PlaceUI.toModel
 * goes the other way, reading the integer type through the Int overload of findPlaceType.
 */
package se.braleria.weatherapp.data.repository.place

import app.place.Place
import geo.Coordinates2
import se.braleria.weatherapp.data.network.forecast.PlaceDto
import se.braleria.weatherapp.data.network.forecast.PlaceUI

/**
 * Categories are tested in a fixed order: ski, then swim, then golf. For example, ["swim",
 * "golfweather"] gives SWIM and ["golfweather", "skireport"] gives SKI. A null or empty list gives
 * REGULAR.
 */
private fun findPlaceType(list: List<String>?): Place.PlaceType {
    val categories = list ?: emptyList()
    return if (categories.contains("skiweather") || categories.contains("skireport")) {
        Place.PlaceType.SKI
    } else if (categories.contains("swim")) {
        Place.PlaceType.SWIM
    } else if (categories.contains("golfweather")) {
        Place.PlaceType.GOLF
    } else {
        Place.PlaceType.REGULAR
    }
}

/**
 * Fails with IllegalArgumentException, with the DTO in the message, when id, name, timezone, the
 * coordinates object or either lat or lon is null. Optional fields are copied as they are, and
 * null warningAreas, areas or ruleTags become empty lists.
 */
fun PlaceDto.toModel(): Place = this.let {
    Place(
        id = requireNotNull(it.id) { "Mapping PlaceDto to Place failed: $this" },
        name = requireNotNull(it.name) { "Mapping PlaceDto to Place failed: $this" },
        type = findPlaceType(it.categories),
        coordinates = Coordinates2(
            latitude = requireNotNull(it.coordinates?.lat?.toDouble()) { "Mapping PlaceDto to Place failed: $this" },
            longitude = requireNotNull(it.coordinates?.lon?.toDouble()) { "Mapping PlaceDto to Place failed: $this" },
        ),
        region = it.region,
        country = it.country,
        continent = it.continent,
        countryCode = it.countryCode,
        skiReportId = it.skiReportId,
        pollenStationId = it.pollenStationId,
        climateId = it.climateId,
        swimReportId = it.swimReportId,
        timezone = requireNotNull(it.timezone) { "Mapping PlaceDto to Place failed: $this" },
        warningAreas = it.warningAreas ?: emptyList(),
        areasIds = it.areas?.mapNotNull {
            // Areas whose id is null are dropped, so areasIds can hold fewer entries than areas.
            it.id
        } ?: emptyList(),
        urlizedName = it.urlizedName,
        urlizedRegion = it.urlizedRegion,
        ruleTags = it.ruleTags ?: emptyList()
    )
}

fun Place.toPlaceUI(): PlaceUI = this.let {
    // weatherId and commune have no source in Place, so they are always null. The coordinates are
    // written both as a latitude/longitude pair and as separate latitude and longitude fields.
    PlaceUI(id = it.id,
        weatherId = null,
        commune = null,
        skiReportId = it.skiReportId,
        swimReportId = it.swimReportId,
        pollenStationId = it.pollenStationId,
        climateId = it.climateId,
        coordinates = Pair(it.coordinates.latitude, it.coordinates.longitude),
        name = it.name,
        urlizedName = it.urlizedName,
        region = it.region,
        urlizedRegion = it.urlizedRegion,
        country = it.country,
        continent = it.continent,
        countryCode = it.countryCode,
        warningAreas = it.warningAreas,
        type = it.type.id,
        ruleTags = it.ruleTags,
        areasIds = it.areasIds,
        timezone = it.timezone,
        latitude = it.coordinates.latitude,
        longitude = it.coordinates.longitude
        )
}

// Maps the PlaceRepositoryContract.PlaceType constants back to the enum
private fun findPlaceType(type: Int): Place.PlaceType =
    when (type) {
        // Any code outside 0 to 3 falls back to REGULAR, so a stored 7 reads as a regular place.
        0 -> Place.PlaceType.REGULAR
        1 -> Place.PlaceType.SKI
        2 -> Place.PlaceType.SWIM
        3 -> Place.PlaceType.GOLF
        else -> Place.PlaceType.REGULAR
    }

/**
 * Unlike name and timezone, id is passed on without a null check. A null from getSafeCoordinates
 * makes the mapping fail with IllegalArgumentException.
 */
fun PlaceUI.toModel(): Place = this.let {
    Place(
        id = id,
        name = requireNotNull(name) { "Mapping PlaceUI to Place failed: $this" },
        type = findPlaceType(type),
        coordinates = requireNotNull(getSafeCoordinates()) { "Mapping PlaceUI to Place failed: $this" },
        region = region,
        country = country,
        continent = continent,
        skiReportId = skiReportId,
        pollenStationId = pollenStationId,
        climateId = climateId,
        swimReportId = swimReportId,
        countryCode = countryCode,
        timezone = requireNotNull(timezone) { "Mapping PlaceUI to Place failed: $this" },
        warningAreas = warningAreas,
        areasIds = areasIds,
        urlizedName = urlizedName,
        urlizedRegion = urlizedRegion,
        ruleTags = ruleTags
    )
}
