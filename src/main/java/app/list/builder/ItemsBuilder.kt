package app.list.builder

import app.pollen.list.PollenNearestHeaderItem
import app.pollen.list.PollenStationHouseItem
import app.pollen.list.PollenStationItem
import app.pollen.list.PollenStationsHeaderItem
import app.pollen.sponsor.PollenBottomText
import pollen.ItemPollenBottomText as PollenBottomTextItem
import pollen.SponsorItem
import pollen.stations.PollenStationData
import pollen.stations.PollenStationUI
import app.list.items.ListItem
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
        add(PollenStationItem(PollenStationUI(id, name, showLine = false)))
    }
    add(PollenStationsHeaderItem())
    stations.sortedWith { lhs, rhs ->
        compareValues(lhs.name, rhs.name)
    }.forEachIndexed { index, station ->
        add(
            PollenStationItem(
                PollenStationUI(
                    id = station.id,
                    name = station.name,
                    showLine = index != stations.lastIndex,
                )
            )
        )
    }
    PollenBottomText.create(sponsor)?.let {
        add(PollenBottomTextItem(it))
    }
}
