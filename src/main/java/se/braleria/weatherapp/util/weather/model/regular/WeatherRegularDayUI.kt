/*
 * Carries one forecast day, with optional hourly entries and moon data, and writes it into a
 * Parcel in a fixed field order that RegularDayUICreator mirrors exactly when reading it back.
 * Every nullable number or nested object is preceded by an int presence flag, while strings go
 * straight through writeString. It also computes the length of daylight from the sunrise and
 * sunset strings using a TimeParser.
 */
package se.braleria.weatherapp.util.weather.model.regular

import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.util.weather.model.MoonUI
import logging.AppLogger
import java.time.Duration
import time.TimeParser

data class WeatherRegularDayUI(
    val hours: List<WeatherRegularHourUI>?,
    val datetime: String?,
    val symbol: String?,
    val description: String?,
    val sunset: String?,
    val sunrise: String?,
    val moon: MoonUI?,
    val uv: Int?,
    val uvDescription: String,
    val temperatureMin: Int?,
    val temperatureMax: Int?,
    val precipitation: Float?,
    val precipitationFeelsLike: Boolean?,
    val precipitationProbabilityValue: Int?,
    val precipitationProbabilityDescription: String,
    val windSpeed: Int?,
    val windDirection: Int?,
    val windDirectionDescription: String?,
    val windSpeedOfGust: Int?,
    val thunderProbability: Int?,
    val thunderProbabilityDescription: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The hour list is encoded as flag, count, then each hour's own parcel data, so three
        // hours become 1, 3 and then three hour blocks. A null list is a lone 0, which differs
        // from an empty list written as 1, 0.
        hours?.also {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { element ->
                element.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        dest.writeString(datetime)
        dest.writeString(symbol)
        dest.writeString(description)
        dest.writeString(sunset)
        dest.writeString(sunrise)
        moon?.also {
            dest.writeInt(1)
            // Moon data is written inline after its flag, so MoonUI's writer and MoonUI.CREATOR
            // must use the same bytes, or every later field shifts.
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        uv?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(uvDescription)
        temperatureMin?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        temperatureMax?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        precipitation?.also {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)
        // The Boolean is stored as two ints: a presence flag, then 1 for true or 0 for false. True
        // becomes 1, 1 and null becomes a lone 0.
        precipitationFeelsLike?.also {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        precipitationProbabilityValue?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(precipitationProbabilityDescription)
        windSpeed?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        windDirection?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(windDirectionDescription)
        windSpeedOfGust?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        thunderProbability?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // A field added or moved here must change at the same position in createFromParcel,
        // because the parcel carries no field names.
        dest.writeString(thunderProbabilityDescription)
    }

    class RegularDayUICreator : Parcelable.Creator<WeatherRegularDayUI> {
        /**
         * Arguments are evaluated in the order they are written, which keeps each read aligned
         * with its matching write above.
         */
        override fun createFromParcel(parcel: Parcel) =
            WeatherRegularDayUI(
                hours = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size read here sets both the ArrayList capacity and how many hour
                    // records are read from the parcel.
                    parcel.readInt().let { size ->
                        ArrayList<WeatherRegularHourUI>(size).apply {
                            repeat(size) {
                                this.add(WeatherRegularHourUI.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                datetime = parcel.readString(),
                symbol = parcel.readString(),
                description = parcel.readString(),
                sunset = parcel.readString(),
                sunrise = parcel.readString(),
                moon = if (parcel.readInt() == 0) {
                    null
                } else {
                    MoonUI.CREATOR.createFromParcel(parcel)
                },
                uv = if (parcel.readInt() == 0) null else parcel.readInt(),
                uvDescription = parcel.readString()!!,
                temperatureMin = if (parcel.readInt() == 0) null else parcel.readInt(),
                temperatureMax = if (parcel.readInt() == 0) null else parcel.readInt(),
                precipitation = if (parcel.readInt() == 0) null else parcel.readFloat(),
                precipitationFeelsLike = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                precipitationProbabilityValue = if (parcel.readInt() == 0) null else parcel.readInt(),
                precipitationProbabilityDescription = parcel.readString()!!,
                windSpeed = if (parcel.readInt() == 0) null else parcel.readInt(),
                windDirection = if (parcel.readInt() == 0) null else parcel.readInt(),
                windDirectionDescription = parcel.readString(),
                windSpeedOfGust = if (parcel.readInt() == 0) null else parcel.readInt(),
                thunderProbability = if (parcel.readInt() == 0) null else parcel.readInt(),
                thunderProbabilityDescription = parcel.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<WeatherRegularDayUI>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherRegularDayUI> = RegularDayUICreator()
    }

    /** Minutes from sunrise to sunset, or null when either is missing or cannot be parsed. */
    fun getDaylightMinutes(timeParser: TimeParser): Int? =
        if (sunrise == null || sunset == null) {
            null
        } else {
            try {
                // Both times are parsed with their offsets and the difference is cut to whole
                // minutes. For example, sunrise 05:12 and sunset 21:47 on the same day give 995.
                Duration.between(timeParser.parseWithOffset(sunrise), timeParser.parseWithOffset(sunset))
                    .toMinutes().toInt()
            } catch (e: Exception) {
                // Any exception from parsing or from the duration is logged under this class's tag
                // and becomes a null result instead of being thrown on.
                AppLogger.logger
                    .forTag("WeatherRegularDayUI")
                    .logError(e)
                null
            }
        }
}
