/*
 * Carries the favourite screen's create mode as Parcelable launch args; launch attaches them to an
 * intent for FavouriteCreateActivity, and fromIntent reads them back from the "screen_args" extra.
 */
package se.braleria.weatherapp.ui.favourites.create

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.userflow.putParcelableExtra
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.util.navigation.LaunchArgs

@Parcelize
data class FavouriteCreateLaunchArgs(val createMode: CreateMode) : LaunchArgs {
    /**
     * Only Edit and AddSpecific carry a placeId; Add holds no data, so it is a data object.
     */
    sealed class CreateMode : Parcelable {
        @Parcelize
        data object Add : CreateMode()

        @Parcelize
        data class Edit(val placeId: String) : CreateMode()

        @Parcelize
        data class AddSpecific(val placeId: String) : CreateMode()
    }

    companion object {
        // Falls back to adding a new favourite when the intent carries no launch args
        fun fromIntent(intent: Intent): FavouriteCreateLaunchArgs =
            (if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("screen_args", FavouriteCreateLaunchArgs::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("screen_args") as? FavouriteCreateLaunchArgs
            }) ?: FavouriteCreateLaunchArgs(CreateMode.Add)
    }

    override fun launch(context: Context) {
        val intent = Intent(context, FavouriteCreateActivity::class.java)
        intent.putParcelableExtra(this)
        context.startActivity(intent)
    }
}
