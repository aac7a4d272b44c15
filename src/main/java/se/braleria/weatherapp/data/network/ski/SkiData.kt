/*
 * Bundles a ski report's data (config, weather, reviews, forecast, snow info, details, sponsor,
 * content boxes) and flattens it into an Android Parcel and back. writeToParcel and
 * createFromParcel must visit the fields in the same order, because a Parcel stores no field names
 * and one mismatch shifts every later read.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable

import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.data.network.reviews.ReviewOption
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

data class SkiData(
    val skiReportID: String,
    val config: Config,
    val countryCode: String?,
    val region: String?,
    val skiWeather: SkiWeather,
    val skiPlacesCount: Int,
    val reviewOptions: List<ReviewOption>,
    val latestApiReview: Review?,
    val apiReviews: List<Review>,
    val skiForecastData: SkiForecastData,
    val snowInfoUI: SnowInfoUI,
    val isFromAllSkiPlaces: Boolean,
    val skiDetailsUI: SkiDetailsUI,
    val skiSponsor: SponsorUI?,
    val middleContentBox: ContentBoxUI?,
    val bottomContentBox: ContentBoxUI?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(skiReportID)
        config.writeToParcel(dest, flags)
        dest.writeString(countryCode)
        dest.writeString(region)
        skiWeather.writeToParcel(dest, flags)
        dest.writeInt(skiPlacesCount)
        // Each list is written as its size and then its elements, so the reader can rebuild it
        // with List(size); an empty list writes only 0.
        dest.writeInt(reviewOptions.size)
        reviewOptions.forEach { it.writeToParcel(dest, flags) }
        // Nullable objects that are written inline get a 1/0 presence flag first, because their
        // CREATOR always reads a full object.
        if (latestApiReview == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            latestApiReview.writeToParcel(dest, flags)
        }
        dest.writeInt(apiReviews.size)
        apiReviews.forEach { it.writeToParcel(dest, flags) }
        skiForecastData.writeToParcel(dest, flags)
        snowInfoUI.writeToParcel(dest, flags)
        dest.writeInt(if (isFromAllSkiPlaces) 1 else 0)
        // writeParcelable stores the class name and also accepts null, so these fields are read
        // back with readParcelable and a class loader.
        dest.writeParcelable(skiDetailsUI, flags)
        if (skiSponsor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            skiSponsor.writeToParcel(dest, flags)
        }
        dest.writeParcelable(middleContentBox, flags)
        dest.writeParcelable(bottomContentBox, flags)
    }

    companion object CREATOR : Parcelable.Creator<SkiData> {
        override fun createFromParcel(parcel: Parcel): SkiData = SkiData(
            parcel.readString()!!,
            Config.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            SkiWeather.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            List(parcel.readInt()) { ReviewOption.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else Review.CREATOR.createFromParcel(parcel),
            List(parcel.readInt()) { Review.CREATOR.createFromParcel(parcel) },
            SkiForecastData.CREATOR.createFromParcel(parcel),
            SnowInfoUI.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readParcelable<SkiDetailsUI>(SkiData::class.java.classLoader)!!,
            if (parcel.readInt() == 0) null else SponsorUI.CREATOR.createFromParcel(parcel),
            parcel.readParcelable<ContentBoxUI>(SkiData::class.java.classLoader),
            parcel.readParcelable<ContentBoxUI>(SkiData::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<SkiData?> = arrayOfNulls(size)
    }
}
