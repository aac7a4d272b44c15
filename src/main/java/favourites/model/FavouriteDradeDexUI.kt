package favourites.model

import androidx.annotation.DrawableRes

data class FavouriteDradeDexUI(
    val hour: String,
    @DrawableRes val sunIcon: Int,
    val temperature: String
)
