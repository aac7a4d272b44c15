/*
 * Maps internal link strings to screens in two forms. launchArgs gives LaunchArgs for in-app
 * navigation. pendingIntent builds a PendingIntent for the same screens, marked as opened from a
 * push and carrying its title. Both methods compare the string with the value of each InternalLink
 * entry and return null for a null or unmatched link. Both when blocks list the same twelve links,
 * so a link added to only one of them resolves to null in the other.
 */
package se.braleria.weatherapp.util.internallink

import android.app.PendingIntent
import android.content.Context
import link.InternalLink
import map.MapKind
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.ui.favourites.FavouritesLaunchArgs
import se.braleria.weatherapp.ui.golf.index.GolfIndexLaunchArgs
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.maps.MapsLaunchArgs
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsLaunchArgs
import se.braleria.weatherapp.ui.ski.index.SkiIndexLaunchArgs
import se.braleria.weatherapp.ui.swim.index.SwimIndexLaunchArgs
import se.braleria.weatherapp.ui.travel.main.TravelLaunchArgs
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import app.timeunit.TimeScale

@Factory
class InternalLinkManager {
    /**
     * The match is by string equality, so a null link falls through to else. Index screens get
     * default arguments, the forecast opens the Combo time scale with clear-top internal
     * navigation, and each map link fixes its MapKind.
     */
    fun launchArgs(link: String?): LaunchArgs? {
        return when (link) {
            InternalLink.ForecastCombo.value -> MainLaunchArgs(MainLaunchArgs.LaunchMode.InternalNavigationClearTop(TimeScale.Combo))
            InternalLink.Favourites.value -> FavouritesLaunchArgs()
            InternalLink.PollenIndex.value -> PollenStationsLaunchArgs()
            InternalLink.SwimIndex.value -> SwimIndexLaunchArgs()
            // The four map branches differ only in the MapKind passed. For example, MapWind opens
            // the maps screen with MapKind.Wind.
            InternalLink.MapPrecipitation.value -> MapsLaunchArgs(MapsLaunchArgs.LaunchMode.InternalNavigation(mapType = MapKind.Precipitation))
            InternalLink.MapTemperature.value -> MapsLaunchArgs(MapsLaunchArgs.LaunchMode.InternalNavigation(mapType = MapKind.Temperature))
            InternalLink.MapWind.value -> MapsLaunchArgs(MapsLaunchArgs.LaunchMode.InternalNavigation(mapType = MapKind.Wind))
            InternalLink.MapCloud.value -> MapsLaunchArgs(MapsLaunchArgs.LaunchMode.InternalNavigation(mapType = MapKind.Cloud))
            InternalLink.WarningsIndex.value -> WarningsIndexLaunchArgs()
            InternalLink.TravelIndex.value -> TravelLaunchArgs()
            InternalLink.SkiIndex.value -> SkiIndexLaunchArgs()
            InternalLink.GolfIndex.value -> GolfIndexLaunchArgs()
            else -> null
        }
    }

    /**
     * Each branch builds launch args that carry a push source and turns them into a PendingIntent
     * with the given context. No intent is created for a null or unmatched link.
     */
    fun pendingIntent(
        context: Context,
        link: String?,
        title: String?,
    ): PendingIntent? {
        // A null title becomes an empty string, so every FromPush source below gets a non-null
        // title.
        val safeTitle = title.orEmpty()
        return when (link) {
            // Favourites and the map links put the push source in their launchMode. The other
            // index screens take it as SourceArgs.FromPush in their source argument.
            InternalLink.Favourites.value -> {
                FavouritesLaunchArgs(
                    launchMode = FavouritesLaunchArgs.LaunchMode.FromPush(
                        title = safeTitle,
                    ),
                ).createPendingIntent(context)
            }
            InternalLink.PollenIndex.value -> {
                PollenStationsLaunchArgs(
                    source = SourceArgs.FromPush(title = safeTitle),
                ).createPendingIntent(context)
            }
            InternalLink.SwimIndex.value -> {
                SwimIndexLaunchArgs(
                    source = SourceArgs.FromPush(title = safeTitle),
                ).createPendingIntent(context)
            }
            // Same pattern as the in-app map links, except that FromPush carries both the title
            // and the map kind.
            InternalLink.MapPrecipitation.value -> {
                MapsLaunchArgs(
                    launchMode = MapsLaunchArgs.LaunchMode.FromPush(
                        title = safeTitle,
                        mapType = MapKind.Precipitation,
                    ),
                ).createPendingIntent(context)
            }
            InternalLink.MapTemperature.value -> {
                MapsLaunchArgs(
                    launchMode = MapsLaunchArgs.LaunchMode.FromPush(
                        title = safeTitle,
                        mapType = MapKind.Temperature,
                    ),
                ).createPendingIntent(context)
            }
            InternalLink.MapWind.value -> {
                MapsLaunchArgs(
                    launchMode = MapsLaunchArgs.LaunchMode.FromPush(
                        title = safeTitle,
                        mapType = MapKind.Wind,
                    ),
                ).createPendingIntent(context)
            }
            InternalLink.MapCloud.value -> {
                MapsLaunchArgs(
                    launchMode = MapsLaunchArgs.LaunchMode.FromPush(
                        title = safeTitle,
                        mapType = MapKind.Cloud,
                    ),
                ).createPendingIntent(context)
            }
            InternalLink.WarningsIndex.value -> {
                WarningsIndexLaunchArgs(
                    source = SourceArgs.FromPush(title = safeTitle),
                ).createPendingIntent(context)
            }
            InternalLink.TravelIndex.value -> {
                TravelLaunchArgs(
                    source = SourceArgs.FromPush(title = safeTitle),
                ).createPendingIntent(context)
            }
            InternalLink.SkiIndex.value -> {
                SkiIndexLaunchArgs(
                    source = SourceArgs.FromPush(title = safeTitle),
                ).createPendingIntent(context)
            }
            InternalLink.GolfIndex.value -> {
                GolfIndexLaunchArgs(
                    source = SourceArgs.FromPush(title = safeTitle),
                ).createPendingIntent(context)
            }
            // Only this branch goes through MainLaunchArgs.IntentFactory instead of
            // createPendingIntent. It passes the title as pushText and Combo as the page.
            InternalLink.ForecastCombo.value -> {
                MainLaunchArgs.IntentFactory.createPushPendingIntent(
                    context = context,
                    page = TimeScale.Combo,
                    pushText = safeTitle,
                )
            }
            else -> null
        }
    }
}
