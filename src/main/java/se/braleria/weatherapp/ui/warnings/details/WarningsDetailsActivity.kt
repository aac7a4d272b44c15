/*
 * Shows the details of one warning: the activity sets up its toolbar and bottom navigation, then
 * on first creation puts a WarningsDetailsFragment built from its launch arguments into
 * main_content. The arguments are a Parcelable data class. launch and intentFor attach them to an
 * Intent, and fromIntent reads them back from the "screen_args" extra. writeToParcel and
 * createFromParcel must handle the fields in the same order: id, then entry point name, then
 * source.
 */
package se.braleria.weatherapp.ui.warnings.details

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivityWarningsDetailsBinding
import app.userflow.putParcelableExtra
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

class WarningsDetailsActivity : ToolbarActivity<ActivityWarningsDetailsBinding>() {

    /**
     * Lazy, so the intent is only parsed when the fragment is first built. When the activity is
     * recreated, this value is never read.
     */
    private val launchArgs: WarningsDetailsLaunchArgs by lazy {
        WarningsDetailsLaunchArgs.fromIntent(intent)
    }

    override fun provideScreen(): BottomNavigationData = BottomNavigationData(
        BottomNavItem.WARNINGS_ALL,
        binding.bottomNavigation.bottomNavigation
    )

    override fun initViews() {
        setSupportActionBar(binding.toolbarContainer.toolbar)
    }

    override fun inflateBinding(): ActivityWarningsDetailsBinding {
        return ActivityWarningsDetailsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment itself. Replacing it
        // again would throw away that fragment's restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.main_content,
                    WarningsDetailsFragment.newInstance(launchArgs)
                )
                .commit()
        }
    }

    data class WarningsDetailsLaunchArgs(
        val id: String,
        val entryPoint: EntryPoint = EntryPoint.Index,
        val source: SourceArgs = SourceArgs.InternalNavigation
    ) : LaunchArgs {
        enum class EntryPoint {
            Index,
            SelectedIndex,
            Weather14days,
        }

        override fun launch(context: Context) {
            context.startActivity(intentFor(context))
        }

        fun intentFor(context: Context): Intent {
            val intent = Intent(context, WarningsDetailsActivity::class.java)
            intent.putParcelableExtra(
                this,
            )
            return intent
        }

        companion object CREATOR : Parcelable.Creator<WarningsDetailsLaunchArgs> {
            override fun createFromParcel(parcel: Parcel): WarningsDetailsLaunchArgs {
                // Reads the fields in the order writeToParcel wrote them. enumValueOf throws on an
                // unknown name, and each !! throws if a null was read.
                return WarningsDetailsLaunchArgs(
                    parcel.readString()!!,
                    enumValueOf(parcel.readString()!!),
                    parcel.readParcelable<SourceArgs>(
                        WarningsDetailsLaunchArgs::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<out WarningsDetailsLaunchArgs?> {
                return arrayOfNulls(size)
            }

            fun fromIntent(intent: Intent): WarningsDetailsLaunchArgs {
                // From API 33 the typed lookup is used. Older versions use the untyped call with a
                // safe cast, so an extra of another type gives null and falls through to the
                // default.
                val args = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra("screen_args", WarningsDetailsLaunchArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>("screen_args") as? WarningsDetailsLaunchArgs
                }
                // Missing extras fall back to an empty id with default entry point and source
                return args ?: WarningsDetailsLaunchArgs("")
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            // The entry point is stored by its name, so renaming a constant makes enumValueOf fail
            // for parcels that carry the old name.
            dest.writeString(entryPoint.name)
            dest.writeParcelable(source, flags)
        }
    }
}
