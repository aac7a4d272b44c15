/*
 * Carries the place, coordinates and origin for the golf details screen inside an intent extra,
 * and starts that screen. launch stores the arguments in the intent, and getLaunchArgs reads them
 * back on the other side. A deep-link origin also gets a rebuilt back stack.
 */
package se.braleria.weatherapp.ui.golf.details

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.userflow.putParcelableExtra
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.ui.golf.index.GolfIndexActivity
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.more.MoreActivity
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

@Parcelize
data class GolfDetailsLaunchArgs(
	val place: PlaceArgs,
	val latitude: Double,
	val longitude: Double,
	val source: SourceArgs
): LaunchArgs {

	companion object {
		fun getLaunchArgs(intent: Intent): GolfDetailsLaunchArgs? {
			// The typed lookup only exists from API 33. Older versions use the untyped lookup and
			// a safe cast, so a missing or mismatched extra gives null.
			return if (Build.VERSION.SDK_INT >= 33) {
				intent.getParcelableExtra("screen_args", GolfDetailsLaunchArgs::class.java)
			} else {
				intent.getParcelableExtra<Parcelable>("screen_args") as? GolfDetailsLaunchArgs
			}
		}
	}

	override fun launch(context: Context) {
		val intent = Intent(context, GolfDetailsActivity::class.java)
		intent.putParcelableExtra(this)

		// Opened from a deep link: rebuild the back stack up to the golf index
		if (source is SourceArgs.FromDeepLink) {
			// Activities are stacked in the order added, so Back from details goes to the golf
			// index, then More, then main.
			TaskStackBuilder.create(context)
				.addParentStack(MainActivity::class.java)
				.addNextIntent(MainLaunchArgs.IntentFactory.createIntent(context))
				.addNextIntent(Intent(context, MoreActivity::class.java))
				.addNextIntent(Intent(context, GolfIndexActivity::class.java))
				.addNextIntent(intent)
				.startActivities()
		} else {
			// Any other source opens details on top of the caller's current back stack.
			context.startActivity(intent)
		}
	}
}
