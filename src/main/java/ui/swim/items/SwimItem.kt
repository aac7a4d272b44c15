package ui.swim.items

import androidx.recyclerview.widget.RecyclerView

// One row of the swim change-place list: its view type and how it binds the holder made for it.
interface SwimItem {
    val viewType: Int

    fun bind(holder: RecyclerView.ViewHolder)
}
