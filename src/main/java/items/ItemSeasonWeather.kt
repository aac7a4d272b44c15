/*
 * Shows one travel place as a card with a question for the current month, a horizontal strip of
 * coloured value cells and one combined accessibility description. The adapter's bind call reaches
 * bindPlace, which picks the month entry that matches the current month and then runs
 * bindQuestion, setupClickListeners, bindMonthCells and setupAccessibility in that order. The
 * first and third of these add text to descriptionParts. This is shared holder state that
 * bindPlace clears first and setupAccessibility reads last to build the card's content
 * description.
 */
package items

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.travel.TravelFormatter
import se.braleria.weatherapp.ui.travel.model.TravelMonth
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.ui.binding.SeasonWeatherCell2Binding
import app.ui.binding.SeasonWeatherCellBinding
import app.ui.binding.SeasonWeatherItemBinding
import se.braleria.weatherapp.ui.travel.providers.TravelMonthProvider
import impression.TrackableItem
import se.braleria.weatherapp.util.text.TextFormatter
import se.braleria.weatherapp.util.time.TimeProvider
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import viewholder.BaseViewHolder
import recycler.RecyclerItem

data class ItemSeasonWeather(
	val travelPlace: TravelPlace,
	val onClickListener: (TravelPlace) -> Unit,
) : RecyclerItem {

	override val layoutRes: Int get() = R.layout.item_season_weather

	override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
		bind(viewHolder as SeasonWeatherViewHolder)
	}

	fun bind(holder: SeasonWeatherViewHolder) {
		holder.bindPlace(travelPlace, onClickListener)
	}

	class SeasonWeatherViewHolder(
		val binding: SeasonWeatherItemBinding,
		private val timeProvider: TimeProvider,
		private val textFormatter: TextFormatter,
		private val weatherFormatter: WeatherFormatter,
		private val travelFormatter: TravelFormatter,
		private val resourcesProvider: ResourcesProvider,
		private val travelMonthProvider: TravelMonthProvider,
	) : BaseViewHolder(binding), TrackableItem {

		/**
		 * Collects spoken text during one bind. It is joined without separators, so each part has
		 * to carry its own spacing.
		 */
		private val descriptionParts = mutableListOf<String>()

		/**
		 * One strip cell: its display value, the string resource for its label, and two theme
		 * attributes that are later resolved through getColorFromAttr into text and background
		 * colours. showAsSingleLine selects the one-line cell layout.
		 */
		private data class CellConfig(
			val value: String,
			val descriptionResId: Int,
			val textColorResId: Int,
			val backgroundColorResId: Int,
			val showAsSingleLine: Boolean = false,
		)

		override fun trackedView(): View = binding.root

		/**
		 * The id comes from this holder's hashCode, not from the bound place.
		 */
		override fun trackingKey(): String {
			return hashCode().toString()
		}

		fun bindPlace(travelPlace: TravelPlace, onClickListener: (TravelPlace) -> Unit) {
			val currentMonth = timeProvider.nowWithOffset().monthValue
			// If no entry in months matches the current month number, the question, cells and
			// description are emptied and only the click listener is bound before returning.
			val travelMonth = travelPlace.months.find { it.month == currentMonth }
			// Clearing must come before the two steps that add parts, and setupAccessibility must
			// run last because it reads them.
			descriptionParts.clear()
			if (travelMonth == null) {
				binding.seasonWeatherQuestion.text = null
				setupClickListeners(travelPlace, onClickListener)
				binding.seasonWeatherContainer.removeAllViews()
				setupAccessibility()
				return
			}
			bindQuestion(travelMonth.month)
			setupClickListeners(travelPlace, onClickListener)
			bindMonthCells(travelMonth)
			setupAccessibility()
		}

		private fun bindQuestion(month: Int) {
			val monthName = travelMonthProvider.getTravelMonthName(month)
			val question = "$monthName: ${resourcesProvider.getString(R.string.travel_season_question_label)}"

			binding.seasonWeatherQuestion.text = textFormatter.makeBold(
				text = question,
				start = 0,
				end = monthName.length + 1,
			)
			descriptionParts.add(question)
		}

		private fun setupClickListeners(
			travelPlace: TravelPlace,
			onClickListener: (TravelPlace) -> Unit
		) {
			binding.root.setOnClickListener {
				onClickListener.invoke(travelPlace)
			}
			// Taps on the cell strip are forwarded to the root, so they reach the same place
			// listener.
			binding.seasonWeatherContainer.setOnClickListener {
				binding.root.performClick()
			}
		}

		private fun bindMonthCells(month: TravelMonth) {
			// Cells keep a fixed order: maximum temperature, rainy days, sunshine percent, and
			// then water temperature only when the month has one. This gives three or four cells.
			val cells = buildList {
				add(
					CellConfig(
						value = weatherFormatter.temperature(month.temperatureMax),
						descriptionResId = R.string.travel_season_temp_label,
						textColorResId = travelFormatter.chooseTempTextColorAttr(month.temperatureMax),
						backgroundColorResId = travelFormatter.chooseTempBackgroundAttr(month.temperatureMax),
					)
				)

				add(
					CellConfig(
						value = month.rainyDays.toString(),
						descriptionResId = R.string.travel_season_precipitation_label,
						textColorResId = travelFormatter.chooseRainyDaysTextColorAttr(month.rainyDays),
						backgroundColorResId = travelFormatter.chooseRainyDaysBackgroundAttr(month.rainyDays),
						showAsSingleLine = true,
					)
				)

				add(
					CellConfig(
						value = "${month.sunPercent}%",
						descriptionResId = R.string.travel_sunshine,
						textColorResId = travelFormatter.chooseSunshineTextColorAttr(),
						backgroundColorResId = travelFormatter.chooseSunshineBackgroundAttr(month.sunPercent),
					)
				)

				month.waterTemperature?.let { temp ->
					add(
						CellConfig(
							value = weatherFormatter.temperature(temp),
							descriptionResId = R.string.travel_water_temp,
							textColorResId = travelFormatter.chooseWaterTempTextColorAttr(temp),
							backgroundColorResId = travelFormatter.chooseWaterTempBackgroundAttr(temp),
						)
					)
				}
			}

			val context = binding.root.context

			// The spacers have zero height and are 16 dp and 8 dp wide, so they only add
			// horizontal padding at the strip's start and end.
			val startSpacer = View(context).apply {
				layoutParams = LinearLayout.LayoutParams(
					resourcesProvider.dpToPx(16),
					0
				)
			}

			val endSpacer = View(context).apply {
				layoutParams = LinearLayout.LayoutParams(
					resourcesProvider.dpToPx(8),
					0
				)
			}

			// The holder is reused across places, so the old spacers and cells are removed first;
			// without this, each bind would append another set.
			binding.seasonWeatherContainer.removeAllViews()
			binding.seasonWeatherContainer.addView(startSpacer)

			cells.forEach { cellConfig ->
				val cellView = createSeasonCell(cellConfig)
				binding.seasonWeatherContainer.addView(cellView)
			}

			binding.seasonWeatherContainer.addView(endSpacer)

			// Starts with a space so that it stays apart from the question when the parts are
			// joined. With a water temperature the text runs ' <max> <temp label>, <days> <rainy
			// label>, <percent>% <sunshine label>, <water> <water label>.'; without one it ends
			// right after the sunshine label with a period.
			val weatherDescription = buildString {
				append(" ${weatherFormatter.temperature(month.temperatureMax)} ")
				append("${resourcesProvider.getString(R.string.travel_season_temp_label)}, ")
				append("${month.rainyDays} ")
				append("${resourcesProvider.getString(R.string.travel_season_precipitation_label_cd)}, ")
				append("${month.sunPercent}% ${resourcesProvider.getString(R.string.travel_sunshine)}")

				month.waterTemperature?.let { temp ->
					append(", ${weatherFormatter.temperature(temp)} ")
					append("${resourcesProvider.getString(R.string.travel_water_temp)}.")
				} ?: append(".")
			}
			descriptionParts.add(weatherDescription)
		}

		// The whole card is read as one accessibility node; its child views are hidden from accessibility.
		private fun setupAccessibility() {
			// Every child that could be reached on its own is excluded, which leaves the root as
			// the only node that is read.
			val elements = listOf(
				binding.seasonWeatherQuestion,
				binding.seasonWeatherCalendarIcon,
				binding.seasonWeatherShapeIcon,
				binding.seasonWeatherScrollView,
				binding.seasonWeatherContainer,
			)

			val fullDescription = buildString {
				descriptionParts.forEach { append(it) }
			}

			binding.root.contentDescription = fullDescription
			binding.root.isFocusable = true
			binding.root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

			elements.forEach { element ->
				element.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
			}

			ViewCompat.setAccessibilityDelegate(
				binding.root,
				object : AccessibilityDelegateCompat() {
					override fun onInitializeAccessibilityNodeInfo(
						host: View,
						info: AccessibilityNodeInfoCompat,
					) {
						super.onInitializeAccessibilityNodeInfo(host, info)
						info.setCollectionItemInfo(null)
					}
				}
			)
		}

		/**
		 * The cell layouts' background must be a GradientDrawable for this cast to succeed;
		 * setColor then replaces its fill colour.
		 */
		private fun tintBackground(drawable: Drawable, color: Int) {
			(drawable.mutate() as GradientDrawable).setColor(color)
		}
		private fun createSeasonCell(config: CellConfig): View {
			val container = binding.seasonWeatherContainer
			val context = binding.root.context
			val inflater = LayoutInflater.from(context)

			val textColor = resourcesProvider.getColorFromAttr(context, config.textColorResId)
			val backgroundColor = resourcesProvider.getColorFromAttr(context, config.backgroundColorResId)

			// Single-line cells put the value and the label in one text view. wordEnd is the
			// value's length, so for a value of "7" only the first character is bold and large,
			// and " <label>" keeps its normal style.
			val binding = if (config.showAsSingleLine) {
				val cellBinding = SeasonWeatherCell2Binding.inflate(inflater, container, false)
				val wordEnd = config.value.length
				val spanned = "${config.value} ${resourcesProvider.getString(config.descriptionResId)}".let {
					textFormatter.makeBold(it, 0, wordEnd)
				}.let {
					textFormatter.applySize(it, R.dimen.font_large, 0, wordEnd)
				}

				cellBinding.valueWithDescription.text = spanned
				cellBinding.valueWithDescription.setTextColor(textColor)

				cellBinding
			} else {
				val cellBinding = SeasonWeatherCellBinding.inflate(inflater, container, false)
				cellBinding.seasonWeatherValue.text = config.value
				cellBinding.seasonWeatherValue.setTextColor(textColor)

				cellBinding.seasonWeatherDescription.text = resourcesProvider.getString(config.descriptionResId)
				cellBinding.seasonWeatherDescription.setTextColor(textColor)

				cellBinding
			}

			tintBackground(binding.root.background, backgroundColor)

			return binding.root
		}
	}
}
