/*
 * Bundles what one forecast screen shows into one Parcelable value: config, ad slots, place,
 * weather, content boxes and sponsors. It also derives the notifications shown at the top from
 * those parts. The derivation runs in init, so every construction rebuilds forecastNotifications
 * and may move the top days content box into contentBoxData's days list. That includes copy() and
 * CREATOR. Each nested holder writes its fields to a Parcel in a fixed order, and its CREATOR
 * reads them back in that same order. Nullable fields are preceded by an int flag: 0 for null, 1
 * for present.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.network.combo.ComboData
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.config.Features
import se.braleria.weatherapp.data.network.config.SponsorUI
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.pollen.Station
import se.braleria.weatherapp.data.network.warnings.PlaceWarningsData
import se.braleria.weatherapp.ui.ads.AdData
import se.braleria.weatherapp.ui.forecast.ForecastNotification
import se.braleria.weatherapp.ui.travel.model.TravelPlace

/**
 * contentBoxData and forecastNotifications are var because init reassigns both. A data-class
 * copy() calls this constructor, so it reruns the derivation on whatever contentBoxData it is
 * given.
 */
data class ForecastData(
    val config: Config,
    val bannerData: BannerData,
    val placeData: PlaceData,
    val weatherData: WeatherData,
    var contentBoxData: ContentBoxData,
    val sponsorData: SponsorData,
    var forecastNotifications: List<ForecastNotification> = listOf()
) : Parcelable {
    init {
        // Overwrites any list passed in, including the one CREATOR reads from the parcel, so the
        // stored notifications always match the current fields.
        forecastNotifications = createForecastNotifications()
    }

    /**
     * Builds at most two base notifications: an optional warning, then at most one of ski, swim,
     * pollen or travel, in that priority. It then fits in the top days content box. The returned
     * list therefore never holds more than two entries.
     */
    private fun createForecastNotifications(): List<ForecastNotification> {
        val forecastNotifications = mutableListOf<ForecastNotification>()
        val placeType = placeData.placeUI.type
        val hasWarnings = weatherData.warnings.hasWarnings()
        val skiNotification = config.features?.skiNotifications
        val swimNotification = config.features?.swimNotifications
        // Place type 1 is used for ski notifications, 2 for swim notifications
        val showSki = (placeData.placeUI.skiReportId != null && ((
                placeType == 1 &&
                        skiNotification == Features.SkiNotification.Ski.value)
                    || ((placeType == 0 || placeType == 1) &&
                        skiNotification == Features.SkiNotification.RegularAndSki.value)))
        // Mirrors showSki. A swim report id is required, plus either a type 2 place with the
        // swim-only setting or a type 0 or 2 place with the regular-and-swim setting. E.g. type 0
        // with RegularAndSwim gives true, while type 0 with Swim gives false. The same holds for
        // showSki with type 0 and the ski settings.
        val showSwim = (placeData.placeUI.swimReportId != null && ((
                placeType == 2 &&
                        swimNotification == Features.SwimNotification.Swim.value
                ) || ((placeType == 0 || placeType == 2) &&
                        swimNotification == Features.SwimNotification.RegularAndSwim.value)))

        // The warning is added first, so when another notification follows it, the warning is
        // never the entry a prioritized content box removes.
        if (hasWarnings) {
            forecastNotifications.add(ForecastNotification.Warning(weatherData.warnings))
        }
        // Ski wins over swim when both qualify; only one branch of this chain can add a
        // notification.
        if (showSki) {
            forecastNotifications.add(
                ForecastNotification.Ski(
                    placeData.placeUI,
                    sponsorData.skiNotificationSponsor?.imageUrl
                )
            )
        } else if (showSwim) {
            forecastNotifications.add(
                ForecastNotification.Swim(
                    placeData.placeUI,
                    sponsorData.swimNotificationSponsor?.imageUrl
                )
            )
        } else {
            // Pollen is considered only when neither ski nor swim applies. The station's id and
            // name must both be non-null, and the pollen feature must be explicitly true; a null
            // features counts as off.
            val station = weatherData.station
            if (station != null && station.id != null &&
                station.name != null && config.features?.pollen == true
            ) {
                forecastNotifications.add(
                    ForecastNotification.Pollen(
                        station.types, station.id,
                        station.name, sponsorData.pollenNotificationSponsor?.imageUrl
                    )
                )
            } else {
                // Travel is the last fallback and needs the sun calculator feature; without it,
                // nothing beyond a possible warning is added.
                if (config.features?.sunCalculator == true) {
                    forecastNotifications.add(
                        ForecastNotification.Travel(
                            sponsorData.travelNotificationSponsor?.imageUrl
                        )
                    )
                }
            }
        }

        // With no top box, the list is returned as built. Since the base list has at most two
        // entries, size > 1 means a warning plus one other, e.g. [Warning, Ski].
        contentBoxData.contentBoxUIDaysTop?.let { contentBox ->
            if (forecastNotifications.size > 1) {
                if (contentBox.data.prioritized) {
                    forecastNotifications.apply {
                        //Prioritized box replaces the last notification
                        removeLast()
                        // [Warning, Ski] becomes [Warning, ContentBox]. In this case
                        // contentBoxData still keeps the box in its top slot.
                        add(ForecastNotification.ContentBox(contentBox))
                    }
                } else {
                    // Not prioritized and no room: the box goes into the days list instead, and
                    // [Warning, Ski] is returned unchanged. This reassigns contentBoxData while
                    // init is still running.
                    moveContentBoxDaysTopToContentBoxesDays(contentBox)
                }
            } else {
                // With zero or one base notification, the box is simply appended, e.g. [Pollen]
                // becomes [Pollen, ContentBox] and [] becomes [ContentBox].
                forecastNotifications.add(ForecastNotification.ContentBox(contentBox))
            }
        }
        return forecastNotifications
    }

    /**
     * Puts the box first in the days list and clears the top slot. ContentBoxData's fields are
     * val, so the holder is replaced through copy. The top slot is null afterwards, so rebuilding
     * from a parcel of this object cannot move the box a second time.
     */
    private fun moveContentBoxDaysTopToContentBoxesDays(contentBox: ContentBoxUI) {
        val cb = listOf(contentBox).plus(contentBoxData.contentBoxesUIDays)
        contentBoxData = contentBoxData.copy(contentBoxesUIDays = cb, contentBoxUIDaysTop = null)
    }

    /**
     * All nine ad slots are non-null, so they are written back to back with no presence flags.
     */
    data class BannerData(
        val days: AdData,
        val dayDetails: AdData,
        val hoursTop: AdData,
        val hoursMiddle: AdData,
        val hoursBottom: AdData,
        val hoursFullscreen: AdData,
        val combo: AdData,
        val takeover: AdData,
        val contentDisplayDays: AdData
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            days.writeToParcel(parcel, flags)
            dayDetails.writeToParcel(parcel, flags)
            hoursTop.writeToParcel(parcel, flags)
            hoursMiddle.writeToParcel(parcel, flags)
            hoursBottom.writeToParcel(parcel, flags)
            hoursFullscreen.writeToParcel(parcel, flags)
            combo.writeToParcel(parcel, flags)
            takeover.writeToParcel(parcel, flags)
            contentDisplayDays.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<BannerData> {
            /**
             * The nine identical calls fill days, dayDetails, hoursTop and so on purely by
             * argument order, which Kotlin evaluates left to right. Reordering either this list or
             * writeToParcel would swap slots.
             */
            override fun createFromParcel(parcel: Parcel): BannerData = BannerData(
                AdData.CREATOR.createFromParcel(parcel),
                AdData.CREATOR.createFromParcel(parcel),
                AdData.CREATOR.createFromParcel(parcel),
                AdData.CREATOR.createFromParcel(parcel),
                AdData.CREATOR.createFromParcel(parcel),
                AdData.CREATOR.createFromParcel(parcel),
                AdData.CREATOR.createFromParcel(parcel),
                AdData.CREATOR.createFromParcel(parcel),
                AdData.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<BannerData?> = arrayOfNulls(size)
        }
    }

    data class PlaceData(
        val placeUI: PlaceUI,
        val pushPlaceUI: PlaceUI?,
        val travelPlace: TravelPlace?,
        val isFavourite: Boolean
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            placeUI.writeToParcel(parcel, flags)
            // A nullable field gets an int flag: 0 alone for null, or 1 followed by the object.
            // createFromParcel checks that flag before reading anything.
            if (pushPlaceUI == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                pushPlaceUI.writeToParcel(parcel, flags)
            }
            if (travelPlace == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                travelPlace.writeToParcel(parcel, flags)
            }
            // Stored as an int, and any nonzero value reads back as true.
            parcel.writeInt(if (isFavourite) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<PlaceData> {
            /**
             * Each readInt consumes the flag written for the matching field, so a skipped or extra
             * read would shift every later field.
             */
            override fun createFromParcel(parcel: Parcel): PlaceData = PlaceData(
                PlaceUI.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PlaceUI.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TravelPlace.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<PlaceData?> = arrayOfNulls(size)
        }
    }

    data class WeatherData(
        val weather: Weather,
        val combo: ComboData?,
        val station: Station?,
        val warnings: PlaceWarningsData
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Uses the same flag scheme as PlaceData for combo and station. Weather and warnings are
         * required and written bare.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            weather.writeToParcel(parcel, flags)
            if (combo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                combo.writeToParcel(parcel, flags)
            }
            if (station == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                station.writeToParcel(parcel, flags)
            }
            warnings.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<WeatherData> {
            override fun createFromParcel(parcel: Parcel): WeatherData = WeatherData(
                Weather.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ComboData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Station.CREATOR.createFromParcel(parcel),
                PlaceWarningsData.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<WeatherData?> = arrayOfNulls(size)
        }
    }

    data class SponsorData(
        val calendarSponsors: List<CalendarSponsor>,
        val swimNotificationSponsor: SponsorUI?,
        val pollenNotificationSponsor: SponsorUI?,
        val travelNotificationSponsor: SponsorUI?,
        val skiNotificationSponsor: SponsorUI?,
        val dayDetailsSponsor: SponsorUI?,
        val hourDetailsSponsor: SponsorUI?,
        val hourLocalSponsor: SponsorUI?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The calendar list is length-prefixed so the reader knows how many entries to read;
            // an empty list writes just 0.
            parcel.writeInt(calendarSponsors.size)
            calendarSponsors.forEach {
                it.writeToParcel(parcel, flags)
            }
            // Seven optional sponsors follow, each with its own flag, in declaration order. The
            // seven identical readers in createFromParcel depend on that order.
            if (swimNotificationSponsor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                swimNotificationSponsor.writeToParcel(parcel, flags)
            }
            if (pollenNotificationSponsor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                pollenNotificationSponsor.writeToParcel(parcel, flags)
            }
            if (travelNotificationSponsor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                travelNotificationSponsor.writeToParcel(parcel, flags)
            }
            if (skiNotificationSponsor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                skiNotificationSponsor.writeToParcel(parcel, flags)
            }
            if (dayDetailsSponsor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                dayDetailsSponsor.writeToParcel(parcel, flags)
            }
            if (hourDetailsSponsor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                hourDetailsSponsor.writeToParcel(parcel, flags)
            }
            if (hourLocalSponsor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                hourLocalSponsor.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<SponsorData> {
            override fun createFromParcel(parcel: Parcel): SponsorData = SponsorData(
                mutableListOf<CalendarSponsor>().apply {
                    // The count is read first, and the reads inside repeat must consume exactly
                    // the entries written after it.
                    val numberOfItems = parcel.readInt()
                    repeat(numberOfItems) {
                        add(CalendarSponsor.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else SponsorUI.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SponsorUI.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SponsorUI.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SponsorUI.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SponsorUI.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SponsorUI.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SponsorUI.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<SponsorData?> = arrayOfNulls(size)
        }
    }

    data class ContentBoxData(
        val contentBoxesUIDays: List<ContentBoxUI>,
        val contentBoxUIDaysTop: ContentBoxUI?,
        val contentBoxesUIComboMiddle: List<ContentBoxUI>,
        val contentBoxesUIComboBottom: List<ContentBoxUI>
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(contentBoxesUIDays.size)
            contentBoxesUIDays.forEach { contentBoxUI ->
                parcel.writeParcelable(contentBoxUI, flags)
            }
            // The top box has no separate flag: writeParcelable records a null itself, and
            // readParcelable returns null for it.
            parcel.writeParcelable(contentBoxUIDaysTop, flags)
            parcel.writeInt(contentBoxesUIComboMiddle.size)
            contentBoxesUIComboMiddle.forEach { contentBoxUI ->
                parcel.writeParcelable(contentBoxUI, flags)
            }
            parcel.writeInt(contentBoxesUIComboBottom.size)
            contentBoxesUIComboBottom.forEach { contentBoxUI ->
                parcel.writeParcelable(contentBoxUI, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ContentBoxData> {
            override fun createFromParcel(parcel: Parcel): ContentBoxData = ContentBoxData(
                mutableListOf<ContentBoxUI>().apply {
                    val numberOfItems = parcel.readInt()
                    repeat(numberOfItems) {
                        // Items come from a non-null list, so !! holds for any data produced by
                        // writeToParcel above.
                        add(parcel.readParcelable<ContentBoxUI>(ContentBoxData::class.java.classLoader)!!)
                    }
                },
                parcel.readParcelable(ContentBoxData::class.java.classLoader),
                mutableListOf<ContentBoxUI>().apply {
                    val numberOfItems = parcel.readInt()
                    repeat(numberOfItems) {
                        add(parcel.readParcelable<ContentBoxUI>(ContentBoxData::class.java.classLoader)!!)
                    }
                },
                mutableListOf<ContentBoxUI>().apply {
                    val numberOfItems = parcel.readInt()
                    repeat(numberOfItems) {
                        add(parcel.readParcelable<ContentBoxUI>(ContentBoxData::class.java.classLoader)!!)
                    }
                }
            )

            override fun newArray(size: Int): Array<ContentBoxData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the nested holders in exactly the order CREATOR reads them; each nested writer
     * appends directly to the same parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        config.writeToParcel(parcel, flags)
        bannerData.writeToParcel(parcel, flags)
        placeData.writeToParcel(parcel, flags)
        weatherData.writeToParcel(parcel, flags)
        contentBoxData.writeToParcel(parcel, flags)
        sponsorData.writeToParcel(parcel, flags)
        // The notifications are written too, although init recomputes the list once CREATOR passes
        // it to the constructor.
        parcel.writeInt(forecastNotifications.size)
        forecastNotifications.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ForecastData> {
        /**
         * The arguments are read in the same order writeToParcel wrote them, and the constructor's
         * init then rederives the notifications from these fields.
         */
        override fun createFromParcel(parcel: Parcel): ForecastData = ForecastData(
            Config.CREATOR.createFromParcel(parcel),
            BannerData.CREATOR.createFromParcel(parcel),
            PlaceData.CREATOR.createFromParcel(parcel),
            WeatherData.CREATOR.createFromParcel(parcel),
            ContentBoxData.CREATOR.createFromParcel(parcel),
            SponsorData.CREATOR.createFromParcel(parcel),
            mutableListOf<ForecastNotification>().apply {
                // These entries must still be consumed even though init replaces the list, so the
                // parcel position stays aligned for anything read after this object.
                val notificationsSize = parcel.readInt()
                repeat(notificationsSize) {
                    add(
                        parcel.readParcelable<ForecastNotification>(ForecastData::class.java.classLoader)!!
                    )
                }
            }
        )

        override fun newArray(size: Int): Array<ForecastData?> = arrayOfNulls(size)
    }
}
