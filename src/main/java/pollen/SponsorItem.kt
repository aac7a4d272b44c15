/*
 * Pollen list row that shows a sponsor. Binding casts the holder to ItemSponsor.ViewHolder and
 * passes it the sponsor data and the click callback. compareTo returns 1 against every other item.
 */
package pollen

import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

class SponsorItem(
    private val sponsorUI: SponsorUI,
    private val onClick: (SponsorUI) -> Unit
) : PollenItem {
    override val layoutRes: Int get() = R.layout.item_sponsor

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as se.braleria.weatherapp.ui.sponsor.ItemSponsor.ViewHolder).bind(sponsorUI, onClick)
    }

    override fun compareTo(other: PollenItem) = 1

    companion object

}
