package app.header

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Base class for all header view holders.
// Implement bind(date) for your own header view(s).
abstract class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(date: String?)
}
