/*
 * Shows a heart icon that marks whether a place is a favourite, and forwards taps to a callback.
 * The state changes only through setChecked, so the callback receives the last value set there,
 * not a toggled one.
 */
package se.braleria.weatherapp.ui.favourites.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import app.ui.binding.FavouriteIconBinding
import se.braleria.weatherapp.R

class FavouriteHeartView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    View.OnClickListener {
        // Starts as false, so a tap before any setChecked call reports the place as not a
        // favourite.
        private var checked = false
        var onClick: ((Boolean) -> Unit)? = null

        // Inflates the layout with this view as the attached parent, then binds against this view
        // itself.
        private val binding: FavouriteIconBinding =
            run {
                LayoutInflater.from(context).inflate(R.layout.favourite_heart_view, this, true)
                FavouriteIconBinding.bind(this)
            }

        init {
            binding.root.setOnClickListener(this)
        }

        fun setChecked(checked: Boolean) {
            this.checked = checked
            val icon =
                if (checked) {
                    R.drawable.ic_heart_checked
                } else {
                    R.drawable.ic_heart_add
                }
            binding.favouriteIcon.setImageDrawable(AppCompatResources.getDrawable(context, icon))
        }

        override fun onClick(v: View?) {
            onClick?.invoke(checked)
        }
    }
