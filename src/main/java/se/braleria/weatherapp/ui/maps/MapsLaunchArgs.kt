package se.braleria.weatherapp.ui.maps

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import map.MapKind
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.UTMArgs
import app.userflow.putParcelableExtra

/**
 * Launch arguments for launching the [MapsActivity].
 */
@Parcelize
data class MapsLaunchArgs(
  val launchMode: LaunchMode
) : LaunchArgs {
  override fun launch(context: Context) {
    context.startActivity(createIntent(context))
  }

  /**
   * Creates a pending intent for this launch arg.
   *
   * @param context Current application context.
   */
  fun createPendingIntent(context: Context): PendingIntent {
    return PendingIntent.getActivity(
      context,
      hashCode(),
      createIntent(context)
        .setAction("se.braleria.weatherapp.maps.PUSH"),
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
  }

  /**
   * Creates an intent to launch the [MapsActivity].
   */
  private fun createIntent(context: Context): Intent {
    val intent = Intent(context, MapsActivity::class.java)
    intent.putParcelableExtra(this)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return intent
  }

  /**
   * Available launch modes for launching the maps screen.
   */
  sealed class LaunchMode : Parcelable {
    /**
     * Navigate to the maps screen from within the app.
     *
     * @property mapType Which map type to show.
     */
    @Parcelize
    data class InternalNavigation(val mapType: MapKind) : LaunchMode()

    /**
     * Navigate to the maps screen from an URI.
     *
     * @property uri Deep link URI to open.
     * @property utmArgs UTM arguments from a deep link object.
     */
    @Parcelize
    data class FromDeepLink(
      val uri: Uri,
      val utmArgs: UTMArgs?
    ) : LaunchMode()

    /**
     * Navigate to the maps screen from a push notification.
     *
     * @property title Title of push notification (used to track analytics).
     * @property mapType Which map type to show.
     */
    @Parcelize
    data class FromPush(
      val title: String,
      val mapType: MapKind,
    ) : LaunchMode()
  }

  companion object {
    /**
     * Gets launch arguments from the given intent, falling back to internal navigation to the
     * precipitation map.
     */
    fun fromIntent(intent: Intent): MapsLaunchArgs {
      val launchArgs = if (Build.VERSION.SDK_INT >= 33) {
        intent.getParcelableExtra("screen_args", MapsLaunchArgs::class.java)
      } else {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<Parcelable>("screen_args") as? MapsLaunchArgs
      }

      return launchArgs ?: MapsLaunchArgs(LaunchMode.InternalNavigation(MapKind.Precipitation))
    }
  }
}
