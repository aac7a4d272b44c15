/*
 * Opens a screen of warnings for one location, carried as a latitude/longitude pair. The nested
 * launch-args class puts both values into an intent as double extras, and the activity reads them
 * back from its own intent on first use. It turns them into Coordinates and hands them to a
 * SelectedWarningsFragment for the main content container, only on first creation. The args can
 * also travel in a Parcel, with latitude always before longitude.
 */
package se.braleria.weatherapp.ui.warnings.selected

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivityWarningsSelectedBinding
import geo.Coordinates2 as Coordinates
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.LaunchArgs

class WarningsSelectedActivity : ToolbarActivity<ActivityWarningsSelectedBinding>() {

    private fun readLaunchArgs(activity: WarningsSelectedActivity): WarningsSelectedLaunchArgs {
        return WarningsSelectedLaunchArgs.fromIntent(activity.intent)
    }

    /**
     * Lazy, so the intent is read only when first needed, which is in onCreate after the activity
     * has its intent.
     */
    private val launchArgs: WarningsSelectedLaunchArgs by lazy { readLaunchArgs(this) }

    data class WarningsSelectedLaunchArgs(
            val latitude: Double,
            val longitude: Double
    ) : LaunchArgs {

        companion object {
            /**
             * A missing extra falls back to 0.0, so an intent without these keys gives coordinates
             * (0.0, 0.0) instead of failing.
             */
            fun fromIntent(intent: Intent): WarningsSelectedLaunchArgs {
                return WarningsSelectedLaunchArgs(
                        latitude = intent.getDoubleExtra("latitude", 0.0),
                        longitude = intent.getDoubleExtra("longitude", 0.0)
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<WarningsSelectedLaunchArgs> = object : Parcelable.Creator<WarningsSelectedLaunchArgs> {
                // Reads must follow the order in writeToParcel, latitude then longitude; swapping
                // them would swap the coordinates.
                override fun createFromParcel(parcel: Parcel): WarningsSelectedLaunchArgs {
                    return WarningsSelectedLaunchArgs(
                            latitude = parcel.readDouble(),
                            longitude = parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<WarningsSelectedLaunchArgs?> {
                    return arrayOfNulls(size)
                }
            }
        }

        fun toCoordinates(): Coordinates {
            return Coordinates(
                    latitude,
                    longitude
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(latitude)
            dest.writeDouble(longitude)
        }

        override fun launch(context: Context) {
            context.startActivity(createIntent(context))
        }

        private fun createIntent(context: Context): Intent {
            // The extra keys here must match the ones fromIntent reads, or the values come back as
            // 0.0.
            val intent = Intent(context, WarningsSelectedActivity::class.java)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            return intent
        }
    }

    override fun inflateBinding(): ActivityWarningsSelectedBinding {
        return ActivityWarningsSelectedBinding.inflate(layoutInflater)
    }

    /**
     * Marks the WARNINGS_ALL item as the current one in the bottom navigation.
     */
    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(
                BottomNavItem.WARNINGS_ALL,
                binding.bottomNavigationContainer.bottomNavigation
        )
    }

    override fun initViews() {
        setSupportActionBar(binding.toolbarContainer.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when state is restored, since the fragment manager then brings back the existing
        // fragment and a new one would be created on top of it.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.main_content, SelectedWarningsFragment.newInstance(launchArgs.toCoordinates()))
                    .commit()
        }
    }
}
