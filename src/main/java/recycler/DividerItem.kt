/*
 * A divider row with nothing to bind. Its DividerType picks the layout, which is also its view
 * type, and each of the three layouts has its own holder class wrapping that layout's binding.
 */
package recycler

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DividerSolid16Binding
import app.ui.binding.ItemDividerSolid1Binding
import app.ui.binding.ItemDividerSolid80Binding
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

// A plain divider row; its type is the divider's layout.
data class DividerItem(val dividerType: DividerType) : RecyclerItem {

    /**
     * viewType holds a layout resource id, so all divider items of one type share holders.
     */
    enum class DividerType(val viewType: Int) {
        SOLID_1(R.layout.item_divider_solid_1),
        SOLID_16(R.layout.item_divider_solid_16),
        SOLID_80(R.layout.item_divider_solid_80)
    }

    override val layoutRes: Int
        get() = dividerType.viewType

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Nothing to bind.
    }

    /**
     * Wraps the solid-16 divider binding.
     */
    class DividerViewHolder(binding: DividerSolid16Binding) : BaseViewHolder(binding)

    class DividerSolid1ViewHolder(binding: ItemDividerSolid1Binding) : BaseViewHolder(binding)

    class DividerSolid80ViewHolder(binding: ItemDividerSolid80Binding) : BaseViewHolder(binding)
}
