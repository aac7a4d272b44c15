/*
 * Turns a view type from FavouritesAdapter into a view holder. The type is matched against layout
 * resource ids, the matching generated binding is created with bindingFrom against the parent, and
 * the holder gets only the formatters and helpers it needs. The @Factory annotation registers the
 * class with Koin, which supplies the five collaborators through the constructor. The same
 * instances are passed to every holder this factory creates. Place, content-box, ad and divider
 * rows all go through the one when expression.
 */
package se.braleria.weatherapp.ui.favourites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdContentDisplayBinding as ItemAdContentDisplayBinding
import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding
import app.ui.binding.ContentBoxMediumBinding as ItemContentBoxMediumBinding
import app.ui.binding.DividerSolid16Binding as ItemDividerSolid16Binding
import app.ui.binding.FavouriteSkiOpenedItemBinding as ItemFavouriteSkiOpenedBinding
import app.ui.binding.ItemContentBoxSmallBinding
import app.ui.binding.ItemFavouriteCurrentBinding
import app.ui.binding.ItemFavouriteRegularBinding
import app.ui.binding.ItemFavouriteSkiClosedBinding
import app.ui.binding.ItemFavouriteSwimBinding
import favouriteitems.ItemFavouriteSkiPlaceClosed.ClosedViewHolder
import app.favourites.items.ItemFavouriteCurrentPlace.FavouriteCurrentViewHolder
import app.favourites.items.ItemFavouriteSwimPlace.SwimPlaceViewHolder
import favouriteitems.ItemFavouriteSkiPlaceOpened.OpenedViewHolder
import app.favourites.items.ItemFavouriteRegularPlace.FavouriteRegularViewHolder
import app.contentbox.ContentBoxLargeItemType.ContentBoxLargeViewHolder
import app.contentbox.ContentBoxMediumItemType.ContentBoxMediumViewHolder
import app.contentbox.ContentBoxSmallItem.ContentBoxSmallViewHolder
import ad.contentdisplay.ItemAdContentDisplay.ContentDisplayViewHolder
import app.weather.mapper.WeatherFormatter2
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import org.koin.core.annotation.Factory
import recycler.DividerItem.DividerType
import recycler.DividerItem.DividerViewHolder
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ski.main.formatter.SkiFormatter
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.util2.ViewBindings.bindingFrom

@Factory(binds = [FavouritesItemTypeFactory::class])
class FavouritesItemTypeFactory constructor(private val skiFormatter: SkiFormatter,
                                            private val textFormatter: TextFormatter2,
                                            private val weatherFormatter: WeatherFormatter2,
                                            private val resourcesProvider: ResourcesProvider,
                                            private val navigationManager: NavigationManager) : ItemTypeFactory {

   /**
    * Kotlin's when takes the first matching branch. Each branch builds its binding with
    * bindingFrom and wraps it in the holder paired with that layout. Any type without a branch
    * throws IllegalArgumentException naming the value, for example a RecyclerItem whose layoutRes
    * is not registered here.
    */
   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
      // Regular and current-place rows get the same two collaborators, textFormatter and
      // navigationManager.
      R.layout.item_favourite_regular -> {
         val binding: ItemFavouriteRegularBinding = bindingFrom(parent, ItemFavouriteRegularBinding::inflate)
         FavouriteRegularViewHolder(binding, textFormatter, navigationManager)
      }

      R.layout.item_favourite_current -> {
         val binding: ItemFavouriteCurrentBinding = bindingFrom(parent, ItemFavouriteCurrentBinding::inflate)
         FavouriteCurrentViewHolder(binding, textFormatter, navigationManager)
      }

      // Swim rows are the only type here that needs weatherFormatter and resourcesProvider, so
      // they take five arguments.
      R.layout.item_favourite_swim -> {
         val binding: ItemFavouriteSwimBinding = bindingFrom(parent, ItemFavouriteSwimBinding::inflate)
         SwimPlaceViewHolder(binding, textFormatter, weatherFormatter, resourcesProvider, navigationManager)
      }

      // Opened and closed ski rows use separate layouts. Only the opened holder receives
      // skiFormatter, while the closed one gets textFormatter alone.
      R.layout.item_favourite_ski_opened -> {
         val binding: ItemFavouriteSkiOpenedBinding = bindingFrom(parent, ItemFavouriteSkiOpenedBinding::inflate)
         OpenedViewHolder(binding, skiFormatter, textFormatter)
      }

      R.layout.item_favourite_ski_closed -> {
         val binding: ItemFavouriteSkiClosedBinding = bindingFrom(parent, ItemFavouriteSkiClosedBinding::inflate)
         ClosedViewHolder(binding, textFormatter)
      }
      // Content boxes take only their binding and no collaborators. The import aliases above map
      // these binding names to the generated classes.
      R.layout.item_content_box_large -> {
         val binding: ItemContentBoxLargeBinding = bindingFrom(parent, ItemContentBoxLargeBinding::inflate)
         ContentBoxLargeViewHolder(binding)
      }
      R.layout.item_content_box_medium -> {
         val binding: ItemContentBoxMediumBinding = bindingFrom(parent, ItemContentBoxMediumBinding::inflate)
         ContentBoxMediumViewHolder(binding)
      }
      R.layout.item_content_box_small -> {
         val binding: ItemContentBoxSmallBinding = bindingFrom(parent, ItemContentBoxSmallBinding::inflate)
         ContentBoxSmallViewHolder(binding)
      }
      // The ad row likewise takes only its binding.
      R.layout.item_ad_content_display -> {
         val binding: ItemAdContentDisplayBinding = bindingFrom(parent, ItemAdContentDisplayBinding::inflate)
         ContentDisplayViewHolder(binding)
      }
      // Unlike the branches above, the divider's view type comes from
      // DividerType.SOLID_16.viewType rather than a layout id written here. The divider item must
      // report that same value as its type.
      DividerType.SOLID_16.viewType -> {
         val binding: ItemDividerSolid16Binding = bindingFrom(parent, ItemDividerSolid16Binding::inflate)
         DividerViewHolder(binding)
      }
      else -> throw IllegalArgumentException("Unregistered item type detected for favourites! $viewType")
   }
}
