/*
 * Models a sponsor for the forecast calendar that can be passed between Android components as a
 * Parcelable. The views list and displayFrequency decide where and how often it shows. Each isFor
 * check matches one placement's view name, and the paired checks also require a frequency value.
 * makeCompliantWithConsents returns a copy without the brand metrics URL unless advertising opt-in
 * is present. writeToParcel and Creator must keep the same field order, and each image is preceded
 * by a 0/1 presence flag.
 */
package se.braleria.weatherapp.data.network.calendarsponsor

import android.os.Parcel
import android.os.Parcelable

import app.weather.ForecastView

import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract

data class CalendarSponsor(
    val displayFrequency: String?,
    val name: String?,
    val backgroundColor: String?,
    val timeImage: Image?,
    val iconImage: Image?,
    val tempImage: Image?,
    val url: String?,
    val views: List<String> = emptyList(),
    val time: String?,
    val displayTime: String?,
    val textColor: String?,
    val impressionTrackingUrls: List<String>,
    val brandmetricsUrl: String?
) : Parcelable {

    /**
     * Ties each placement to a ForecastView view name; entries in views are compared against these
     * names.
     */
    private enum class Placement(val viewName: String) {
        ForecastDays(ForecastView.WeatherDays.viewName),
        ForecastHours(ForecastView.WeatherHours.viewName),
        ForecastDayDetails(ForecastView.WeatherDaysDetailed.viewName)
    }

    /**
     * Raw strings compared with displayFrequency by exact equality, so "Daily" in capitals would
     * satisfy no check.
     */
    private enum class DisplayFrequency(val value: String) {
        Daily("daily"),
        Weekly("weekly"),
        Once("once")
    }

    /**
     * True when any entry of views equals the hours view name; an empty list gives false.
     */
    fun isForHours() = views?.any { it == Placement.ForecastHours.viewName } ?: false

    /**
     * Hours have once and daily checks, days have once and weekly, and day details have once and
     * daily; no other pairing is checked.
     */
    fun isHoursOnce() = isForHours() && displayFrequency == DisplayFrequency.Once.value

    fun isHoursDaily() = isForHours() && displayFrequency == DisplayFrequency.Daily.value

    fun isForDays() = views?.any { it == Placement.ForecastDays.viewName } ?: false

    fun isDaysOnce() = isForDays() && displayFrequency == DisplayFrequency.Once.value

    fun isDaysWeekly() = isForDays() && displayFrequency == DisplayFrequency.Weekly.value

    fun isForDayDetails() = views?.any { it == Placement.ForecastDayDetails.viewName } ?: false

    fun isDayDetailsOnce() = isForDayDetails() && displayFrequency == DisplayFrequency.Once.value

    fun isDayDetailsDaily() = isForDayDetails() && displayFrequency == DisplayFrequency.Daily.value

    // Without consent the brand metrics tracking URL is dropped
    fun makeCompliantWithConsents(currentConsent: ConsentRepositoryContract.CurrentConsent): CalendarSponsor {
        // NotInitialized counts as no consent, so the URL is removed until a consent state exists.
        val hasConsent = when (currentConsent) {
            is ConsentRepositoryContract.CurrentConsent.CMPConsent -> currentConsent.consent.hasAdvertisingOptIn
            ConsentRepositoryContract.CurrentConsent.NotInitialized -> false
        }
        // With consent the same instance is returned; otherwise copy keeps every other field,
        // including impressionTrackingUrls.
        return when (hasConsent) {
            true -> this
            false -> copy(brandmetricsUrl = null)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayFrequency)
        parcel.writeString(name)
        parcel.writeString(backgroundColor)
        // Writing 0 marks a missing image; 1 is followed by the image's own fields, and
        // createFromParcel reads this flag before deciding whether to read an image.
        if (timeImage == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            timeImage.writeToParcel(parcel, flags)
        }
        if (iconImage == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            iconImage.writeToParcel(parcel, flags)
        }
        if (tempImage == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            tempImage.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        // Read back with createStringArrayList, whose result the Creator unwraps with !! because
        // the properties are non-null.
        parcel.writeStringList(views)
        parcel.writeString(time)
        parcel.writeString(displayTime)
        parcel.writeString(textColor)
        parcel.writeStringList(impressionTrackingUrls)
        parcel.writeString(brandmetricsUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CalendarSponsor> {
        /**
         * Reads positionally in the exact order of writeToParcel, so reordering either side shifts
         * every later field. The tempImage line tests the flag the other way round but means the
         * same thing.
         */
        override fun createFromParcel(parcel: Parcel): CalendarSponsor {
            return CalendarSponsor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CalendarSponsor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarSponsor> = Creator()
    }
}
