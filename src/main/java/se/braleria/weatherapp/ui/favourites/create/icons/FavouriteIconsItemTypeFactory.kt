/*
 * Creates view holders for favourite icon rows. RecyclerView passes a view type that is a layout
 * resource id, and only the favourite-icon layout is accepted. Each holder gets an inflated
 * ItemFavouriteIconBinding and the ResourcesProvider it needs to load drawables.
 */
package se.braleria.weatherapp.ui.favourites.create.icons

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.ViewBindings
import app.ui.binding.ItemFavouriteIconBinding
import org.koin.core.annotation.Factory
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

/**
 * Layout type factory for favourites icon item
 *
 * @property resourcesProvider Resources provider
 */
@Factory(binds = [FavouriteIconsItemTypeFactory::class])
class FavouriteIconsItemTypeFactory(
    private val resourcesProvider: ResourcesProvider
) : ItemTypeFactory {
    /**
     * Any view type other than the icon layout throws IllegalArgumentException, so a new item type
     * needs its own branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // This must be the same constant that FavouriteIconItem.layoutId returns, or every
            // icon row would reach the throwing branch.
            R.layout.item_favourite_icon -> FavouriteIconItem.FavouriteIconViewHolder(
                ViewBindings.bindingFrom(parent, ItemFavouriteIconBinding::inflate),
                resourcesProvider
            )

            else -> throw IllegalArgumentException("Unregistered item type detected for favourites icon! $viewType")
        }
}
