/*
 * Holds the latest golf forecast, sync state and ad state, and builds the screen state from them
 * on demand. The setters only store values, so buildState has to be called again after any change
 * to reflect it. buildState picks an error, placeholder or ready state. A ready list is made of
 * forecast rows, ads that are loaded and not closed, a see-full-forecast banner and footer or
 * legal texts.
 */
package golf.details.viewmodel

import app.ui.items.ItemAdOnPosition
import app.feed.toSponsorItem
import golf.details.items.ItemFooterText as FooterTextItem
import golf.details.items.ItemGolfAd as GolfAdItem
import recycler.RecyclerItem
import golf.details.items.HourHeaderPlaceholderItem
import golf.details.items.ItemHour as HourItem
import golf.details.items.ItemHourPlaceholder as HourPlaceholderItem
import golf.details.items.ItemSeeFullForecast as SeeFullForecastItem
import golf.details.items.ItemSponsorText as SponsorTextItem
import golf.details.items.ItemStickyHeader as StickyHeaderItem
import golf.model.GolfDetails
import golf.model.GolfDetails.ForecastItem as ForecastEntry
import yj.WeatherComboState
import yj.toForecastItem
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import app.weather.mapper.WeatherFormatter2
import app.format.DateFacade

/**
 * Accumulates mutable forecast state and builds a [WeatherComboState] from it.
 */
internal class PlaceDetailsState(
    private val weatherFormatter: WeatherFormatter2,
    private val dateFacade: DateFacade,
    private val onSponsorClick: (SponsorUI) -> Unit,
    private val onSeeFullForecastClick: (String) -> Unit,
) {

    /**
     * Null until the first forecast arrives; a null forecast together with Loading produces the
     * placeholder list.
     */
    private var forecast: GolfDetails? = null
    private var syncState: GolfDetailsViewModel.ViewState = GolfDetailsViewModel.ViewState.Idle
    private var adPlacements: List<ItemAdOnPosition> = emptyList()
    /**
     * Positions of ads the user has closed; an ad at one of these positions is dropped from the
     * list and counts as a divider boundary.
     */
    private var closedAdsPositions: Set<Int> = emptySet()

    fun setForecast(data: GolfDetails?) {
        forecast = data
    }

    fun setSyncState(syncState: GolfDetailsViewModel.ViewState) {
        this.syncState = syncState
    }

    fun updateAds(adPlacements: List<ItemAdOnPosition>, closedAdsPositions: Set<Int>) {
        this.adPlacements = adPlacements
        this.closedAdsPositions = closedAdsPositions
    }


    companion object {
        private val EMPTY_SECTIONS = WeatherComboState.Initial(
            listOf(
                HourHeaderPlaceholderItem,
                HourPlaceholderItem(),
                HourPlaceholderItem(),
                HourPlaceholderItem(),
                HourPlaceholderItem(),
                HourPlaceholderItem(showBottomDivider = false),
            )
        )

        fun getEmptyItems(): WeatherComboState.Initial = EMPTY_SECTIONS
    }

    /**
     * Checks run in order, so an Error state wins even when a forecast is already stored.
     */
    fun buildState(): WeatherComboState = when {
        syncState is GolfDetailsViewModel.ViewState.Error ->
            WeatherComboState.GeneralError

        // Loading with a stored forecast falls through to the else branch, so the old content
        // stays visible during a refresh.
        syncState == GolfDetailsViewModel.ViewState.Loading && forecast == null ->
            EMPTY_SECTIONS

        else -> {
            // Order on screen is forecast rows, then the banner, then the footer texts;
            // filterNotNull removes a missing banner.
            val content = buildList {
                addAll(buildContentItems())
                add(buildBannerItem())
                addAll(buildSponsorItems())
            }.filterNotNull()

            if (content.isNotEmpty()) {
                val header = buildHeaderItem(content)
                val sponsor = forecast?.sponsor?.toSponsorItem(onSponsorClick)
                WeatherComboState.Ready(
                    items = content,
                    itemsHeader = header,
                    sponsor = sponsor,
                    headingText = forecast?.heading,
                )
            } else {
                // Reached when Idle with no forecast, or when the forecast produces no rows,
                // banner or footer.
                WeatherComboState.Initial(emptyList())
            }
        }
    }

    private fun buildSponsorItems(): List<RecyclerItem> {
        val data = forecast?.footer ?: return emptyList()
        return buildList {
            if (data.hasText()) {
                add(FooterTextItem(data.text))
            }
            // Every visible legal notice becomes a text row; a missing heading becomes an empty
            // string.
            data.getVisibleLegalNotices().forEach { notice ->
                add(SponsorTextItem(heading = notice.heading.orEmpty(), body = notice.body))
            }
        }
    }

    private fun buildContentItems(): List<RecyclerItem> {
        val items = forecast?.items ?: return emptyList()
        // Entry types other than sunrise, hour, ad and sunset are dropped.
        return items.mapIndexedNotNull { index, entry ->
            when (entry) {
                is ForecastEntry.Sunrise -> entry.toForecastItem()

                is ForecastEntry.Hour -> entry.toForecastItem(
                    weatherFormatter = weatherFormatter,
                    dateFacade = dateFacade,
                    showBottomDivider = items.getOrNull(index + 1).isClosedItem()
                )

                is ForecastEntry.Ad -> {
                    // Takes the first loaded placement at this list position; if none is loaded
                    // yet, the ad row is left out.
                    val item = adPlacements.find { it.position == entry.placement.positionOnList }?.itemAd
                    if (item != null && entry.placement.positionOnList !in closedAdsPositions) GolfAdItem(item)
                    else null
                }

                is ForecastEntry.Sunset -> entry.toForecastItem()

                else -> null
            }
        }
    }

    /**
     * Returns a sticky header only when the forecast has header data and the content contains at
     * least one HourItem. A list of only sunrise, sunset and ads gets no header.
     */
    private fun buildHeaderItem(content: List<RecyclerItem>): StickyHeaderItem? {
        val header = forecast?.itemsHeader ?: return null
        val hasContent = content.any { it is HourItem }
        if (!hasContent) return null
        return StickyHeaderItem(
            date = header.date,
            temperature = header.temperature,
            feelsLike = header.feelsLike,
            precipitation = header.precipitation,
            wind = header.wind,
        )
    }

    /**
     * Null when the forecast has no full-forecast data; the click callback receives the item's
     * deep link text.
     */
    private fun buildBannerItem(): SeeFullForecastItem? {
        val footer = forecast?.fullForecast ?: return null
        return SeeFullForecastItem(
            text = footer.title,
            deepLink = footer.deepLink,
            onClicked = onSeeFullForecastClick,
        )
    }

    /**
     * Decides an hour row's bottom divider from the next entry. Example: for an hour followed by
     * an ad at position 3 with 3 in closedAdsPositions, the result is true. For the last hour
     * (null next) or an open ad, the result is false.
     */
    private fun ForecastEntry?.isClosedItem(): Boolean = when (this) {
        is ForecastEntry.Hour,
        is ForecastEntry.Sunrise,
        is ForecastEntry.Sunset -> true

        is ForecastEntry.Ad -> placement.positionOnList in closedAdsPositions

        else -> false
    }
}
