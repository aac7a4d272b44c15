package app.deeplink

// The web paths (on DeepLinkConfig's hosts) that the app opens in its own screens. A forecast path
// is /country/region/väder-place/ (DeepLinkResolver2.findPlace reads those three segments); golf
// places carry latitude and longitude in segments 2 and 3, the selected warnings longitude and
// latitude in segments 2 and 3.
enum class DeepLinkPath(val route: Route) {
    Start(Route("/")),
    ForecastDays(Route("/[^/]+/[^/]+/väder-[^/]+/?")),
    ForecastHours(Route("/[^/]+/[^/]+/väder-[^/]+/timmar/?")),
    ForecastCombo(Route("/[^/]+/[^/]+/väder-[^/]+/jamfor/?")),
    ForecastSeason(Route("/[^/]+/[^/]+/väder-[^/]+/sasong/?")),
    Maps(Route("/kartor(/.*)?")),
    SkiIndex(Route("/skidor/?")),
    SkiPlace(Route("/skidor/[^/]+/[^/]+/väder-[^/]+/?")),
    SkiMountainValley(Route("/skidor/[^/]+/[^/]+/väder-[^/]+/dal-topp/?")),
    SwimIndex(Route("/bad/?")),
    SwimPlace(Route("/bad/[^/]+/[^/]+/väder-[^/]+/?")),
    SwimReports(Route("/bad/[^/]+/[^/]+/väder-[^/]+/rapporter/?")),
    PollenIndex(Route("/pollen/?")),
    PollenDetails(Route("/pollen/[^/]+/[^/]+/väder-[^/]+/?")),
    TravelIndex(Route("/resa/?")),
    Article(Route("/artiklar/[^/]+/?")),
    ArticlesIndex(Route("/artiklar/?")),
    ArticlesLatest(Route("/artiklar/senaste/?")),
    NavigationCombo(Route("/jamfor/?")),
    WarningsIndex(Route("/varningar/?")),
    WarningsDetails(Route("/varningar/[^/]+/?")),
    WarningsIndexSelected(Route("/varningar/karta/[^/]+/[^/]+/?")),
    SubscriptionsIndex(Route("/prenumeration/?")),
    GolfIndex(Route("/golf/?")),
    GolfPlace(Route("/golf/bana/[^/]+/[^/]+(/.*)?"));

    class Route(val path: String) {
        private val regex = Regex(path)

        fun matches(value: String): Boolean = regex.matches(value)
    }
}
