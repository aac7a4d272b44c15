/*
 * Shows one destination in the travel overview list and opens its detail screen on tap.
 * TravelMainDataItem carries the place identity, four climate cells and a tips flag into
 * TravelMainDataViewHolder.bind. That method fills the text, colours each cell from theme
 * attributes and attaches a click listener that builds TravelDetailLaunchArgs for
 * NavigationManager. The continent name is never displayed but is carried through to navigation.
 */
package travel.item

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TravelMainDataBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.travel.detail.TravelDetailLaunchArgs
import se.braleria.weatherapp.ui.travel.model.TravelMainCellData
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider
import viewholder.BaseViewHolder

/**
 * This is a plain class rather than a data class, so two items with equal fields compare as
 * different objects.
 */
class TravelMainDataItem(
    private val id: String,
    private val continentName: String,
    private val countryName: String,
    private val placeName: String,
    private val sunshine: TravelMainCellData,
    private val avgTemp: TravelMainCellData,
    private val waterTemp: TravelMainCellData,
    private val rainyDays: TravelMainCellData,
    private val hasRestips: Boolean
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_travel_main_data

    /**
     * The cast is unchecked, so the adapter must supply a TravelMainDataViewHolder for this
     * layout.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as TravelMainDataViewHolder).bind(
            id,
            placeName,
            countryName,
            continentName,
            sunshine,
            avgTemp,
            waterTemp,
            rainyDays,
            hasRestips
        )
    }

    companion object

    class TravelMainDataViewHolder(
        val binding: TravelMainDataBinding,
        private val navigationManager: NavigationManager,
        private val resourcesProvider: ResourcesProvider
    ) : BaseViewHolder(binding) {

        private fun openDetail(
            id: String,
            placeName: String,
            countryName: String,
            continentName: String
        ) {
            // The context is the receiver so that this passes it to launch.
            with (itemView.context) {
                // PlaceArgs gets null in its third position, and isSeason is fixed to false for
                // every launch from this row.
                navigationManager.launch(
                    this, TravelDetailLaunchArgs(
                        PlaceArgs(
                            id,
                            placeName,
                            null,
                            countryName,
                            continentName
                        ),
                        isSeason = false
                    )
                )
            }
        }

        private fun bindCell(view: TextView, data: TravelMainCellData) {
            view.text = data.label
            view.setTextColor(resourcesProvider.getColorFromAttr(view.context, data.textColorAttr))

            // Only a GradientDrawable background is recoloured; any other background, or a missing
            // one, keeps its own colour.
            val background = view.background as? GradientDrawable
            background?.setColor(
                resourcesProvider.getColorFromAttr(view.context, data.backgroundColorAttr)
            )
        }

        fun bind(
            id: String,
            placeName: String,
            countryName: String,
            continentName: String,
            sunshine: TravelMainCellData,
            avgTemp: TravelMainCellData,
            waterTemp: TravelMainCellData,
            rainyDays: TravelMainCellData,
            hasRestips: Boolean
        ) {
            binding.travelPlace.text = placeName
            binding.travelCountry.text = countryName
            // Visibility is set both ways so a recycled row does not keep the previous item's tips
            // image.
            binding.restipsImage.visibility = if (hasRestips) View.VISIBLE else View.GONE

            bindCell(binding.sunshine, sunshine)
            bindCell(binding.avgTemp, avgTemp)
            bindCell(binding.waterTemp, waterTemp)
            bindCell(binding.rainyDays, rainyDays)

            // The listener is replaced on each bind and captures this item's values, so a recycled
            // row opens the right place.
            binding.root.setOnClickListener {
                openDetail(id, placeName, countryName, continentName)
            }
        }
    }
}
