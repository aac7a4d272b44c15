package app.list.items

import androidx.recyclerview.widget.RecyclerView

// One row of the swim index list: its view type and how it binds the holder made for it.
interface ListItem {
    val viewType: Int

    fun bind(holder: RecyclerView.ViewHolder)
}
