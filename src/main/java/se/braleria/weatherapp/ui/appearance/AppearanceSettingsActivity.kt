/*
 * Hosts the appearance settings screen inside the toolbar and bottom-navigation frame of
 * ToolbarActivity, and provides a parcelable launch argument that opens it. initViews installs the
 * toolbar from the binding, and provideScreen gives the base class the appearance tab item and the
 * bottom navigation view. onCreate adds the settings fragment only on first creation.
 */
package se.braleria.weatherapp.ui.appearance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import se.braleria.weatherapp.R
import app.ui.binding.AppearanceBinding
import se.braleria.weatherapp.util.navigation.LaunchArgs

class AppearanceSettingsActivity : ToolbarActivity<AppearanceBinding>() {
    override fun initViews() {
        setSupportActionBar(binding.appearanceToolbarContainer.toolbar)
    }

    override fun provideScreen() = BottomNavigationData(
        BottomNavItem.APPEARANCE_SETTINGS,
        binding.appearanceBottomNavigationContainer.bottomNavigation,
    )

    override fun inflateBinding(): AppearanceBinding {
        return AppearanceBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment. Replacing it again
        // would put a fresh instance over the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.appearance_content, AppearanceSettingsFragment.newInstance())
                .commit()
        }
    }

    /**
     * This is a singleton with no data. The parcel carries one marker int, which writeToParcel
     * writes and createFromParcel consumes, and unparcelling always returns this same object.
     */
    object AppearanceSettingsLaunchArgs : LaunchArgs {
        @JvmField
        val CREATOR: Parcelable.Creator<AppearanceSettingsLaunchArgs> =
            object : Parcelable.Creator<AppearanceSettingsLaunchArgs> {
                override fun createFromParcel(parcel: Parcel): AppearanceSettingsLaunchArgs {
                    // The read keeps the parcel position in step with the single int that
                    // writeToParcel wrote. The value itself is ignored.
                    parcel.readInt()
                    return AppearanceSettingsLaunchArgs
                }

                override fun newArray(size: Int): Array<AppearanceSettingsLaunchArgs?> =
                    arrayOfNulls(size)
            }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Starts the activity with no extras and no flags, using whatever context the caller
         * passes.
         */
        override fun launch(context: Context) {
            val intent = Intent(context, AppearanceSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
