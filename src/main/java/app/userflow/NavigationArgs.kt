/*
 * Helpers that move navigation arguments between app models and Android intents and bundles.
 * Parcelable values go under one shared default key unless the caller passes another key.
 */
package app.userflow

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.place.Place
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.navigation.model.UTMArgs

/**
 * Only deep-link sources carry UTM data; every other source yields null.
 */
fun SourceArgs.utmArgsOrNull(): UTMArgs? {
    return if (this is SourceArgs.FromDeepLink) {
        utm
    } else {
        null
    }
}

@Suppress("PrivatePropertyName")
private const val PARCELABLE_KEY = "screen_args"

fun Intent.putParcelableExtra(value: Parcelable, key: String = PARCELABLE_KEY) {
    putExtra(key, value)
}

fun Bundle.putParcelableArg(value: Parcelable, key: String = PARCELABLE_KEY) {
    putParcelable(key, value)
}

/**
 * Copies the place's id, name, region, country and continent, in that order, into navigation
 * arguments.
 */
fun Place.toPlaceArgs(): PlaceArgs {
    return PlaceArgs(
        id,
        name,
        region,
        country,
        continent
    )
}
