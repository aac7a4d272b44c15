package app.deeplink

// The web paths (on DeepLinkConfig's hosts) that the app opens in its own screens, in the order
// DeepLinkResolver2 tries them. A place path is /country/region/väder-place/ and what follows it
// names the page: DeepLinkResolver2.findPlace reads the place from segments 0, 1 and 2 for
// forecasts, ski, swim and pollen places. Golf places carry latitude and longitude in segments 2
// and 3 and country, region and name in 4, 5 and 6; a warning's id is segment 3; the selected
// warnings' latitude and longitude are segments 2 and 3. An article is any name but "senaste"
// (the latest articles), which the resolver would otherwise take as an article first.
enum class DeepLinkPath(val route: Route) {
    Start(Route("/")),
    ForecastDays(Route("/[^/]+/[^/]+/väder-[^/]+/?")),
    ForecastHours(Route("/[^/]+/[^/]+/väder-[^/]+/timmar/?")),
    ForecastCombo(Route("/[^/]+/[^/]+/väder-[^/]+/jamfor/?")),
    ForecastSeason(Route("/[^/]+/[^/]+/väder-[^/]+/sasong/?")),
    Maps(Route("/kartor(/.*)?")),
    SkiIndex(Route("/skidor/?")),
    SkiPlace(Route("/[^/]+/[^/]+/väder-[^/]+/skidor/?")),
    SkiMountainValley(Route("/[^/]+/[^/]+/väder-[^/]+/skidor/dal-topp/?")),
    SwimIndex(Route("/bad/?")),
    SwimPlace(Route("/[^/]+/[^/]+/väder-[^/]+/bad/?")),
    SwimReports(Route("/[^/]+/[^/]+/väder-[^/]+/bad/rapporter/?")),
    PollenIndex(Route("/pollen/?")),
    PollenDetails(Route("/[^/]+/[^/]+/väder-[^/]+/pollen/?")),
    TravelIndex(Route("/resa/?")),
    Article(Route("/artiklar/(?!senaste/?$)[^/]+/?")),
    ArticlesIndex(Route("/artiklar/?")),
    ArticlesLatest(Route("/artiklar/senaste/?")),
    NavigationCombo(Route("/jamfor/?")),
    WarningsIndex(Route("/varningar/?")),
    WarningsDetails(Route("/varningar/detaljer/varning/[^/]+/?")),
    WarningsIndexSelected(Route("/varningar/karta/[^/]+/[^/]+/?")),
    SubscriptionsIndex(Route("/prenumeration/?")),
    GolfIndex(Route("/golf/?")),
    GolfPlace(Route("/golf/bana/[^/]+/[^/]+(/.*)?"));

    class Route(val path: String) {
        private val regex = Regex(path)

        fun matches(value: String): Boolean = regex.matches(value)
    }
}
