package viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

// A list row holder whose view is the root of a view binding.
abstract class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
