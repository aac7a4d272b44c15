/*
 * Bundles what the forecast for one place needs: config, ad slots, place, weather, content boxes,
 * sponsors and warning icons, stamped with a creation time. Only WeatherData and ContentBoxData
 * implement Parcelable. Each writes its fields in a fixed order, and its CREATOR reads them back
 * in that same order, so the write and read methods must change together. ContentBoxData also
 * decides whether its top box may show and can move that box into the day list.
 */
package se.braleria.weatherapp.util.weather

import android.os.Parcel
import android.os.Parcelable
import ad.recycler.AdData
import app.forecast2.ForecastCardState
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI
import app.notification2.WarningIconModel
import weather.model.WeatherPlaceData
import java.util.Date

/**
 * updatedAt defaults to the moment of construction, and copy() keeps that time unless a new one is
 * passed.
 */
data class ForecastData(
    val config: Config,
    val bannerData: BannerData,
    val placeData: WeatherPlaceData,
    val weatherData: WeatherData,
    val contentBoxData: ContentBoxData,
    val sponsorData: SponsorData,
    val notifications: List<WarningIconModel>,
    val forecastNotification: List<ForecastCardState> = emptyList(),
    val updatedAt: Date = Date(),
    val isCurrentLocation: Boolean = false
) {

    data class BannerData(
        val days: AdData?,
        val hoursTop: AdData?,
        val hoursMiddle: AdData?,
        val hoursBottom: AdData?,
        val hoursFullscreen: AdData?,
        val takeover: AdData?,
        val contentDisplayDays: AdData?
    )

    data class WeatherData(
        val weather: WeatherRegularUI,
        val weatherCombo: WeatherComboUI
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The two parts are written back to back with no marker, so createFromParcel must read the
         * regular part first and the combo part second.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            weather.writeToParcel(dest, flags)
            weatherCombo.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<WeatherData> {
            override fun createFromParcel(parcel: Parcel): WeatherData {
                return WeatherData(
                    WeatherRegularUI.CREATOR.createFromParcel(parcel),
                    WeatherComboUI.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<WeatherData?> = arrayOfNulls(size)
        }
    }

    data class ContentBoxData(
        val contentBoxesUIDays: List<Parcelable>,
        val contentBoxUIDaysTop: ContentBoxUI?
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<ContentBoxData> {
            override fun createFromParcel(parcel: Parcel): ContentBoxData {
                // The count written first tells how many entries follow before the top box.
                val size = parcel.readInt()
                val list = ArrayList<Parcelable?>(size)
                repeat(size) {
                    list.add(parcel.readParcelable<Parcelable>(ContentBoxData::class.java.classLoader))
                }
                val contentBoxUITop =
                    parcel.readParcelable<ContentBoxUI>(ContentBoxData::class.java.classLoader)
                // The cast only changes the static type; the list holds exactly what was read.
                @Suppress("UNCHECKED_CAST")
                return ContentBoxData(list as List<Parcelable>, contentBoxUITop)
            }

            override fun newArray(size: Int): Array<ContentBoxData?> = arrayOfNulls(size)
        }

        private fun hasContentBoxUITop(): Boolean {
            return contentBoxUIDaysTop != null
        }

        /**
         * The top content box can only show if it exists, there is more than one notification,
         * it is not prioritized and no notification is a content box.
         */
        fun canShowContentBox(notifications: List<ForecastCardState>): Boolean {
            // Checks run in order and the first failing one decides. For example, an existing,
            // unprioritized top box with two notifications, neither a content box, gives true,
            // while the same box with one notification gives false.
            if (!hasContentBoxUITop()) return false
            if (notifications.size <= 1) return false
            if (contentBoxUIDaysTop?.data?.prioritized == true) return false
            if (notifications.any { it is ForecastCardState.ForecastContentBox }) return false
            return true
        }

        /**
         * Returns a copy with the top content box put in front of the day content boxes.
         */
        fun moveTopIntoDays(): ContentBoxData {
            // Without a top box, this same instance comes back. With days [A, B] and top T, the
            // result holds [T, A, B], and T also stays in contentBoxUIDaysTop.
            val insertion = contentBoxUIDaysTop ?: return this
            return copy(
                contentBoxesUIDays = listOf(insertion) + contentBoxesUIDays
            )
        }

        override fun describeContents(): Int = 0

        /**
         * Parcel layout: list size, each list entry, then the top box, which may be null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(contentBoxesUIDays.size)
            contentBoxesUIDays.forEach { dest.writeParcelable(it, flags) }
            dest.writeParcelable(contentBoxUIDaysTop, flags)
        }
    }

    /**
     * Holds the calendar sponsors as a list, plus one optional sponsor for each notification or
     * detail view.
     */
    data class SponsorData(
        val calendarSponsors: List<CalendarSponsor>,
        val swimNotificationSponsor: SponsorUI?,
        val pollenNotificationSponsor: SponsorUI?,
        val skiNotificationSponsor: SponsorUI?,
        val dayDetailsSponsor: SponsorUI?,
        val hourDetailsSponsor: SponsorUI?,
        val hourLocalSponsor: SponsorUI?
    )

}
