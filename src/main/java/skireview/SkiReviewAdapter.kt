/*
 * Lists ski review options as check boxes and keeps the checked ones in its own set, so checks
 * survive view recycling. selectedOptions reads that set back in display order. Each user toggle
 * is also reported to the listener.
 */
package skireview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.reviews.ReviewOption

/** The ski review's choices, one check box an option; a click toggles the option and tells the listener. */
class SkiReviewAdapter : RecyclerView.Adapter<SkiReviewAdapter.ViewHolder>() {

    private var options: List<ReviewOption> = emptyList()
    private val selected = mutableSetOf<ReviewOption>()
    private var listener: (ReviewOption) -> Unit = {}

    fun setOnOptionClickListener(listener: (ReviewOption) -> Unit) {
        this.listener = listener
    }

    fun setOptions(options: List<ReviewOption>) {
        this.options = options
        // Drops selections that are not in the new list, so selectedOptions never returns an
        // option that is no longer shown; this relies on ReviewOption equality.
        selected.retainAll(options.toSet())
        notifyDataSetChanged()
    }

    /** The chosen options, in the order they are shown. */
    fun selectedOptions(): List<ReviewOption> = options.filter { it in selected }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ski_review_option, parent, false) as CheckBox
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        with(holder.box) {
            // The old listener is removed before isChecked is set; otherwise restoring a recycled
            // box's state would fire it, changing the set and calling the listener.
            setOnCheckedChangeListener(null)
            text = option.displayName
            isChecked = option in selected
            setOnCheckedChangeListener { _, checked ->
                if (checked) selected.add(option) else selected.remove(option)
                listener(option)
            }
        }
    }

    class ViewHolder(val box: CheckBox) : RecyclerView.ViewHolder(box)
}
