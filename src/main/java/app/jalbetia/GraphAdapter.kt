/*
 * Shows hourly graph items in a ListAdapter and answers day-group queries for sticky headers and
 * separators. Items are grouped by their section's date. Each query scans the current list as it
 * stands, so every item must carry a non-null section or the !! throws. An item's identity is its
 * epochHour, used by both the diff callback and the stable ids.
 */
package app.jalbetia

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.util2.inflateBinding as bindingFrom
import app.weather.hourly.ItemGraphHour
import app.weather.hourly.ItemGraphHour.GraphHourViewHolder
import java.time.LocalDate
import app.ui.binding.GraphHourItemBinding as ItemGraphHourBinding
import se.braleria.weatherapp.util.resources.ResourcesProvider

internal class GraphAdapter(private val resourcesProvider: ResourcesProvider) :
    ListAdapter<ItemGraphHour, GraphHourViewHolder>(DiffCallback), DayGroupProvider {

    object DiffCallback : DiffUtil.ItemCallback<ItemGraphHour>() {
        override fun areContentsTheSame(oldItem: ItemGraphHour, newItem: ItemGraphHour) =
            oldItem == newItem

        /**
         * The same epochHour means the same hour; equals then decides whether the row needs a
         * rebind.
         */
        override fun areItemsTheSame(oldItem: ItemGraphHour, newItem: ItemGraphHour) =
            oldItem.epochHour == newItem.epochHour
    }

    init {
        // RecyclerView rejects this call once observers are registered, so it runs in init. The
        // ids match areItemsTheSame, so animations follow the same hour.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = getItem(position).epochHour

    override fun onBindViewHolder(holder: GraphHourViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphHourViewHolder {
        val binding = parent.bindingFrom(ItemGraphHourBinding::inflate)
        return GraphHourViewHolder(resourcesProvider, binding)
    }

    // Index of the first item after the group holding [position], or -1.
    override fun groupStart(position: Int): Int {
        val current = getCurrentList()
        if (position in current.indices) {
            val key = current[position].section!!.date
            var i = position
            // For dates [A, A, B, B, B], position 0 stops at i = 2 and returns 2. Position 3 runs
            // to i = 5, the size, and returns -1.
            while (i < current.size && current[i].section!!.date == key) i++
            return if (i < current.size) i else -1
        }
        return -1
    }

    // Index of the first item of the group holding [position], or -1.
    override fun groupEnd(position: Int): Int {
        val current = getCurrentList()
        if (position in current.indices) {
            val key = current[position].section!!.date
            var i = position
            // With the same list, position 3 steps back to i = 2, where current[1] holds A, and
            // returns 2.
            while (i > 0 && current[i - 1].section!!.date == key) i--
            return i
        }
        return -1
    }

    override fun dateAt(position: Int): LocalDate {
        return getItem(position).section!!.date
    }

    override fun headerText(key: Any): String {
        // The key must be a LocalDate; any other type throws ClassCastException, here and in
        // groupSize.
        return headerTextFor(key as LocalDate)
    }

    override fun groupSize(key: Any): Int {
        return countForDate(key as LocalDate)
    }

    fun countForDate(key: LocalDate): Int {
        val current = getCurrentList()
        if (current.isEmpty()) return 0
        return current.count { it.section!!.date == key }
    }

    fun headerTextFor(key: LocalDate): String {
        val current = getCurrentList()
        val idx = current.indexOfFirst { it.section!!.date == key }
        // Falls back to the date's toString when no item has that date or its dayNameFormatted is
        // null.
        return if (idx != -1) current[idx].section?.dayNameFormatted ?: key.toString() else key.toString()
    }
}
