/*
 * Shows a toolbar for one selected day: the place name, the day label, and backward and forward
 * buttons titled with the neighbouring days, each hidden when that neighbour is absent. Both
 * buttons share onClick, which passes clicks on to the callbacks the owner sets.
 */
package se.braleria.weatherapp.ui.combo.screen.day.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SelectedDayToolbarBinding
import app.days2.SelectedDay
import se.braleria.weatherapp.R

class WeatherComboDayToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    val binding: SelectedDayToolbarBinding
    var onNextDayListener: (() -> Unit)? = null
    var onPrevDayListener: (() -> Unit)? = null

    init {
        // Inflating with attachToRoot true puts the layout's views under this view, so bind(this)
        // can find them here.
        LayoutInflater.from(context).inflate(R.layout.weather_combo_day_toolbar_view, this, true)
        binding = SelectedDayToolbarBinding.bind(this)
        binding.backwardButton.setOnClickListener(this)
        binding.forwardButton.setOnClickListener(this)
    }

    fun showDay(placeName: String, selectedDay: SelectedDay) {
        with(binding) {
            toolbar.title = placeName
            toolbar.setSubtitle(R.string.combo_hours_label)
            selectedDayLabel.text = selectedDay.currentDayFormatted
            // An empty formatted day hides the label entirely instead of leaving a blank gap.
            selectedDayLabel.visibility =
                if (selectedDay.currentDayFormatted.isNotEmpty()) View.VISIBLE else View.GONE
            backwardButton.visibility =
                if (selectedDay.hasPreviousDay) View.VISIBLE else View.GONE
            backwardButton.text = selectedDay.previousDay
            forwardButton.visibility =
                if (selectedDay.hasNextDay) View.VISIBLE else View.GONE
            forwardButton.text = selectedDay.nextDay
        }
    }

    override fun onClick(view: View?) {
        // Unset callbacks are skipped, so clicks made before a listener is assigned do nothing.
        when (view?.id) {
            R.id.backward_btn -> onPrevDayListener?.invoke()
            R.id.forward_btn -> onNextDayListener?.invoke()
        }
    }
}
