/*
 * Turns a deep-link URL into launch arguments for a screen. Swim place links are matched first and
 * built into SwimDetailsLaunchArgs from the place found for the URL path. All other URLs go
 * through resolveDeepLink and toLaunchArgs. Unsupported in-app links are reported and fall back to
 * opening the URL in a browser. Other failures are reported and yield null, while coroutine
 * cancellation is passed on.
 */
package app.deeplink2

import android.net.Uri
import app.deeplink.DeepLinkPath
import app.deeplink.DeepLinkResolver
import app.deeplink.UnsupportedInAppLinkException
import kotlin.coroutines.cancellation.CancellationException
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

class DeepLinkArgsResolver(
  private val deepLinksManager: DeepLinkResolver,
  private val errorReporter: ErrorReporter2,
) {
  suspend fun resolveArgs(url: String): Any? {
    return try {
      when {
        /**
         * [DeepLinkPath.SwimPlace] deep links are handled here:
         * parse the path from the deep link, find the place associated to the path
         * and pass the place data to [SwimDetailsLaunchArgs].
         */
        deepLinksManager.matchesPlace(url, DeepLinkPath.SwimPlace) -> {
          // A URL with no path passes an empty path to findPlace.
          val path = Uri.parse(url).path ?: ""
          val place = deepLinksManager.findPlace(path)
          SwimDetailsLaunchArgs(
            place = PlaceArgs(
              id = "",
              name = place.placeName,
              region = place.region,
              country = place.country
            ),
            reference = SwimDetailsLaunchArgs.ContentReference.Url(url)
          )
        }

        else -> {
          val userFlow = deepLinksManager.resolveDeepLink(rawUrl = url)
          userFlow.toLaunchArgs()
        }
      }
    } catch (e: UnsupportedInAppLinkException) {
      // Reported, but the user still gets the link by opening the raw URL in a browser.
      errorReporter.report(e)
      BrowserLaunchArgs(url)
    } catch (e: Exception) {
      // CancellationException is an Exception, so without this rethrow the catch-all would swallow
      // coroutine cancellation and return null.
      if (e is CancellationException) throw e
      errorReporter.report(e)
      null
    }
  }

}
