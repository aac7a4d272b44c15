/*
 * One hour of a favourite's ski forecast, as text and icon.
 */
package favourites.model

import androidx.annotation.DrawableRes

data class FavouriteSkiForecastUI(
    val hour: String,
    @DrawableRes val sunIcon: Int,
    val temperature: String
)
