/*
 * Runs under the hosted application against the test's server. It first reads real link values
 * from the server's APIs: the widget forecast URL, one swim place's link and one golf place's
 * link, the newest article's relative URL and the first map type's path. It then builds one
 * expected Opens for each DeepLinkPath. For each path, the resolver from Koin must pick that same
 * path as the first entry that matches. The URL must also resolve to launch args whose intent
 * names the expected activity, and each expected argument text must appear in the printed launch
 * mode or extras.
 */
package app.deeplink

import android.app.Activity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.ui.article.ArticleActivity
import se.braleria.weatherapp.ui.articles.ArticlesActivity
import se.braleria.weatherapp.ui.golf.details.GolfDetailsActivity
import se.braleria.weatherapp.ui.golf.index.GolfIndexActivity
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.maps.MapsActivity
import se.braleria.weatherapp.ui.payment.PaymentActivity
import se.braleria.weatherapp.ui.pollen.main.PollenActivity
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsActivity
import se.braleria.weatherapp.ui.ski.index.SkiIndexActivity
import se.braleria.weatherapp.ui.ski.main.SkiActivity
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyActivity
import se.braleria.weatherapp.ui.swim.allreviews.AllSwimReviewsActivity
import se.braleria.weatherapp.ui.swim.index.SwimIndexActivity
import se.braleria.weatherapp.ui.swim.main.SwimActivity
import se.braleria.weatherapp.ui.travel.detail.TravelDetailActivity
import se.braleria.weatherapp.ui.travel.main.TravelActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexActivity
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.selected.WarningsSelectedActivity
import kotlin.reflect.KClass

/**
 * Every DeepLinkPath, as a link the local server hands out (a swim and a golf index row, the widget's forecast, an
 * article, a map) or of the path's own shape, opens its screen through the app's resolver, for the place the server
 * finds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class DeepLinkPathTest : ScreenTest() {

    /**
     * One expected result: the link to resolve, the activity its intent must start, and text
     * fragments that must each appear in the printed launch mode or extras.
     */
    private class Opens(val url: String, val screen: KClass<out Activity>, vararg val args: String)

    @Test
    fun everyPathOpensItsScreenForThePlace() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val appApi = server.appApi(app)
        val web = "https://www.forecast.example"
        /**
         * The widget weather link for these coordinates is the place's forecast URL; the hours,
         * combo, season and pollen links are made by appending their path segment to it.
         */
        val forecast = appApi.getWidgetWeather("59.3293", "18.0686").openLink.url
        /**
         * The swim and golf links are taken from the server's lists instead of being written out,
         * so they match the place URLs the server builds; the swim reports link appends a segment
         * to the swim link.
         */
        val beach = appApi.listSwimPlaces("light", 59.3293, 18.0686, null, null).listItems.mapNotNull { it.place }
            .first { it.name == "Långholmen" }.linkUrl
        val course = appApi.listGolfPlaces("light", 59.3293, 18.0686, null, null).listItems.mapNotNull { it.place }
            .first { it.name == "Djursholms GK" }.linkUrl
        val article = server.api(app).latestArticles(1, "sv").items.first().relativeUrl
        val map = appApi.mapsConfig("light").mapTypes.first().deepLinkUrlPath
        /**
         * The ski resort link is written by hand, and the mountain-valley link appends a segment
         * to it.
         */
        val resort = "$web/sweden/jamtlands-lan/väder-are/skidor/"
        /**
         * MainActivity links are told apart by their page argument; for example, the forecast link
         * plus the hours segment must show page=Hours, and the plain start link must show
         * placeId=null.
         */
        val opens = mapOf(
            DeepLinkPath.Start to Opens("$web/", MainActivity::class, "placeId=null"),
            DeepLinkPath.ForecastDays to Opens(forecast, MainActivity::class, "placeName=Stockholm", "page=Days"),
            DeepLinkPath.ForecastHours to Opens(forecast + "timmar/", MainActivity::class, "placeName=Stockholm", "page=Hours"),
            DeepLinkPath.ForecastCombo to Opens(forecast + "jamfor/", MainActivity::class, "placeName=Stockholm", "page=Combo"),
            DeepLinkPath.ForecastSeason to Opens(forecast + "sasong/", TravelDetailActivity::class, "name=Stockholm"),
            DeepLinkPath.Maps to Opens(web + map, MapsActivity::class, map!!),
            DeepLinkPath.SkiIndex to Opens("$web/skidor/", SkiIndexActivity::class),
            DeepLinkPath.SkiPlace to Opens(resort, SkiActivity::class, "placeName=Åre"),
            DeepLinkPath.SkiMountainValley to Opens(resort + "dal-topp/", MountainValleyActivity::class, "skiResortName=Åre"),
            DeepLinkPath.SwimIndex to Opens("$web/bad/", SwimIndexActivity::class),
            DeepLinkPath.SwimPlace to Opens(beach, SwimActivity::class, "name=Långholmen"),
            DeepLinkPath.SwimReports to Opens(beach + "rapporter/", AllSwimReviewsActivity::class, "swimReportId=sw-langholmen"),
            DeepLinkPath.PollenIndex to Opens("$web/pollen/", PollenStationsActivity::class),
            DeepLinkPath.PollenDetails to Opens(forecast + "pollen/", PollenActivity::class, "name=Stockholm"),
            DeepLinkPath.TravelIndex to Opens("$web/resa/", TravelActivity::class),
            DeepLinkPath.Article to Opens(web + article, ArticleActivity::class, "relativeUrl=$article"),
            DeepLinkPath.ArticlesIndex to Opens("$web/artiklar/", ArticlesActivity::class),
            DeepLinkPath.ArticlesLatest to Opens("$web/artiklar/senaste/", ArticlesActivity::class),
            DeepLinkPath.NavigationCombo to Opens("$web/jamfor/", MainActivity::class, "placeId=null", "page=Combo"),
            DeepLinkPath.WarningsIndex to Opens("$web/varningar/", WarningsIndexActivity::class),
            DeepLinkPath.WarningsDetails to Opens("$web/varningar/detaljer/varning/wind_59.329_18.069_20250101",
                WarningsDetailsActivity::class, "id=wind_59.329_18.069_20250101"),
            DeepLinkPath.WarningsIndexSelected to Opens("$web/varningar/karta/59.33/18.07", WarningsSelectedActivity::class,
                "latitude=59.33", "longitude=18.07"),
            DeepLinkPath.SubscriptionsIndex to Opens("$web/prenumeration/", PaymentActivity::class),
            DeepLinkPath.GolfIndex to Opens("$web/golf/", GolfIndexActivity::class),
            DeepLinkPath.GolfPlace to Opens(course, GolfDetailsActivity::class, "name=Djursholms Gk", "latitude=59.409"),
        )
        /**
         * The map must hold exactly every DeepLinkPath, so a new path fails here until it gets its
         * own case.
         */
        assertEquals(DeepLinkPath.entries.toSet(), opens.keys)
        /**
         * The resolver is the one the hosted application registered in Koin, so the test runs
         * through the app's own wiring.
         */
        val resolver = GlobalContext.get().get<DeepLinkResolver>()
        for ((path, link) in opens) {
            // The resolver tries the paths in this order: the link must be its own path's first.
            assertEquals(link.url, path, DeepLinkPath.entries.first { resolver.matchesPlace(link.url, it) })
            // Resolves the URL to a deep link, turns it into launch args and builds the intent
            // from them with the intent helper.
            val started = resolver.resolveDeepLink(link.url).toLaunchArgs().intent()
            assertEquals(link.url, link.screen.java.name, started.component?.className)
            // For MainActivity, the args arrive as MainLaunchArgs under screen_args and its launch
            // mode carries the place and page; for other screens main is null and the whole extras
            // bundle is checked instead.
            @Suppress("DEPRECATION") val main = started.extras?.get("screen_args") as? MainLaunchArgs
            val shown = (main?.launchMode ?: started.extras).toString()
            // Each expected fragment is a plain substring check on that printed text, so
            // placeName=Stockholm only needs to appear somewhere in the launch mode's toString.
            link.args.forEach { assertTrue("${link.url} opens $shown", it in shown) }
        }
    }
}
