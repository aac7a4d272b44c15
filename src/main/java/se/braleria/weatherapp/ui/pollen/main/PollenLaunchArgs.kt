/*
 * Carries a pollen id, a name and a reload flag to PollenActivity and starts that screen. launch
 * puts this object into the intent as a parcelable extra. Depending on the source, it then either
 * starts the activity directly or first builds a back stack of the main, More and pollen stations
 * screens. writeToParcel and the CREATOR must handle fields in the same order: the two strings and
 * the int of PollenData, then the source. fromIntent reads the "screen_args" extra back and falls
 * back to empty data.
 */
package se.braleria.weatherapp.ui.pollen.main

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.more.MoreActivity
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import app.userflow.putParcelableExtra

data class PollenLaunchArgs(val pollenData: PollenData, val source: SourceArgs = SourceArgs.InternalNavigation) : LaunchArgs {
    override fun launch(context: Context) {
        val intent = Intent(context, PollenActivity::class.java)
        intent.putParcelableExtra(this)

        when (source) {
            is SourceArgs.InternalNavigation -> {
                // For internal navigation the task already has its back stack, so the screen is
                // simply pushed on top.
                context.startActivity(intent)
            }

            is SourceArgs.FromDeepLink, is SourceArgs.FromPush, -> {
                // For deep links and pushes the built stack makes Back go from the pollen screen
                // to pollen stations, then More, then main, plus any parents declared for
                // MainActivity, instead of leaving the app.
                TaskStackBuilder.create(context)
                    .addParentStack(MainActivity::class.java)
                    .addNextIntent(MainLaunchArgs.IntentFactory.createIntent(context))
                    .addNextIntent(Intent(context, MoreActivity::class.java))
                    .addNextIntent(PollenStationsLaunchArgs().createIntent(context))
                    .addNextIntent(intent)
                    .startActivities()
            }
        }
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // PollenData writes its fields inline with no type marker, so createFromParcel must read
        // them through PollenData.CREATOR before reading the source.
        pollenData.writeToParcel(parcel, flags)
        parcel.writeParcelable(source, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PollenLaunchArgs> {
                override fun createFromParcel(parcel: Parcel): PollenLaunchArgs {
                    return PollenLaunchArgs(
                        PollenData.CREATOR.createFromParcel(parcel),
                        parcel.readParcelable(PollenLaunchArgs::class.java.classLoader)!!,
                    )
                }

                override fun newArray(size: Int): Array<PollenLaunchArgs?> {
                    return arrayOfNulls(size)
                }
            }

        fun fromIntent(intent: Intent): PollenLaunchArgs {
            val parcelable =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("screen_args", PollenLaunchArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>("screen_args") as? PollenLaunchArgs
                }

            // A missing extra or one of another type yields an empty id and name, reload false and
            // the default InternalNavigation source, instead of throwing.
            return (parcelable as? PollenLaunchArgs) ?: PollenLaunchArgs(PollenData("", "", false))
        }
    }

    data class PollenData(val id: String, val name: String, val reload: Boolean) : Parcelable {
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(id)
            parcel.writeString(name)
            // The Boolean is stored as 1 or 0, and createFromParcel treats any non-zero int as
            // true.
            parcel.writeInt(if (reload) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<PollenData> {
                    override fun createFromParcel(parcel: Parcel): PollenData {
                        return PollenData(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt() != 0,
                        )
                    }

                    override fun newArray(size: Int): Array<PollenData?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
