package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

// Creates the holder for a row's view type (RecyclerItem.layoutRes).
interface ItemTypeFactory {

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
}
