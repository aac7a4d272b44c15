/*
 * Turns a deep link string into launch arguments. Unsupported in-app links fall back to the
 * browser and other failures give null. Golf detail destinations get the given place name and are
 * marked as internal navigation.
 */
package app.golf2

import app.deeplink.UnsupportedInAppLinkException
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.ui.golf.details.GolfDetailsLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

class DeepLinkResolver(
  private val deepLinksManager: app.deeplink.DeepLinkResolver,
  private val errorReporter: ErrorReporter
)  {
  suspend fun resolveLaunchArgs(
    deepLink: String,
    placeName: String
  ): LaunchArgs? = try {
    deepLinksManager
      .resolveDeepLink(deepLink)
      .toLaunchArgs()
  } catch (e: UnsupportedInAppLinkException) {
    errorReporter.report(e)
    BrowserLaunchArgs(deepLink)
  } catch (e: Exception) {
    errorReporter.report(e)
    null
  }.let {
    if (it is GolfDetailsLaunchArgs) {
      it.copy(
        place = it.place.copy(name = placeName),
        source = SourceArgs.InternalNavigation
      )
    } else {
      it
    }
  }
}
