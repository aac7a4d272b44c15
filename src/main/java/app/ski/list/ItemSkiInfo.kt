/*
 * Shows a ski resort's info card: ItemSkiInfo holds a SkiInfoUI and on bind passes it to
 * SkiInfoViewHolder. The holder fills the source and update text and, for non-international
 * entries, shows a message and a tappable website link that opens in a browser through
 * NavigationManager.
 */
package app.ski.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SkiInfoBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.ski.SkiInfoUI
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import viewholder.BaseViewHolder

data class ItemSkiInfo(
    private val skiInfoUI: SkiInfoUI
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_ski_info

    /**
     * The cast is unchecked, so the adapter must pair this item's layout with a SkiInfoViewHolder
     * or a ClassCastException is thrown.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SkiInfoViewHolder).bind(skiInfoUI)
    }

    companion object

    class SkiInfoViewHolder(
        val binding: SkiInfoBinding,
        private val navigationManager: NavigationManager
    ) : BaseViewHolder(binding) {

        private fun bindInfo(skiInfoUI: SkiInfoUI) {
            binding.itemSkiInfoSource.text = skiInfoUI.infoSource
            binding.itemSkiInfoUpdated.text = skiInfoUI.infoUpdate

            // Both branches set the visibility of the message and the link, so a recycled holder
            // does not keep what the previous item left.
            if (skiInfoUI.isInternational) {
                binding.itemSkiInfoMessage.visibility = View.GONE
                binding.itemSkiInfoLink.visibility = View.GONE
            } else {
                binding.itemSkiInfoMessage.visibility = View.VISIBLE
                binding.itemSkiInfoLink.visibility = View.VISIBLE

                binding.itemSkiInfoLink.text = skiInfoUI.website
                binding.itemSkiInfoLink.setOnClickListener { openWebsite(skiInfoUI) }
            }
        }

        private fun openWebsite(skiInfoUI: SkiInfoUI) {
            with (itemView.context) {
                navigationManager.launch(
                    this,
                    BrowserLaunchArgs(
                        "http://${skiInfoUI.website}"
                    )
                )
            }
        }

        fun bind(skiInfoUI: SkiInfoUI) {
            bindInfo(skiInfoUI)
        }
    }
}
