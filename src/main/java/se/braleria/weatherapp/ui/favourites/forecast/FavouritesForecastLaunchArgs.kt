/*
 * Carries the arguments for opening the favourites forecast screen, either a deep link or a place.
 * launch puts the inner arguments into an Intent extra and starts FavouritesForecastActivity, and
 * fromIntent reads them back on the receiving side. The wrapper is also Parcelable by hand and
 * writes only the nested arguments.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.data.network.forecast.Coordinates

class FavouritesForecastLaunchArgs(
    val arguments: LaunchArgs,
) : se.braleria.weatherapp.util.navigation.LaunchArgs {

    /**
     * Equality and hashing depend only on arguments, so two wrappers around equal data classes are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavouritesForecastLaunchArgs) return false

        if (arguments != other.arguments) return false

        return true
    }

    override fun hashCode(): Int {
        return arguments.hashCode()
    }

    override fun toString(): String {
        return "FavouritesForecastLaunchArgs(arguments=$arguments)"
    }

    override fun launch(context: Context) {
        val intent = Intent(context, FavouritesForecastActivity::class.java).apply {
            putExtra(FAV_LAUNCH_ARGS, arguments)
        }

        context.startActivity(intent)
    }

    override fun describeContents(): Int = 0

    /**
     * Only the nested value is written, and createFromParcel reads exactly that back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(arguments, flags)
    }

    /**
     * Both variants carry optional display name and region; DeepLink keeps the raw link string,
     * while Place has an id and optional coordinates.
     */
    sealed interface LaunchArgs : Parcelable {

        @Parcelize
        data class DeepLink(
            val deepLink: String,
            val placeName: String?,
            val placeRegion: String?,
        ) : LaunchArgs

        @Parcelize
        data class Place(
            val placeId: String,
            val placeName: String? = null,
            val placeRegion: String? = null,
            val placeCoordinates: Coordinates? = null,
        ) : LaunchArgs
    }

    companion object CREATOR : Parcelable.Creator<FavouritesForecastLaunchArgs> {

        private const val FAV_LAUNCH_ARGS = "fav_arguments"

        override fun createFromParcel(parcel: Parcel): FavouritesForecastLaunchArgs {
            // A null read throws here; writeToParcel always writes the non-null arguments.
            return FavouritesForecastLaunchArgs(parcel.readParcelable(FavouritesForecastLaunchArgs::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<FavouritesForecastLaunchArgs?> {
            return arrayOfNulls(size)
        }

        fun fromIntent(intent: Intent): FavouritesForecastLaunchArgs {
            val bundle = when {
                // From API 33 the typed overload is used; older versions use the untyped call plus
                // a safe cast, so an extra of another type becomes null.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    intent.getParcelableExtra(FAV_LAUNCH_ARGS, LaunchArgs::class.java)
                else -> {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(FAV_LAUNCH_ARGS) as? LaunchArgs
                }
            }.let {
                // A missing or mistyped extra falls back to a Place with an empty placeId instead
                // of failing.
                it ?: LaunchArgs.Place(placeId = "")
            }

            return FavouritesForecastLaunchArgs(bundle)
        }
    }
}
