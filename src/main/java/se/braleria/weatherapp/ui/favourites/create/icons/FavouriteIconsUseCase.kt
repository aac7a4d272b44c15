/*
 * Builds the list of selectable favourite icons from four icon enums. The groups are ordered by
 * the current season, and at most one icon is marked as selected. SeasonProvider decides between
 * summer and winter for an April–October window, and the result is returned as one flat list.
 */
package se.braleria.weatherapp.ui.favourites.create.icons

import jalritec.HeartIcon
import jalritec.HouseIcon
import jalritec.SummerIcon
import jalritec.WinterIcon
import favourites.model.FavouriteIcon
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.season.SeasonProvider
import season.SummerWinterSeason
import java.time.Month

/**
 * UseCase for fetching prepared favourite icons
 *
 * @property seasonProvider Season provider
 */
@Factory
class FavouriteIconsUseCase(
    private val seasonProvider: SeasonProvider
) {
    /**
     * Get favourite icons
     *
     * @param selected Id of the selected icon
     *
     * @return list of icons
     */
    fun getFavouriteIcons(
        selected: Int
    ): List<FavouriteIcon> {
        // Each enum entry becomes a FavouriteIcon with its id, icon resource and title. Within a
        // group, icons keep the enum's declaration order.
        val heartIcons = HeartIcon.entries.map { icon -> FavouriteIcon(iconResId = icon.resId, id = icon.id, name = icon.iconName) }
        val houseIcons = HouseIcon.entries.map { icon -> FavouriteIcon(iconResId = icon.resId, id = icon.id, name = icon.iconName) }
        val summerIcons = SummerIcon.entries.map { icon -> FavouriteIcon(iconResId = icon.resId, id = icon.id, name = icon.iconName) }
        val winterIcons = WinterIcon.entries.map { icon -> FavouriteIcon(iconResId = icon.resId, id = icon.id, name = icon.iconName) }
        // Months are passed as the numbers 4 and 10. SeasonProvider decides how they map to summer
        // or winter.
        return when (seasonProvider.getSummerWinterSeason(
            startMonth = Month.APRIL.value,
            endMonth = Month.OCTOBER.value
        )) {
            // Hearts always come first, then the in-season group, then houses, then the off-season
            // group. In summer the order is hearts, summer, houses, winter.
            SummerWinterSeason.Summer -> listOf(heartIcons, summerIcons, houseIcons, winterIcons)
                .flatten().toMutableList()
            SummerWinterSeason.Winter -> listOf(heartIcons, winterIcons, houseIcons, summerIcons)
                .flatten().toMutableList()
        }.apply {
            // Only the first icon whose id matches is marked. If no id matches, indexOfFirst
            // returns -1 and nothing is selected.
            val selectedIconIndex = indexOfFirst { icon -> icon.id == selected }
            if (selectedIconIndex != -1) {
                // Replacing an element with copy needs a mutable list, which is why each flattened
                // result is converted with toMutableList.
                this[selectedIconIndex] = this[selectedIconIndex].copy(isSelected = true)
            }
        }
    }
}
