/*
 * Shows the favourites list from a list of RecyclerItem entries: each entry's layoutRes serves as
 * its view type, FavouritesItemTypeFactory builds the holder for that type, and the entry then
 * binds itself to the holder. The list can be reordered by drag or replaced wholesale.
 */
package se.braleria.weatherapp.ui.favourites.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.swapItems as move
import org.koin.core.annotation.Factory
import recycler.RecyclerItem

@Factory(binds = [FavouritesAdapter::class])
class FavouritesAdapter constructor(private val itemsFactory: FavouritesItemTypeFactory) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   private var items: MutableList<RecyclerItem> = mutableListOf()

   override fun getItemCount(): Int = items.size

   /**
    * This layout id must match a branch in FavouritesItemTypeFactory, or holder creation throws.
    */
   override fun getItemViewType(position: Int): Int = items[position].layoutRes

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      items[position].bindViewHolder(holder)
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = itemsFactory.onCreateViewHolder(parent, viewType)

   fun onItemMove(fromPosition: Int, toPosition: Int) {
      items.move(fromPosition, toPosition)
      notifyItemMoved(fromPosition, toPosition)
   }

   @SuppressLint("NotifyDataSetChanged")
   fun update(recyclerItems: List<RecyclerItem>) {
      items.clear()
      items.addAll(recyclerItems)
      notifyDataSetChanged()
   }
}
