/*
 * Carries a place's id, name, region and country to SwimActivity in two ways. launch writes them
 * as Intent extras under four keys, and fromIntent reads them back under the same keys.
 * writeToParcel and ParcelCreator move the same fields through a Parcel in one fixed order.
 * fromIndexPlace copies the four values from an IndexPlace.
 */
package se.braleria.weatherapp.ui.swim.main

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import places.index.IndexPlace
import se.braleria.weatherapp.util.navigation.LaunchArgs

data class SwimLaunchArgs(
    val placeId: String,
    val placeName: String?,
    val placeRegion: String?,
    val placeCountry: String?,
) : LaunchArgs, Parcelable {

    override fun launch(context: Context) {
        val intent = Intent(context, SwimActivity::class.java)
        // These four key strings must match the ones fromIntent reads; if one is renamed here
        // only, that value comes back missing.
        intent.putExtra("swim_place_id", placeId)
        intent.putExtra("swim_place_name", placeName)
        intent.putExtra("swim_place_region", placeRegion)
        intent.putExtra("swim_place_country", placeCountry)

        context.startActivity(intent)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeId)
        dest.writeString(placeName)
        dest.writeString(placeRegion)
        dest.writeString(placeCountry)
    }

    class ParcelCreator : Parcelable.Creator<SwimLaunchArgs> {
        override fun createFromParcel(parcel: Parcel): SwimLaunchArgs {
            // The fields are read in the order writeToParcel wrote them. !! throws if the first
            // string read is null.
            val placeId = parcel.readString()!!
            val placeName = parcel.readString()
            val placeRegion = parcel.readString()
            val placeCountry = parcel.readString()
            return SwimLaunchArgs(placeId, placeName, placeRegion, placeCountry)
        }

        override fun newArray(size: Int): Array<SwimLaunchArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwimLaunchArgs> = ParcelCreator()

        fun fromIntent(intent: Intent): SwimLaunchArgs {
            // A missing swim_place_id becomes an empty string, so this never fails. A missing
            // name, region or country stays null.
            return SwimLaunchArgs(
                placeId = intent.getStringExtra("swim_place_id") ?: "",
                placeName = intent.getStringExtra("swim_place_name"),
                placeRegion = intent.getStringExtra("swim_place_region"),
                placeCountry = intent.getStringExtra("swim_place_country"),
            )
        }

        fun fromIndexPlace(indexPlace: IndexPlace) = SwimLaunchArgs(
            placeId = indexPlace.id,
            placeName = indexPlace.name,
            placeRegion = indexPlace.region,
            placeCountry = indexPlace.country,
        )
    }
}
