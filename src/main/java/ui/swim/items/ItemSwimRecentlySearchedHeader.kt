/*
 * A section header row with view type 6 that shows a heading and a clear button. The button's
 * whole label passes through the injected text formatter before display, and taps go to
 * onClearClick.
 */
package ui.swim.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimSheetHeaderBinding
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import viewholder.BaseViewHolder

data class ItemSwimRecentlySearchedHeader(
  val heading: String,
  val clearButtonText: String,
  val onClearClick: () -> Unit
) : SwimItem {

  override val viewType: Int = 6

  override fun bind(holder: RecyclerView.ViewHolder) {
    (holder as ViewHolder).bind(this)
  }

  /**
   * Like the use-location holder, this one must be created with a TextFormatter2 as well as its
   * binding.
   */
  class ViewHolder(
    val binding: SwimSheetHeaderBinding,
    private val textFormatter: TextFormatter2
  ) : BaseViewHolder(binding) {
    fun bind(item: ItemSwimRecentlySearchedHeader) {
      binding.headerTitle.setText(item.heading)
      // The range from 0 to count() covers the entire label: for "Clear" it runs from 0 to 5.
      binding.clearButton.setText(
        textFormatter.underline(
          item.clearButtonText, 0, item.clearButtonText.count()
        )
      )

      binding.clearButton.setOnClickListener { item.onClearClick() }
    }
  }
}
