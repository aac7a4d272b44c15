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
				sunIcon.setImageResource(data.sunSymbolResId)
				sunIcon.contentDescription = data.description
				maxTemp.text = data.getTemperatureText(resourcesProvider)
				dayDetailsMinTemp.text = data.temperatureMinText
				dayDetailsMinTemp.visibility = if (data.hasTemperatureMin) View.VISIBLE else View.GONE
				description.text = data.description

				bindSun(data.sun, data.showDetails)

				precipitation.textView.text = data.precipitation
				precipitationProbability.textView.text = data.precipitationProbability
				wind.textView.text = data.windSpeed
				windGust.textView.text = data.windSpeedOfGust
				thunderProbability.textView.text = data.thunderProbability
				moonPhase.textView.text = data.moonPhase
				uvStrength.textView.text = data.uvStrength
				dayDetailsGroup.visibility = if (data.showDetails) View.VISIBLE else View.GONE
			}
		}

		private fun bindSun(
			sun: ForecastDayDetailsUI.DayDetailsSun,
			showDetails: Boolean
		)
		{
			// Inside apply, `this.sun` is the binding's view and `sun` the parameter
			binding.apply {
				when (sun)
				{
					is ForecastDayDetailsUI.DayDetailsSun.SunriseAndSunset ->
					{
						this.sun.sunriseText.text = sun.sunrise
						this.sun.sunsetText.text = sun.sunset
						this.sun.root.alpha = if (showDetails) 1f else 0.3f
						noSun.root.visibility = View.GONE
						this.sun.root.visibility = View.VISIBLE
					}

					is ForecastDayDetailsUI.DayDetailsSun.SunriseOnly ->
					{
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
						this.sun.root.visibility = View.GONE
						noSun.root.visibility = View.GONE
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
				noSun.imageView.setImageResource(iconResId)
				noSun.textView.text = label
				noSun.root.alpha = if (showDetails) 1f else 0.3f
				sun.root.visibility = View.GONE
				noSun.root.visibility = View.VISIBLE
			}
		}

		companion object
	}

	companion object
}
