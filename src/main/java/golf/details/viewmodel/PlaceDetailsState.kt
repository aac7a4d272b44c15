package golf.details.viewmodel

import app.ui.items.ItemAdOnPosition
import ads.toSponsorItem
import golf.details.items.ItemFooterText as FooterTextItem
import golf.details.items.ItemGolfAd as GolfAdItem
import golfitems.GolfDetailsItem
import golf.details.items.HourHeaderPlaceholderItem
import golf.details.items.ItemHour as HourItem
import golf.details.items.ItemHourPlaceholder as HourPlaceholderItem
import golf.details.items.ItemSeeFullForecast as SeeFullForecastItem
import golf.details.items.ItemSponsorText as SponsorTextItem
import golf.details.items.ItemStickyHeader as StickyHeaderItem
import golf.model.ForecastData2
import golf.model.ForecastData2.ForecastEntry
import yj.WeatherComboState
import yj.toForecastItem
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import app.weather.mapper.WeatherFormatter2

/**
 * Accumulates mutable forecast state and builds a [WeatherComboState] from it.
 */
internal class PlaceDetailsState(
    private val weatherFormatter: WeatherFormatter2,
    private val onSponsorClick: (SponsorUI) -> Unit,
    private val onSeeFullForecastClick: (String) -> Unit,
) {

    private var forecast: ForecastData2? = null
    private var syncState: GolfDetailsViewModel.ViewState = GolfDetailsViewModel.ViewState.IdleState
    private var adPlacements: List<ItemAdOnPosition> = emptyList()
    private var closedAdsPositions: Set<Int> = emptySet()

    fun setForecast(data: ForecastData2?) {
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

    fun buildState(): WeatherComboState = when {
        syncState is GolfDetailsViewModel.ViewState.ErrorState ->
            WeatherComboState.GeneralError

        syncState == GolfDetailsViewModel.ViewState.LoadingState && forecast == null ->
            EMPTY_SECTIONS

        else -> {
            val content = buildList {
                addAll(buildContentItems())
                add(buildBannerItem())
                addAll(buildSponsorItems())
            }.filterNotNull()

            if (content.isNotEmpty()) {
                val header = buildHeaderItem(content)
                val sponsor = forecast?.sponsor?.toSponsorItem(onSponsorClick)
                WeatherComboState.Ready(
                    places = content,
                    headerItem = header,
                    sponsor = sponsor,
                    notice = forecast?.headingText,
                )
            } else {
                WeatherComboState.Initial(emptyList())
            }
        }
    }

    private fun buildSponsorItems(): List<GolfDetailsItem> {
        val data = forecast?.sponsorData ?: return emptyList()
        return buildList {
            if (data.showFooter) {
                add(FooterTextItem(data.footerText))
            }
            data.legalNotices.forEach { notice ->
                add(SponsorTextItem(heading = notice.heading.orEmpty(), body = notice.body))
            }
        }
    }

    private fun buildContentItems(): List<GolfDetailsItem> {
        val items = forecast?.items ?: return emptyList()
        return items.mapNotNull { entry ->
            when (entry) {
                is ForecastEntry.Sponsor -> entry.toForecastItem()

                is ForecastEntry.Hour -> entry.toForecastItem(
                    weatherFormatter = weatherFormatter,
                    isClosed = items.getOrNull(items.indexOf(entry) + 1).isClosedItem()
                )

                is ForecastEntry.Ad -> {
                    val item = adPlacements.find { it.position == entry.ad.position }?.itemAd
                    if (item != null && entry.ad.position !in closedAdsPositions) GolfAdItem(item)
                    else null
                }

                is ForecastEntry.Header -> entry.toForecastItem()
            }
        }
    }

    private fun buildHeaderItem(content: List<GolfDetailsItem>): StickyHeaderItem? {
        val header = forecast?.header ?: return null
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

    private fun buildBannerItem(): SeeFullForecastItem? {
        val footer = forecast?.footer ?: return null
        return SeeFullForecastItem(
            text = footer.text,
            url = footer.deepLink,
            onClickAction = onSeeFullForecastClick,
        )
    }

    private fun ForecastEntry?.isClosedItem(): Boolean = when (this) {
        is ForecastEntry.Hour,
        is ForecastEntry.Header,
        is ForecastEntry.Sponsor -> true

        is ForecastEntry.Ad -> ad.position in closedAdsPositions

        null -> false
    }
}
