/*
 * Carries hour-detail data and the screen it was opened from into the hour screen, packing both
 * into an Intent extra and reading them back. launch puts this object into the Intent as a
 * Parcelable. fromIntent reads it back using the lookup that suits the API level and substitutes
 * empty details when nothing usable is found. Writing to and reading from the Parcel must keep the
 * same field order: the details first, then the source int.
 */
package se.braleria.weatherapp.ui.hour

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Parcel
import android.os.Parcelable
import app.userflow.putParcelableExtra
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.weather.model.HourDetailsData

data class HourActivityLaunchArgs(
    val hourDetailsData: HourDetailsData,
    private val sourceScreen: Int = SOURCE_HOUR_LIST,
) : LaunchArgs {

    /**
     * True only when sourceScreen equals SOURCE_DAYS_LIST; the default SOURCE_HOUR_LIST, or any
     * other int read from a parcel, gives false.
     */
    val isFromDayDetails get() = sourceScreen == SOURCE_DAYS_LIST

    override fun launch(context: Context) {
        val intent = Intent(context, HourActivity::class.java)
        intent.putParcelableExtra(this)
        context.startActivity(intent)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order matters here: createFromParcel reads the details first and the int second, so
        // swapping these writes would corrupt both values.
        hourDetailsData.writeToParcel(dest, flags)
        dest.writeInt(sourceScreen)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HourActivityLaunchArgs> = object : Parcelable.Creator<HourActivityLaunchArgs> {

            override fun createFromParcel(source: Parcel) = HourActivityLaunchArgs(
                hourDetailsData = HourDetailsData.CREATOR.createFromParcel(source),
                sourceScreen = source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<HourActivityLaunchArgs>(size)
        }

        // Falls back to empty hour details when the intent carries no arguments.
        fun fromIntent(intent: Intent): HourActivityLaunchArgs {
            // From TIRAMISU on, the typed getParcelableExtra overload is used; older releases use
            // the untyped one and cast, so an extra of the wrong type becomes null and falls
            // through to the default.
            return if (Build.VERSION.SDK_INT >= TIRAMISU) {
                intent.getParcelableExtra("screen_args", HourActivityLaunchArgs::class.java) as? HourActivityLaunchArgs
            } else {
                intent.getParcelableExtra<Parcelable>("screen_args") as? HourActivityLaunchArgs
            } ?: HourActivityLaunchArgs(
                hourDetailsData = HourDetailsData(null, null, null, null, null, null),
                sourceScreen = SOURCE_HOUR_LIST
            )
        }

        const val SOURCE_DAYS_LIST = 1
        const val SOURCE_HOUR_LIST = 2

    }
}
