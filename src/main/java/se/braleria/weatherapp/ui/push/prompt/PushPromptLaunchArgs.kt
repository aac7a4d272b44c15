/*
 * Launches PushPromptActivity and lets the launch request travel as a Parcelable. The request
 * carries no data, so parceling writes a single int, and reading consumes that int and builds a
 * fresh instance.
 */
package se.braleria.weatherapp.ui.push.prompt

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.util.navigation.LaunchArgs

class PushPromptLaunchArgs : LaunchArgs {

    override fun launch(context: Context) {
        context.startActivity(Intent(context, PushPromptActivity::class.java))
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads this int back and discards it, so both sides must stay in step to
        // keep the parcel position aligned.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = PushPromptLaunchArgsCreator()
    }

    class PushPromptLaunchArgsCreator : Parcelable.Creator<PushPromptLaunchArgs> {

        override fun createFromParcel(source: Parcel): PushPromptLaunchArgs {
            source.readInt()
            return PushPromptLaunchArgs()
        }

        override fun newArray(size: Int): Array<PushPromptLaunchArgs?> {
            return arrayOfNulls(size)
        }
    }
}
