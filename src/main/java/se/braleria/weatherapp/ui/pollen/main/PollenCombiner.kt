/*
 * Builds the pollen screen's state from six reactive inputs, given in order as sponsor, station,
 * config, middle content boxes, bottom content boxes and ad data. When the station is absent it
 * reports a StationMissingException and returns an Error state. Otherwise it builds the main list,
 * the map items, the one middle content box, and a bottom list of spacers, boxes, description,
 * station picker and bottom text. It reads formatters, callbacks and flags from the shared
 * presenter, and writes the station's types back to it.
 */
package se.braleria.weatherapp.ui.pollen.main

import io.reactivex.functions.Function6

import se.braleria.weatherapp.data.Optional
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.config.SponsorUI
import se.braleria.weatherapp.data.network.contentbox.ContentBoxType
import se.braleria.weatherapp.data.network.pollen.Station
import se.braleria.weatherapp.ui.ads.AdData
import se.braleria.weatherapp.ui.pollen.items.ItemPollenMap
import pollen.ItemPollenBottomText as PollenBottomTextItem
import se.braleria.weatherapp.ui.pollen.items.PollenDatesItem
import se.braleria.weatherapp.ui.pollen.items.PollenDescription
import se.braleria.weatherapp.ui.pollen.items.PollenFooter
import se.braleria.weatherapp.ui.pollen.items.PollenHeader
import se.braleria.weatherapp.ui.pollen.items.ShowStationsItem
import pollen.SponsorItem
import weather.items.ItemSpacer as SpacerItem

// Combines sponsor, station, config, content boxes and ad data into the pollen screen state
class PollenCombiner<T1, T2, T3, T4, T5, T6, R>(
    internal val presenter: PollenPresenter
) : Function6<T1, T2, T3, T4, T5, T6, R> {

    override fun apply(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6): R {
        // The caller must pass its sources in this position order, because each parameter is cast
        // to a fixed type; only the bottom content boxes may be null.
        val adData = t6 as AdData
        val bottomContentBoxes = t5 as List<ContentBoxType>?
        val middleContentBoxes = t4 as List<ContentBoxType>
        val config = t3 as Config
        val pollenStation = t2 as Optional<Station>
        val sponsorUI = (t1 as Optional<SponsorUI>).ifPresent
        // Null settings give a null member id, which is passed on to PollenContent unchanged.
        val appNexusMemberId = config.settings?.appNexusMemberId
        val station = pollenStation.ifPresent

        val state: ResourceState<PollenContent>
        // With no station, no items are built: the error is reported and returned as the state.
        if (station == null) {
            val exception = PollenPresenter.StationMissingException(presenter.stationId)
            presenter.errorReporter.report(exception)
            state = ResourceState.Error(exception)
        } else {

            // Store the station's pollen types on the presenter
            presenter.pollenStationOnAdPayload = station.types

            var showSponsor = false
            val displayItems = mutableListOf<Any>()
            displayItems.add(PollenHeader())

            val pollens = station.types

            // An extra list of all pollen map items
            val listOfPollenItems = mutableListOf<ItemPollenMap>()

            // This flag puts the sponsor and dates rows in once, just before the first pollen row
            // in sorted order. For example, types [B, A] sort to A, B and give header, sponsor,
            // dates (from A), A, B, footer.
            var isDatesAdded = false
            pollens.sortedWith(PollenNameComparator()).forEach { pollen ->
                if (!isDatesAdded) {
                    isDatesAdded = true
                    sponsorUI?.let { sponsor ->
                        displayItems.add(SponsorItem(sponsor, presenter.sponsorView, presenter.sponsorClick))
                        showSponsor = true
                    }

                    // The dates row is built only from the first sorted pollen's filtered levels;
                    // the levels of the other types are not used for it.
                    val dates =
                        presenter.pollenFormatter.filterLevels(pollen.levels).map {
                            presenter.pollenFormatter.formatDate(it.date)
                        }

                    displayItems.add(PollenDatesItem(dates))
                }

                // The same filtered levels go into each item, and the same instance is added to
                // both lists, so map items and display rows stay shared.
                val listItem = presenter.createPollenItem(
                    pollen,
                    presenter.pollenFormatter.filterLevels(pollen.levels)
                ) as ItemPollenMap
                listOfPollenItems.add(listItem)
                displayItems.add(listItem)
            }

            displayItems.add(PollenFooter())
            displayItems.toList()
            listOfPollenItems.toList()

            // Only the first middle box is used; an empty list gives null.
            val contentBoxItems =
                middleContentBoxes.firstOrNull()?.toRecyclerItem(
                    presenter.onContentBoxClick,
                    presenter.onContentBoxView
                )

            // Null bottom boxes give null here, so no box rows are added below.
            val contentBoxItems2 =
                bottomContentBoxes?.map {
                    it.toRecyclerItem(presenter.onContentBoxClick, presenter.onContentBoxView)
                }

            val bottomList = mutableListOf<Any>()

            // With two bottom boxes and an automatic station, the order is spacer, box, spacer,
            // box, spacer, description, spacer, picker, spacer, then the bottom text if there is
            // any.
            bottomList.add(SpacerItem(SpacerItem.SpacerType.SOLID_16))

            if (contentBoxItems2 != null) {
                contentBoxItems2.forEach {
                    bottomList.add(it)
                    bottomList.add(SpacerItem(SpacerItem.SpacerType.SOLID_16))
                }
            }

            // fromIndex picks the wording for a chosen or an automatic station; in both cases the
            // station name is filled in through format.
            val text = if (presenter.fromIndex) {
                presenter.resourcesProvider.getString(se.braleria.weatherapp.R.string.pollen_station_description_chosen)
                    .format(presenter.stationName)
            } else {
                presenter.resourcesProvider.getString(se.braleria.weatherapp.R.string.pollen_station_description_automatic)
                    .format(presenter.stationName)
            }

            bottomList.add(
                PollenDescription(
                    text
                )
            )

            // Non chosen can change station
            if (!presenter.fromIndex) {
                // The picker is only shown when fromIndex is false; its action gets the converted
                // bottom boxes, the config and this combiner.
                bottomList.add(SpacerItem(SpacerItem.SpacerType.SOLID_16))
                val showStationsAction = ShowStationsAction(contentBoxItems2, config, this)
                bottomList.add(ShowStationsItem(showStationsAction))
            }

            bottomList.add(SpacerItem(SpacerItem.SpacerType.SOLID_16))

            // A null result from the use case adds no bottom text row.
            val bottomText = presenter.pollenBottomTextUseCase.invoke(config)
            bottomText?.let {
                bottomList.add(PollenBottomTextItem(bottomText))
            }

            state =
                ResourceState.Ready(
                    PollenContent(
                        displayItems,
                        listOfPollenItems,
                        contentBoxItems,
                        bottomList,
                        appNexusMemberId,
                        showSponsor,
                        adData
                    )
                )
        }
        // The cast is unchecked, so the caller must declare R as ResourceState<PollenContent>.
        return state as R
    }
}
