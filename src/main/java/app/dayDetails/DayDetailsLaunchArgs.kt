/*
 * Carries DayDetailsData to DayDetailsFragment: createFragment writes it into the arguments and
 * fromBundle reads it back under the same key.
 */
package app.dayDetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import se.braleria.weatherapp.util.weather.model.DayDetailsData

data class DayDetailsLaunchArgs(
    val dayDetailsData: DayDetailsData
) {
    @Suppress("DEPRECATION")
    companion object Factory2 {
        fun fromBundle(args: Bundle): DayDetailsLaunchArgs {

            // API 33 and up use the typed getParcelable; older releases use the deprecated untyped
            // call with a safe cast.
            val dayDetailsData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(
                    "key_day_details_data",
                    DayDetailsData::class.java
                )
            } else {
                args.getParcelable<Parcelable>("key_day_details_data") as? DayDetailsData
            }

            return DayDetailsLaunchArgs(
                dayDetailsData = dayDetailsData!!
            )
        }
    }
    fun createFragment(): DayDetailsFragment =
        DayDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("key_day_details_data", this@DayDetailsLaunchArgs.dayDetailsData)
            }
        }
}
