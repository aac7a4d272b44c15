/*
 * One forecast hour (a regular step) as the day, hour and graph screens show it. Written to a
 * Parcel field by field in declaration order; WeatherRegularDayUI writes its hours with
 * writeToParcel and reads them back through CREATOR.
 */
package se.braleria.weatherapp.util.weather.model.regular

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property except dayIndex must be supplied; dayIndex defaults to 0.
 */
data class WeatherRegularHourUI(
    val time: String?,
    val hour: Int?,
    val timeLabel: String?,
    val sunSymbol: String?,
    val symbolDescription: String?,
    val temperature: Int?,
    val feelsLike: Int?,
    val precipitation: Float?,
    val precipitationFeelsLike: Boolean?,
    val precipitationProbability: Int?,
    val precipitationProbabilityDescription: String,
    val windDirection: String?,
    val windDirectionAngle: Int?,
    val windSpeed: Int?,
    val windGust: Int?,
    val thunderProbability: Int?,
    val thunderProbabilityDescription: String,
    val cloudiness: Int?,
    val humidity: Int?,
    val pressure: Int?,
    val uvStrength: Int?,
    val uvStrengthDescription: String,
    val sunEventType: String?,
    val sunEventLabel: String?,
    val dayIndex: Int = 0,
) : Parcelable {
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each value with its type, so nulls survive. The list order is the wire
        // order, and CREATOR reads exactly 25 values back by index, so adding, removing or
        // reordering a property means changing both places.
        listOf(
            time, hour, timeLabel, sunSymbol, symbolDescription, temperature, feelsLike, precipitation,
            precipitationFeelsLike, precipitationProbability, precipitationProbabilityDescription,
            windDirection, windDirectionAngle, windSpeed, windGust, thunderProbability,
            thunderProbabilityDescription, cloudiness, humidity, pressure, uvStrength,
            uvStrengthDescription, sunEventType, sunEventLabel, dayIndex,
        ).forEach(dest::writeValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherRegularHourUI> = object : Parcelable.Creator<WeatherRegularHourUI> {
            override fun createFromParcel(parcel: Parcel): WeatherRegularHourUI {
                // 25 must equal the number of values written above; reading more or fewer
                // misaligns every later field.
                val v = List(25) { parcel.readValue(WeatherRegularHourUI::class.java.classLoader) }
                // The casts restore types by position. v[10], v[16] and v[21] are the descriptions
                // and v[24] is dayIndex, all cast to non-null types, so a null in any of them
                // throws.
                return WeatherRegularHourUI(
                    v[0] as String?, v[1] as Int?, v[2] as String?, v[3] as String?, v[4] as String?,
                    v[5] as Int?, v[6] as Int?, v[7] as Float?, v[8] as Boolean?, v[9] as Int?,
                    v[10] as String, v[11] as String?, v[12] as Int?, v[13] as Int?, v[14] as Int?,
                    v[15] as Int?, v[16] as String, v[17] as Int?, v[18] as Int?, v[19] as Int?,
                    v[20] as Int?, v[21] as String, v[22] as String?, v[23] as String?, v[24] as Int,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<WeatherRegularHourUI>(size)
        }
    }
}
