/*
 * Builds the archive list's RecyclerView view holders, choosing by viewType. Category rows and
 * large content box rows are keyed by their layout resource ids, and SOLID_80 dividers by that
 * divider type's viewType. Each branch inflates its binding into the parent with bindingFrom and
 * wraps it in the matching view holder. Any other viewType throws. Koin provides it as a factory
 * bound to its own class.
 */
package se.braleria.weatherapp.ui.archive

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.contentbox.ContentBoxLargeItemType
import app.ui.binding.ItemCategoryBinding
import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding
import app.ui.binding.ItemDividerSolid80Binding
import app.category.TeaserItem
import recycler.DividerItem
import recycler.ItemTypeFactory
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import app.util2.inflateBinding as bindingFrom

@Factory(binds = [ArchiveItemTypeFactory::class])
class ArchiveItemTypeFactory : ItemTypeFactory {
    @Suppress("PARAM_NAME_CHANGED_ON_OVERRIDE")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_category -> {
                val binding = parent.bindingFrom(ItemCategoryBinding::inflate)
                TeaserItem.CategoryViewHolder(binding)
            }

            R.layout.item_content_box_large -> {
                val binding = parent.bindingFrom(ItemContentBoxLargeBinding::inflate)
                ContentBoxLargeItemType.ContentBoxLargeViewHolder(binding)
            }

            // This value must differ from both layout ids above, or the earlier branch of the when
            // would always win.
            DividerItem.DividerType.SOLID_80.viewType -> {
                val binding = parent.bindingFrom(ItemDividerSolid80Binding::inflate)
                DividerItem.DividerSolid80ViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
