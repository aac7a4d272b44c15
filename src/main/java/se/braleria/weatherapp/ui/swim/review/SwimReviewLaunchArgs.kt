/*
 * Carries the review options, the latest review and the place id to SwimReviewActivity as a
 * Parcelable intent extra, and rebuilds them on the receiving side. writeToParcel and CREATOR must
 * handle the fields in the same order: the list first, then latestReview, then placeId. Changing
 * one of them without the other misreads the parcel.
 */
package se.braleria.weatherapp.ui.swim.review

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.userflow.putParcelableExtra
import se.braleria.weatherapp.util.navigation.LaunchArgs

data class SwimReviewLaunchArgs(
    val reviewOptions: List<String>,
    val latestReview: String?,
    val placeId: String,
) : LaunchArgs {
    override fun launch(context: Context) {
        val i = Intent(context, SwimReviewActivity::class.java)
        i.putParcelableExtra(this)
        context.startActivity(i)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeStringList(reviewOptions)
            writeString(latestReview)
            writeString(placeId)
        }
    }

    companion object {
        fun fromIntent(intent: Intent): SwimReviewLaunchArgs {
            // API 33 and later use the typed getParcelableExtra. Older versions use the deprecated
            // untyped call with a safe cast, so an extra of another type becomes null.
            val args = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("screen_args", SwimReviewLaunchArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("screen_args") as? SwimReviewLaunchArgs
            }
            // A missing or unreadable extra yields default args with no options and no latest
            // review, rather than throwing.
            return args ?: SwimReviewLaunchArgs(
                reviewOptions = emptyList(),
                latestReview = null,
                placeId = "",
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SwimReviewLaunchArgs> {
            // The !! assertions hold because writeToParcel only ever writes the non-null
            // reviewOptions and placeId. latestReview is the one field that may come back null.
            override fun createFromParcel(parcel: Parcel) =
                SwimReviewLaunchArgs(
                    reviewOptions = parcel.createStringArrayList()!!,
                    latestReview = parcel.readString(),
                    placeId = parcel.readString()!!,
                )

            override fun newArray(size: Int): Array<SwimReviewLaunchArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
