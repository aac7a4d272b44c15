package recycler

import androidx.recyclerview.widget.RecyclerView

// One row of a list: its view type (the row's layout) and how it binds the holder made for it.
interface RecyclerItem {

    val layoutRes: Int

    fun bindViewHolder(holder: RecyclerView.ViewHolder)
}
