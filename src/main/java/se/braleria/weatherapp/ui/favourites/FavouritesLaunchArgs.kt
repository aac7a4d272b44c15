/*
 * Builds the intent that opens FavouritesActivity and carries a LaunchMode under one extra key.
 * start and createPendingIntent share buildIntent, and fromIntent reads the mode back on the
 * receiving side. The class is parceled by hand: writeToParcel stores only launchMode, and
 * ParcelCreator reads it back.
 */
package se.braleria.weatherapp.ui.favourites

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.util.navigation.LaunchArgs

/**
 * The default matches the mode fromIntent falls back to.
 */
data class FavouritesLaunchArgs(val launchMode: LaunchMode = LaunchMode.InternalNavigation): LaunchArgs {
    override fun launch(context: Context) {
        with(context) {
            startActivity(
                buildIntent()
            )
        }
    }

    fun createPendingIntent(context: Context): PendingIntent {
        with(context) {
            // Request code 0, the same component and the same action make every pending intent
            // from here match one slot. FLAG_UPDATE_CURRENT then replaces that slot's extras, so
            // the latest launchMode wins, and FLAG_IMMUTABLE stops receivers from changing it.
            return PendingIntent.getActivity(
                this,
                0,
                buildIntent().setAction(PUSH_ACTION),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only launchMode is written, and createFromParcel reads exactly one parcelable back, so both
     * must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(
            launchMode,
            flags
        )
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which the Android Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = ParcelCreator()
        /**
         * Only pending intents set this action. start leaves it unset.
         */
        const val PUSH_ACTION = "se.braleria.weatherapp.favourites.PUSH"

        /**
         * buildIntent and fromIntent must share this key, and pending intents already issued keep
         * whatever key they were built with.
         */
        private const val LAUNCH_MODE_EXTRA = "favourites launch mode"

        fun fromIntent(intent: Intent): FavouritesLaunchArgs {
            return FavouritesLaunchArgs(
                (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            LAUNCH_MODE_EXTRA,
                            LaunchMode::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>(LAUNCH_MODE_EXTRA) as? LaunchMode
                    }
                    ) ?: LaunchMode.InternalNavigation
            )
        }
    }

    /**
     * FromPush's title and the InternalNavigation singleton are parceled by generated code.
     */
    @Suppress("SpellCheckingInspection")
    @Parcelize
    sealed class LaunchMode: Parcelable {
        @Parcelize
        data object InternalNavigation: LaunchMode()

        @Parcelize
        data class FromPush(val title: String): LaunchMode()
    }

    private fun Context.buildIntent(): Intent =
        Intent(this, FavouritesActivity::class.java).apply {
            // CLEAR_TOP finishes any activities above an existing FavouritesActivity in the task
            // instead of stacking another one on top.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(LAUNCH_MODE_EXTRA, launchMode)
        }

    class ParcelCreator : Parcelable.Creator<FavouritesLaunchArgs> {
        /**
         * Using this class's class loader lets the LaunchMode subclasses resolve. The !! holds
         * because writeToParcel always writes a non-null mode.
         */
        override fun createFromParcel(parcel: Parcel): FavouritesLaunchArgs {
            return FavouritesLaunchArgs(
                parcel.readParcelable<LaunchMode>(FavouritesLaunchArgs::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<FavouritesLaunchArgs?> {
            return arrayOfNulls(size)
        }
    }
}
