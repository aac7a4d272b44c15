/*
 * Describes which ski place the ski screen should open and carries it between activities as a
 * Parcelable. Factory methods build it from favourite places or index places, and fromIntent reads
 * it back from the "screen_args" extra. writeToParcel and ArgsCreator must list the fields in the
 * same order.
 */
package se.braleria.weatherapp.ui.ski.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.userflow.putParcelableExtra
import favourites.model.FavouriteMountainPlace
import favourites.model.FavouriteSkiPlace
import places.index.IndexPlace
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

data class SkiLaunchArgs (
    val placeId: String,
    val placeName: String?,
    val placeRegion: String?,
    val placeCountry: String?,
    val skiReportId: String?,
    val isFromIndex: Boolean,
    val source: SourceArgs = SourceArgs.InternalNavigation
) : LaunchArgs, Parcelable {
    override fun launch(context: Context) {
        val intent = Intent(context, SkiActivity::class.java)
        intent.putParcelableExtra(this)
        context.startActivity(intent)
    }

    companion object factory {
        /**
         * Favourite places supply their own ski report id, isFromIndex is false, and
         * source keeps its InternalNavigation default.
         */
        fun fromSkiPlace(skiPlace: FavouriteMountainPlace) = SkiLaunchArgs(
            placeId = skiPlace.placeId,
            placeName = skiPlace.placeName,
            placeRegion = skiPlace.placeRegion,
            placeCountry = skiPlace.placeCountry,
            skiReportId = skiPlace.skiReportId,
            isFromIndex = false
        )

        fun fromSkiPlaceDetails(skiPlace: FavouriteSkiPlace) = SkiLaunchArgs(
            placeId = skiPlace.placeId,
            placeName = skiPlace.placeName,
            placeRegion = skiPlace.placeRegion,
            placeCountry = skiPlace.placeCountry,
            skiReportId = skiPlace.skiReportId,
            isFromIndex = false
        )

        /**
         * Unlike the favourite factories, this one lets the caller decide isFromIndex.
         */
        fun fromIndexPlace(indexPlace: IndexPlace, isFromIndex: Boolean) = SkiLaunchArgs(
            placeId = indexPlace.id,
            placeName = indexPlace.name,
            placeRegion = indexPlace.region,
            placeCountry = indexPlace.country,
            skiReportId = indexPlace.skiReportId,
            isFromIndex = isFromIndex
        )

        @Suppress("Deprecation")
        fun fromIntent(intent: Intent): SkiLaunchArgs? {
            // Android 13 (TIRAMISU) added a type-checked getter. Older versions use the deprecated
            // one plus a safe cast, so a missing extra or one of another type yields null.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("screen_args", SkiLaunchArgs::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("screen_args") as? SkiLaunchArgs
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SkiLaunchArgs> = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<SkiLaunchArgs> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. placeId and source are
         * assumed non-null, so a null in either throws.
         */
        override fun createFromParcel(parcel: Parcel): SkiLaunchArgs =
            SkiLaunchArgs(
                placeId = parcel.readString()!!,
                placeName = parcel.readString(),
                placeRegion = parcel.readString(),
                placeCountry = parcel.readString(),
                skiReportId = parcel.readString(),
                isFromIndex = parcel.readInt() != 0,
                source = parcel.readParcelable<SourceArgs>(SkiLaunchArgs::class.java.classLoader)!!
            )

        override fun newArray(size: Int): Array<SkiLaunchArgs?> = arrayOfNulls(size)
    }

    /**
     * No file descriptors are carried, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeId)
        dest.writeString(placeName)
        dest.writeString(placeRegion)
        dest.writeString(placeCountry)
        dest.writeString(skiReportId)
        // The flag is stored as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (isFromIndex) 1 else 0)
        dest.writeParcelable(source, flags)
    }
}
