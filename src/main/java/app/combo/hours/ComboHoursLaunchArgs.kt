/*
 * Passes a PageDay to a ComboHoursFragment through the fragment's arguments Bundle and reads it
 * back from such a Bundle. createFragment and fromBundle must use the same key string, or the read
 * finds nothing.
 */
package app.combo.hours

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import se.braleria.weatherapp.ui.combo.screen.day.model.PageDay

data class ComboHoursLaunchArgs(val data: PageDay) {

    fun createFragment(): ComboHoursFragment {
        val fragment = ComboHoursFragment()
        val bundle = Bundle()
        bundle.putParcelable("key_day_details_data", data)
        fragment.arguments = bundle
        return fragment
    }

    companion object {

        fun fromBundle(args: Bundle): ComboHoursLaunchArgs {
            // The typed getParcelable overload only exists from API 33 on
            val day: PageDay? = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable("key_day_details_data", PageDay::class.java)
            } else {
                args.getParcelable<Parcelable>("key_day_details_data") as? PageDay
            }
            // Throws NullPointerException when no PageDay could be read, for example when the key
            // is missing.
            return ComboHoursLaunchArgs(day!!)
        }
    }
}
