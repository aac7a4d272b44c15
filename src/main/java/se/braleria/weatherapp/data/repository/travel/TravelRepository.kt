/*
 * Fetches every travel place for a colour scheme from the remote data source and narrows the list
 * in memory by continent code, by country code among the continent's children, and by month. When
 * a month is given, each place keeps only that month's entry, so the later attribute check and the
 * sort read that month's values. Places lacking the sort attribute are dropped, and the rest are
 * ordered by AttributeComparator. One page is then cut from the result. An empty filter string
 * turns its filter off.
 */
package se.braleria.weatherapp.data.repository.travel

import java.util.Comparator

import org.koin.core.annotation.Single

import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.ui.travel.model.TravelPlace

@Single(binds = [TravelRepositoryContract.Repository::class])
class TravelRepository(
    private val remoteDataSource: TravelRepositoryContract.RemoteDataSource
) : TravelRepositoryContract.Repository {
    override suspend fun findTravelPlaces(
        continent: String,
        country: String,
        sortField: String,
        month: String,
        page: Int,
        sortOrder: String,
        colorScheme: NetworkContract.Repository.ColorScheme
    ): List<TravelPlace> {
        // The whole list is fetched on each call, and filtering and paging happen locally.
        val allPlaces = remoteDataSource.fetchTravelPlaces(colorScheme)

        return allPlaces.asSequence()
            .filter { filterContinents(it, continent.uppercase()) }
            .filter { filterCountry(it, country) }
            .filter { filterMonth(it, month) }
            .map { filterMonths(it, month) }
            .filter { filterOutNullableAttributes(it, sortField) }
            .sortedWith(AttributeComparator(sortField, sortOrder))
            .drop(page * NetworkContract.PageSize.Travel.value)
            .take(NetworkContract.PageSize.Travel.value)
            .toList()
    }

    private fun filterContinents(
        travelPlace: TravelPlace,
        continent: String
    ): Boolean {
        // The caller's continent is uppercased before this check, while the country code in
        // filterCountry is compared as given.
        if (continent.isEmpty()) return true

        return travelPlace.continent.code == continent
    }

    private fun filterCountry(
        travelPlace: TravelPlace,
        countryCode: String
    ): Boolean {
        if (countryCode.isEmpty()) return true

        return travelPlace.continent.children
            ?.let { children ->
                children.any { country -> country.code == countryCode }
            }
            ?: false
    }

    private fun filterMonth(
        travelPlace: TravelPlace,
        month: String
    ): Boolean {
        if (month.isEmpty()) return true

        return travelPlace.months
            ?.any { travelMonth ->
                val monthIndex = getMonthIndex(month)

                // Month names map to 1-based numbers, so march (index 2) matches entries whose
                // month is 3.
                travelMonth.month == monthIndex + 1
            }
            ?: false
    }

    private fun filterMonths(
        travelPlace: TravelPlace,
        month: String
    ): TravelPlace =
        if (month.isEmpty()) travelPlace
        else travelPlace.copy(months = listOfNotNull(travelPlace.months.getOrNull(getMonthIndex(month))))

    private fun filterOutNullableAttributes(
        travelPlace: TravelPlace,
        attributeName: String
    ): Boolean {
        if (attributeName.isEmpty()) return true

        // This runs after filterMonths, so with a month filter it reads the chosen month's value.
        return travelPlace.months.firstOrNull()?.getAttributeValueByName(attributeName) != null
    }

    private fun getMonthIndex(month: String): Int = monthNames.indexOf(month)

    private val monthNames = listOf(
        "january", "february", "march", "april", "may", "june", "july", "august", "september", "october", "november", "december"
    )

    private class AttributeComparator(
        val attributeName: String,
        sortDirection: String
    ) : Comparator<TravelPlace> {
        // Any direction other than exactly asc sorts descending.
        val isAscending: Boolean = sortDirection == "asc"

        private fun getAttributeValueIncludingSponsorship(
            travelPlace: TravelPlace?,
            attributeName: String,
        ): Int? =
            when {
                travelPlace?.isSponsored() == true -> {
                    // Sponsored items sort first in either direction
                    if (isAscending) Int.MIN_VALUE else Int.MAX_VALUE
                }

                else -> {
                    travelPlace
                        ?.months
                        ?.firstOrNull()
                        ?.getAttributeValueByName(attributeName)
                }
            }

        override fun compare(
            travelPlace: TravelPlace,
            otherTravelPlace: TravelPlace
        ): Int {
            val attributeValue1 = getAttributeValueIncludingSponsorship(travelPlace, attributeName)
            val attributeValue2 = getAttributeValueIncludingSponsorship(otherTravelPlace, attributeName)

            // Two sponsored places compare equal, and a null value counts as the smallest before
            // the direction is applied.
            val result = when {
                attributeValue1 == attributeValue2 -> 0
                attributeValue1 == null -> -1
                attributeValue2 == null -> 1
                attributeValue1 < attributeValue2 -> -1
                else -> 1
            }

            // Reversing the sign here makes nulls sort last in descending order.
            return if (isAscending) {
                result
            } else {
                -result
            }
        }
    }
}
