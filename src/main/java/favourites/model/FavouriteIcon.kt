/*
 * Describes a selectable favourite icon: a drawable, a view id, a name and a mutable selected
 * flag.
 */
package favourites.model

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

data class FavouriteIcon(
    @DrawableRes val iconResId: Int,
    @IdRes val id: Int,
    val name: String,
    var isSelected: Boolean = false
)
