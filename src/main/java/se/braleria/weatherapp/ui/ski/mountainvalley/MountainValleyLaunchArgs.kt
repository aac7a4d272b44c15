/*
 * Carries a resort's mountain and valley forecasts and its name, region and country to
 * `MountainValleyActivity` as a Parcelable intent extra. `launch` puts the object into the intent,
 * and `fromIntent` reads it back. If none is found, `fromIntent` returns empty arguments instead
 * of failing. The parcel layout is a forecast count, then each forecast, then three nullable
 * strings. `createFromParcel` and `writeToParcel` must keep that exact order.
 */
package se.braleria.weatherapp.ui.ski.mountainvalley

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.userflow.putParcelableExtra
import se.braleria.weatherapp.data.network.ski.SkiForecastData
import se.braleria.weatherapp.data.network.ski.WeatherMountainValley
import se.braleria.weatherapp.util.navigation.LaunchArgs

data class MountainValleyLaunchArgs(
    val forecastsMountainValley: List<WeatherMountainValley>,
    val skiResortName: String?,
    val skiResortRegion: String?,
    val skiResortCountry: String?,
) : LaunchArgs {

    override fun launch(context: Context) {
        context.startActivity(Intent(context, MountainValleyActivity::class.java).apply {
            putParcelableExtra(this@MountainValleyLaunchArgs)
        })
    }

    /**
     * Naming the companion `CREATOR` gives the class the static `CREATOR` field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<MountainValleyLaunchArgs> {
        override fun createFromParcel(parcel: Parcel): MountainValleyLaunchArgs {
            // The count comes first so the reader knows how many records follow. For example, two
            // forecasts are written as the int 2, then two forecast records, then the three
            // strings.
            val forecastsMountainValleySize = parcel.readInt()
            val forecastsMountainValley = List(forecastsMountainValleySize) { WeatherMountainValley.CREATOR.createFromParcel(parcel) }
            return MountainValleyLaunchArgs(
                forecastsMountainValley = forecastsMountainValley,
                skiResortName = parcel.readString(),
                skiResortRegion = parcel.readString(),
                skiResortCountry = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MountainValleyLaunchArgs?> = arrayOfNulls(size)

        // Falls back to empty arguments when the intent carries none of this type.
        fun fromIntent(intent: Intent): MountainValleyLaunchArgs =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above, the typed getter returns null when the extra is absent or
                // has another type.
                intent.getParcelableExtra("screen_args", MountainValleyLaunchArgs::class.java)
                    ?: MountainValleyLaunchArgs(
                        emptyList(),
                        null,
                        null,
                        null
                    )
            } else {
                // Older APIs use the untyped getter with a safe cast, so a mismatched extra also
                // falls back to empty arguments.
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("screen_args") as? MountainValleyLaunchArgs ?: MountainValleyLaunchArgs(
                    emptyList(),
                    null,
                    null,
                    null
                )
            }

        fun fromSkiForecastData(data: SkiForecastData): MountainValleyLaunchArgs =
            MountainValleyLaunchArgs(
                forecastsMountainValley = data.forecastsMountainValley,
                skiResortName = data.skiResortName,
                skiResortRegion = data.skiResortRegion,
                skiResortCountry = data.skiResortCountry,
            )
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
    /**
     * The write order must mirror `createFromParcel`; reordering these fields would shift every
     * value read after the change.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(forecastsMountainValley.size)
            forecastsMountainValley.forEach { it.writeToParcel(this, flags) }
            writeString(skiResortName)
            writeString(skiResortRegion)
            writeString(skiResortCountry)
        }
    }
}
