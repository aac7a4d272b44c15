/*
 * Assembles the ordered recycler rows for a ski place screen from ski data and an optional ad
 * banner. Callers set state through the chainable setSkiData, setBanner and clearBanner, then call
 * buildItems. buildItems appends a row for each section present and stores the result in items.
 * Before setSkiData, only a banner row can appear.
 */
package app.ski.list2

import ad.recycler.ItemAd
import app.ski.list.ItemSkiAllPlaces as SkiAllPlacesItem
import app.ski.list.ItemSkiDetails as SkiDetailsItem
import app.ski.list.ItemSkiForecast as SkiForecastItem
import app.ski.list.ItemSkiInfo as SkiInfoItem
import app.ski.list.ItemSkiSnowInfo as SnowInfoItem
import app.ski.list.ItemSkiWarning as WarningItem
import recycler.AdLoadType
import recycler.DividerItem
import recycler.RecyclerItem
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.ski.SkiData
import se.braleria.weatherapp.data.network.ski.SkiDetailsUI
import se.braleria.weatherapp.data.network.ski.SkiForecastData
import se.braleria.weatherapp.data.network.ski.SkiInfoUI
import se.braleria.weatherapp.data.network.ski.SkiWeather
import se.braleria.weatherapp.data.network.ski.SnowInfoUI
import se.braleria.weatherapp.ui.ski.main.formatter.SkiFormatter
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

class SkiListBuilder(
    private val skiFormatter: SkiFormatter,
    private val contentBoxHandler: ContentBoxEventsHandler,
    private val onSkiSponsorClick: (SponsorUI) -> Unit,
    private val onFavClick: (Boolean) -> Unit,
) {
    /**
     * Null until setSkiData runs, and every section except the banner reads it.
     */
    private var skiData: SkiData? = null
    private var banner: ItemAd? = null

    /**
     * Replaced, not appended to, on each buildItems call.
     */
    var items: MutableList<RecyclerItem> = mutableListOf()
        private set

    /**
     * A missing website or last-edited time becomes an empty string, so the info row receives text
     * in place of null.
     */
    private fun buildInfo(weather: SkiWeather): SkiInfoUI {
        return SkiInfoUI(
            isInternational = weather.isInternational,
            website = weather.website ?: "",
            infoSource = skiFormatter.getInfoSourceText(weather.isInternational),
            infoUpdate = weather.lastEdited?.let { skiFormatter.getInfoUpdateText(it) } ?: "",
        )
    }


    /**
     * Row order is fixed: sponsor, all-places link, closed warning, snow info, forecast, middle
     * content box, banner, details, bottom content box, info. Absent sections are skipped.
     */
    fun buildItems(): MutableList<RecyclerItem> {
        val skiList = mutableListOf<RecyclerItem>()
        skiData?.skiSponsor?.let {
            skiList += SponsorItem(it, onSkiSponsorClick)
        }
        skiData?.let {
            val skiPlacesCount = it.skiPlacesCount
            // Only an explicit false adds the all-places link; true or null skips it.
            if (skiData?.isFromAllSkiPlaces == false) {
                skiList += SkiAllPlacesItem(skiPlacesCount, skiData?.countryCode)
            }
        }

        // The warning row appears only when open is exactly false; null or true adds none.
        skiData?.skiWeather?.takeIf { it.open == false }?.let {
            skiList += WarningItem(it)
        }

        skiData?.snowInfoUI?.let { snowInfo ->
            skiList += SnowInfoItem(snowInfo, onFavClick)
        }
        skiData?.skiForecastData?.let {
            skiList += SkiForecastItem(it)
        }

        // Both content boxes and the banner are each followed by a SOLID_16 divider.
        skiData?.middleContentBox?.let {
            skiList += it.toRecyclerItem(contentBoxHandler)
            skiList += DividerItem(DividerItem.DividerType.SOLID_16)
        }

        // A banner whose bindAction is Hide is left out, along with its divider.
        banner?.takeIf { it.bindAction != AdLoadType.Hide }?.let {
            skiList += it
            skiList += DividerItem(DividerItem.DividerType.SOLID_16)
        }

        skiData?.skiDetailsUI?.let {
            skiList += SkiDetailsItem(it)
        }
        skiData?.bottomContentBox?.let {
            skiList += it.toRecyclerItem(contentBoxHandler)
            skiList += DividerItem(DividerItem.DividerType.SOLID_16)
        }
        skiData?.skiWeather?.let {
            skiList += SkiInfoItem(buildInfo(it))
        }

        // The same list instance is stored and returned, so changes made through the returned list
        // also show in items.
        items = skiList
        return skiList
    }

    fun setSkiData(skiData: SkiData): SkiListBuilder {
        this.skiData = skiData
        return this
    }

    fun setBanner(banner: ItemAd?): SkiListBuilder {
        this.banner = banner
        return this
    }

    fun clearBanner(): SkiListBuilder {
        this.banner = null
        return this
    }
}
