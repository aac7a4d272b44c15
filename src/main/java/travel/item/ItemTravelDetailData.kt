/*
 * Builds and binds one month row of a travel destination's detail table. create turns a
 * TravelMonth into four coloured cells through toCells and into a month name through
 * TravelMonthProvider. bindViewHolder hands them to TravelDetailDataViewHolder, which writes the
 * name and styles each cell with theme colours from ResourcesProvider.
 */
package travel.item

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TravelDetailDataBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.travel.TravelFormatter
import mappers.toCells
import se.braleria.weatherapp.ui.travel.model.TravelMainCellData
import se.braleria.weatherapp.ui.travel.model.TravelMonth
import se.braleria.weatherapp.ui.travel.providers.TravelMonthProvider
import se.braleria.weatherapp.util.resources.ResourcesProvider
import viewholder.BaseViewHolder

data class ItemTravelDetailData(
    private val monthName: String,
    private val sunshine: TravelMainCellData,
    private val avgTemp: TravelMainCellData,
    private val waterTemp: TravelMainCellData,
    private val rainyDays: TravelMainCellData
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_travel_detail_data

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as TravelDetailDataViewHolder).bind(
            monthName,
            sunshine,
            avgTemp,
            waterTemp,
            rainyDays
        )
    }

    companion object {
        fun create(month: TravelMonth, monthProvider: TravelMonthProvider, formatter: TravelFormatter): ItemTravelDetailData {
            // Destructuring is positional, so the order toCells returns must match sunshine,
            // average temperature, water temperature and rainy days.
            val (sun, temp, water, rain) = month.toCells(formatter)
            return ItemTravelDetailData(monthProvider.getTravelMonthName(month.month), sun, temp, water, rain)
        }
    }

    class TravelDetailDataViewHolder(
        val binding: TravelDetailDataBinding,
        private val resourcesProvider: ResourcesProvider
    ) : BaseViewHolder(binding) {

        /**
         * Colours come from theme attributes resolved against the view's context, so they follow
         * the current theme.
         */
        private fun bindCell(view: TextView, data: TravelMainCellData) {
            view.text = data.label
            view.setTextColor(resourcesProvider.getColorFromAttr(view.context, data.textColorAttr))

            // With the safe cast, a background that is not a GradientDrawable, or no background at
            // all, is left uncoloured instead of throwing.
            val background = view.background as? GradientDrawable
            background?.setColor(
                resourcesProvider.getColorFromAttr(view.context, data.backgroundColorAttr)
            )
        }

        fun bind(
            monthName: String,
            sunshine: TravelMainCellData,
            avgTemp: TravelMainCellData,
            waterTemp: TravelMainCellData,
            rainyDays: TravelMainCellData
        ) {
            // The month name is shown in travelPlaceTextView.
            binding.travelPlaceTextView.text = monthName

            // The cells are bound in the same order as the constructor fields.
            bindCell(binding.sunshineTextView, sunshine)
            bindCell(binding.avgTempTextView, avgTemp)
            bindCell(binding.waterTempTextView, waterTemp)
            bindCell(binding.rainyDaysTextView, rainyDays)
        }
    }
}
