/*
 * Assembles the ordered rows of a swim place screen from a SwimUI snapshot and an optional ad row.
 * Callers set the ad and data with chained setters that return the builder, then call buildItems.
 * buildItems walks the sections in a fixed order, adds a row only for each non-null section and
 * puts dividers between them. The click callbacks given at construction are handed to the rows
 * that use them. The last built list is cached for getItems until the next build.
 */
package app.content

import recycler.RecyclerItem
import ad.recycler.ItemAd
import androidx.recyclerview.widget.RecyclerView
import recycler.DividerItem
import recycler.DividerItem.DividerType
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import app.swim.SwimUI
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import gardator.ItemSwimAlgae as SwimAlgaeItem
import gardator.ItemSwimAllReviews as SwimAllReviewsItem
import gardator.SwimFooterItem
import gardator.ItemSwimInfo as SwimInfoItem
import gardator.ItemSwimMap as SwimMapItem
import gardator.ItemSwimPlace as SwimPlaceItem
import gardator.ItemSwimSun as SwimSunItem
import gardator.ItemSwimUv as SwimUvItem
import gardator.ItemSwimWater as SwimWaterItem
import gardator.ItemSwimWaterQuality as SwimWaterQualityItem
import gardator.ItemSwimWeather as WeatherItem

/**
 * Builder for recycler items used for building UI
 */
class ItemListBuilder(
    private val contentBoxHandler: ContentBoxEventsHandler,
    private val onSwimSponsorClick: (SponsorUI) -> Unit,
    private val onMapAttributionClick: () -> Unit,
    private val onFavClick: (Boolean) -> Unit,
    private val onForecast14DaysClick: () -> Unit,
    private val onReminderCloseListener: (String, String?) -> Unit
) {
    /**
     * Ad row placed after the second SOLID_16 divider and before any content box row; it stays set
     * across builds until clearRecyclerItem is called.
     */
    private var recyclerItem: ItemAd? = null
    private var data: SwimUI? = null
    /**
     * Only the map row reads this flag.
     */
    private var highlighted: Boolean = false

    /**
     * Stays empty until buildItems first runs; getItems returns this cached list and does not
     * rebuild it.
     */
    private var items: List<RecyclerItem> = mutableListOf()

    fun getItems() = items

    /***
     * Added right before the ContentBox element
     */
    fun setRecyclerItem(ad: ItemAd?) = apply { recyclerItem = ad }

    fun clearRecyclerItem() = apply { recyclerItem = null }

    /**
     * With no data set, buildItems still yields SOLID_1, SOLID_16, SOLID_16, the ad row if one is
     * set, and the footer.
     */
    fun setData(data: SwimUI, highlight: Boolean) = apply {
        this.data = data
        this.highlighted = highlight
    }

    /**
     * Each section is read with a safe call, so a null section drops its row, while the three
     * fixed dividers and the footer are always added.
     */
    fun buildItems(): List<RecyclerItem> {
        val items = mutableListOf<RecyclerItem>()

        // Sponsor Ad
        data?.sponsor?.let { sponsor ->
            items.add(SponsorItem(sponsor, onSwimSponsorClick))
        }

        // Map view
        data?.coordinates?.let { coordinates ->
            items.add(SwimMapItem(coordinates, highlighted, onMapAttributionClick))
        }

        // Place name
        data?.swimRegion?.let { item ->
            items.add(SwimPlaceItem(item, onFavClick))
        }

        // Divider SOLID_1
        items.add(DividerItem(DividerType.SOLID_1))

        // Weather
        data?.weather?.let { weather ->
            items.add(WeatherItem(weather, onForecast14DaysClick))
        }

        // Divider SOLID_16
        items.add(DividerItem(DividerType.SOLID_16))

        // Water Temperature
        data?.swimReview?.let { item ->
            items.add(SwimWaterItem(item, onReminderCloseListener, item.all))
        }

        // Review
        data?.swimReview?.let { item ->
            if (item.all.isNotEmpty()) {
                // The reviews row and its divider are added only when the review list is
                // non-empty; an empty string is passed when placeUI or its swimReportId is null.
                items.add(DividerItem(DividerType.SOLID_1))
                data?.swimReview?.all
                items.add(SwimAllReviewsItem(item.placeId, data?.placeUI?.swimReportId ?: ""))
            }
        }

        // Divider SOLID_16
        items.add(DividerItem(DividerType.SOLID_16))

        // Ad item
        recyclerItem?.let {
            items.add(it as RecyclerItem)
        }

        // The content box row comes right after the ad row and carries its own trailing SOLID_16.
        data?.contentBox?.let { contentBox ->

            // ContentBox element
            items.add(contentBox.toRecyclerItem(contentBoxHandler))

            items.add(DividerItem(DividerType.SOLID_16))
        }

        // UV
        data?.uv?.let { uvData ->
            items.add(SwimUvItem(uvData))
            // UV, sun, algae and water quality each end with a SOLID_1, while the information row
            // has none, so the footer follows it directly.
            items.add(DividerItem(DividerType.SOLID_1))
        }

        // Sun
        data?.sun?.let { sunData ->
            items.add(SwimSunItem(sunData))
            items.add(DividerItem(DividerType.SOLID_1))
        }

        // Algae
        data?.algae?.let { algaeData ->
            items.add(SwimAlgaeItem(algaeData))
            items.add(DividerItem(DividerType.SOLID_1))
        }

        // Water Quality
        data?.waterQuality?.let { wqItem ->
            items.add(SwimWaterQualityItem(wqItem))
            items.add(DividerItem(DividerType.SOLID_1))
        }

        // Information
        data?.information?.let { uvData ->
            items.add(SwimInfoItem(uvData))
        }

        // Footer
        items.add(SwimFooterItem())

        // Stored so that getItems returns this build.
        this.items = items
        return items
    }
}
