/*
 * Creates view holders for the appearance list from the view type an item reports, inflating the
 * mode row binding for APPEARANCE_MODE.
 */
package se.braleria.weatherapp.ui.appearance.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.ViewBindings
import recycler.ItemTypeFactory
import org.koin.core.annotation.Factory
import app.ui.binding.AppearanceModeBinding as ItemAppearanceModeBinding
import se.braleria.weatherapp.ui.appearance.adapter.item.AppearanceListItem
import se.braleria.weatherapp.ui.appearance.adapter.item.ItemAppearanceMode

@Factory(binds = [AppearanceTypeFactory::class])
class AppearanceTypeFactory : ItemTypeFactory {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other view type throws, so each new item type needs its own branch here.
        when (viewType) {
            AppearanceListItem.ItemType.APPEARANCE_MODE.viewType() -> {
                val binding = ViewBindings.bindingFrom(parent, ItemAppearanceModeBinding::inflate)
                return ItemAppearanceMode.ViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }
}
