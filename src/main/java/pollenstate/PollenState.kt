package pollenstate

import ad.recycler.ItemAd
import recycler.RecyclerItem
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.pollen.Station
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

// What the pollen forecast loads: the station, the app config, the sponsor, the content boxes and the item ad.
data class PollenData(
    val station: Station?,
    val config: Config,
    val sponsor: SponsorUI?,
    val topContentBoxes: List<ContentBoxUI>,
    val bottomContentBoxes: List<ContentBoxUI>,
    val itemAd: ItemAd? = null,
)

// What the pollen forecast shows: the table rows, the map choices, the top content box, the bottom list.
data class PollenUiState(
    val tableItems: List<RecyclerItem>,
    val mapFilters: List<RecyclerItem>,
    val forecast: RecyclerItem?,
    val bottomItems: List<RecyclerItem>,
    val appNexusMemberId: String?,
    val isExpanded: Boolean,
    val adData: ItemAd?,
)
