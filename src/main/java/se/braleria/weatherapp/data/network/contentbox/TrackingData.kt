/*
 * Carries the impression URLs and tags used for tracking a content box, plus an optional
 * brandmetrics URL, and parcels them by hand.
 */
package se.braleria.weatherapp.data.network.contentbox

import android.os.Parcel
import android.os.Parcelable

import se.braleria.weatherapp.data.network.article.ArticleTag

data class TrackingData(
    val impressionTrackingUrls: List<String>,
    val tags: List<ArticleTag>,
    val brandmetricsUrl: String?
) : Parcelable {

    /**
     * Joins the tag keys with commas and skips null keys; for example, keys "a", null and "b" give
     * "a,b".
     */
    val tagsToTrack: String
        get() = tags.mapNotNull { it.key }.joinToString(",")

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingData> = object : Parcelable.Creator<TrackingData> {
            override fun createFromParcel(parcel: Parcel): TrackingData = parcel.run {
                TrackingData(
                    createStringArrayList()!!,
                    MutableList(readInt()) {
                        ArticleTag.CREATOR.createFromParcel(parcel)
                    },
                    readString()
                )
            }

            override fun newArray(size: Int): Array<TrackingData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // This order must match createFromParcel: URLs, tag count, each tag, then brandmetricsUrl.
        writeStringList(impressionTrackingUrls)
        writeInt(tags.size)
        tags.forEach {
            it.writeToParcel(parcel, flags)
        }
        writeString(brandmetricsUrl)
    }
}
