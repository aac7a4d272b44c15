/*
 * Carries the full details of one forecast hour, mostly preformatted strings plus a drawable id,
 * and packs them into a Parcel by hand. Fields go out and come back in constructor order. Adding
 * or reordering a field means changing writeToParcel and createFromParcel together; otherwise
 * every later value shifts into the wrong property.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class ForecastHourDetails(
    val hour: String,
    @DrawableRes val sunSymbolResId: Int,
    val maxTemp: String,
    val feelsLikeTemp: String?,
    val description: String?,
    val precipitation: String,
    val precipitationProbability: String,
    val wind: String,
    val windGust: String,
    val thunderProbability: String,
    val cloudiness: String,
    val humidity: String,
    val pressure: String,
    val uvStrength: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hour)
        parcel.writeInt(sunSymbolResId)
        parcel.writeString(maxTemp)
        // feelsLikeTemp and description are the only nullable fields here, and writeString can
        // store null directly, so they need no presence flag int, unlike the nullable numbers in
        // the other models.
        parcel.writeString(feelsLikeTemp)
        parcel.writeString(description)
        parcel.writeString(precipitation)
        parcel.writeString(precipitationProbability)
        parcel.writeString(wind)
        parcel.writeString(windGust)
        parcel.writeString(thunderProbability)
        parcel.writeString(cloudiness)
        parcel.writeString(humidity)
        parcel.writeString(pressure)
        parcel.writeString(uvStrength)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForecastHourDetails> {
        override fun createFromParcel(parcel: Parcel): ForecastHourDetails {
            return ForecastHourDetails(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ForecastHourDetails?> {
            return arrayOfNulls(size)
        }
    }
}
