package travelitems

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTravelSpinnerBinding
import kotlinx.coroutines.flow.MutableSharedFlow
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

// One filter of the travel list (continent, country, sort or month): a titled spinner whose choice goes
// into optionFlow, and whose index the screen keeps through onSelected. The spinner reports its first
// selection itself after the bind (emitting it during the bind would change the list while it lays out).
class TravelSpinnerItem<T>(
    private var titleIds: List<T>,
    private val title: String,
    private val optionFlow: MutableSharedFlow<T>,
    private val selectedIndex: Int?,
    private val onSelected: (Int) -> Unit,
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_travel_spinner

    // The country spinner's options follow the chosen continent.
    fun setChildren(children: List<T>) {
        titleIds = children
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = (holder as ViewHolder).bind(this)

    class ViewHolder(val binding: ItemTravelSpinnerBinding) : BaseViewHolder(binding) {
        fun <T> bind(item: TravelSpinnerItem<T>) {
            binding.itemSpinnerTextView.text = item.title
            val options = item.titleIds
            binding.spinner.onItemSelectedListener = null
            binding.spinner.adapter = ArrayAdapter(itemView.context, android.R.layout.simple_spinner_dropdown_item, options)
            val index = (item.selectedIndex ?: 0).coerceIn(0, maxOf(0, options.size - 1))
            binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position == index && item.optionFlow.replayCache.lastOrNull() == options[position]) return
                    item.onSelected(position)
                    item.optionFlow.tryEmit(options[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
            binding.spinner.setSelection(index, false)
        }
    }
}
