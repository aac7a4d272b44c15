package se.braleria.weatherapp.ui.appearance.adapter.item

import androidx.recyclerview.widget.RecyclerView

/** One row of the appearance list: its view type and how it binds the holder made for it. */
sealed interface AppearanceListItem {
    fun viewType(): Int

    fun bind(holder: RecyclerView.ViewHolder)

    enum class ItemType {
        APPEARANCE_MODE;

        fun viewType(): Int = ordinal
    }
}
