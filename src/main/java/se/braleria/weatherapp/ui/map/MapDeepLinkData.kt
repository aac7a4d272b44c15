/*
 * Carries a map position (zoom, latitude and longitude as strings) plus optional UTM arguments as
 * a Parcelable.
 */
package se.braleria.weatherapp.ui.map

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import se.braleria.weatherapp.util.navigation.model.UTMArgs

@Parcelize
data class MapDeepLinkData(
    val zoom: String,
    val lat: String,
    val lng: String,
    val utmArgs: UTMArgs?,
) : Parcelable
