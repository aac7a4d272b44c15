/*
 * Shows one day's forecast details in a recycler row. The item holds a ForecastDayDetailsUI and
 * passes it to its view holder, which fills in the icon, the temperatures and the detail values.
 * It then shows one of two sun layouts. The showDetails flag hides the detail group and dims
 * whichever sun layout is visible.
 */
package app.forecast.items

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.view.View
import app.ui.binding.ItemDayDetailsBinding
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.model.ForecastDayDetailsUI
import viewholder.BaseViewHolder

data class ItemDayDetails(
	private val dayDetailsForecast: ForecastDayDetailsUI
) : RecyclerViewItem<ItemDayDetails.ViewHolder>
{
	override val layoutRes: Int
		get() = R.layout.item_day_details

	override fun bind(holder: ViewHolder)
	{
		holder.bind(dayDetailsForecast)
	}

	class ViewHolder(
		val binding: ItemDayDetailsBinding,
		private val resourcesProvider: ResourcesProvider
	) : BaseViewHolder(binding)
	{

		fun bind(data: ForecastDayDetailsUI)
		{
			binding.apply {
				dayDetailsSunIcon.setImageResource(data.sunSymbolResId)
				dayDetailsSunIcon.contentDescription = data.description
				// Only the max text uses the resources provider. The min view is set to GONE when
				// there is no minimum, so it takes no space.
				dayDetailsMaxTemp.text = data.getTemperatureText(resourcesProvider)
				dayDetailsMinTemp.text = data.getTemperatureMinText()
				dayDetailsMinTemp.visibility = if (data.hasTemperatureMin) View.VISIBLE else View.GONE
				dayDetailsDescription.text = data.description

				bindSun(data.sun, data.showDetails)

				dayDetailsPrecipitation.precipitationValue.text = data.precipitation
				dayDetailsPrecipitationProbability.precipitationProbabilityValue.text = data.precipitationProbability
				dayDetailsWind.value.text = data.windSpeed
				dayDetailsWindGust.windGustValue.text = data.windSpeedOfGust
				dayDetailsThunderProbability.probabilityValue.text = data.thunderProbability
				dayDetailsMoonPhase.moonPhaseValue.text = data.moonPhase
				dayDetailsUvStrength.uvValue.text = data.uvStrength
				dayDetailsGroup.visibility = if (data.showDetails) View.VISIBLE else View.GONE
			}
		}

		private fun bindSun(
			sun: ForecastDayDetailsUI.DayDetailsSun,
			showDetails: Boolean
		)
		{
			binding.apply {
				// Holders are reused, so every branch sets the visibility of both sun containers.
				// This keeps a state from a previous binding from showing through. NoData hides
				// both containers.
				when (sun)
				{
					is ForecastDayDetailsUI.DayDetailsSun.SunriseAndSunset ->
					{
						dayDetailsSun.sunUpLabel.text = sun.sunrise
						dayDetailsSun.sunDownLabel.text = sun.sunset
						// When showDetails is false, the sun row stays visible but drops to 30%
						// opacity.
						dayDetailsSun.root.alpha = if (showDetails) 1f else 0.3f
						dayDetailsNoSun.root.visibility = View.GONE
						dayDetailsSun.root.visibility = View.VISIBLE
					}

					is ForecastDayDetailsUI.DayDetailsSun.SunriseOnly ->
					{
						// The four single-label cases share the icon-and-label layout. They differ
						// only in the icon and label that the model supplies.
						bindSunIcon(sun.iconResId, sun.label, showDetails)
					}

					is ForecastDayDetailsUI.DayDetailsSun.SunsetOnly ->
					{
						bindSunIcon(sun.iconResId, sun.label, showDetails)
					}

					is ForecastDayDetailsUI.DayDetailsSun.NoSunAllDay ->
					{
						bindSunIcon(sun.iconResId, sun.label, showDetails)
					}

					is ForecastDayDetailsUI.DayDetailsSun.SunAllDay ->
					{
						bindSunIcon(sun.iconResId, sun.label, showDetails)
					}

					is ForecastDayDetailsUI.DayDetailsSun.NoData ->
					{
						// The labels and alpha are left unchanged here because both containers are
						// hidden.
						dayDetailsSun.root.visibility = View.GONE
						dayDetailsNoSun.root.visibility = View.GONE
					}
				}
			}
		}

		private fun bindSunIcon(
			iconResId: Int,
			label: String,
			showDetails: Boolean
		)
		{
			binding.apply {
				// The dayDetailsNoSun container is used for every single-label case, including
				// SunAllDay.
				dayDetailsNoSun.sunIcon.setImageResource(iconResId)
				dayDetailsNoSun.sunLabel.text = label
				dayDetailsNoSun.root.alpha = if (showDetails) 1f else 0.3f
				dayDetailsSun.root.visibility = View.GONE
				dayDetailsNoSun.root.visibility = View.VISIBLE
			}
		}

		companion object
	}

	companion object
}
