/*
 * Turns a view type into a view holder for sponsor rows. Only R.layout.item_sponsor is recognised,
 * and it is inflated into ItemSponsor.ViewHolder. Any other type throws IllegalArgumentException.
 */
package se.braleria.weatherapp.ui.sponsor

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSponsorBinding
import app.util2.inflateBinding as bindingFrom
import org.koin.core.annotation.Factory
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R

@Factory(binds = [SponsorItemTypeFactory::class])
class SponsorItemTypeFactory() : ItemTypeFactory {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // This key equals ItemSponsor.layoutRes, so rows and holders stay paired.
            R.layout.item_sponsor -> ItemSponsor.ViewHolder(
                parent.bindingFrom(ItemSponsorBinding::inflate)
            )

            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
}
