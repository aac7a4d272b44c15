/*
 * Builds the pollen screen as a flat list of recycler items in display order. The optional sponsor
 * comes first, then the house item and, when present, a nearest-station header and row. After that
 * come a stations header, every station sorted by name, and a bottom text that is added only when
 * it can be derived from the sponsor.
 */
package app.list.builder

import app.pollen.list.PollenNearestHeaderItem
import app.pollen.list.PollenStationHouseItem
import app.pollen.list.PollenStationItem
import app.pollen.list.PollenStationsHeaderItem
import app.pollen.sponsor.PollenBottomText
import pollen.ItemPollenBottomText as PollenBottomTextItem
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import pollen.stations.PollenStationData
import pollen.stations.PollenStationUI
import recycler.RecyclerItem as ListItem
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

fun PollenStationData.buildItems(
    onPollenSponsorClick: (SponsorUI) -> Unit
): List<ListItem> = ArrayList<ListItem>().apply {
    sponsor?.let {
        add(SponsorItem(it, onPollenSponsorClick))
    }
    add(PollenStationHouseItem())
    nearestStation?.run {
        add(PollenNearestHeaderItem())
        // The nearest station's row never shows a divider, and a null id or name becomes an empty
        // string.
        add(PollenStationItem(PollenStationUI(id.orEmpty(), name.orEmpty(), showDivider = false)))
    }
    add(PollenStationsHeaderItem())
    // compareValues puts stations with a null name before named ones. Only the last sorted row
    // hides its divider, so with three stations indexes 0 and 1 show one and index 2 does not.
    stations.sortedWith { lhs, rhs ->
        compareValues(lhs.name, rhs.name)
    }.forEachIndexed { index, station ->
        add(
            PollenStationItem(
                PollenStationUI(
                    id = station.id.orEmpty(),
                    name = station.name.orEmpty(),
                    showDivider = index != stations.lastIndex,
                )
            )
        )
    }
    PollenBottomText.fromSponsorUi(sponsor)?.let {
        add(PollenBottomTextItem(it))
    }
}
