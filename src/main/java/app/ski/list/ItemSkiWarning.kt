/*
 * Shows an opening-status banner for a ski place: ItemSkiWarning passes only its SkiWeather status
 * to WarningViewHolder, which toggles a closed view and an opening view.
 */
package app.ski.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SkiWarningBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.ski.SkiWeather
import viewholder.BaseViewHolder

data class ItemSkiWarning(
    private val skiWeather: SkiWeather
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_ski_warning

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as WarningViewHolder).bindStatus(skiWeather.status)
    }

    companion object

    class WarningViewHolder(
        val binding: SkiWarningBinding
    ) : BaseViewHolder(binding) {

        fun bindStatus(status: SkiWeather.Status) {
            when (status) {
                // ClosingSoon shares the closed banner with Closed, and every branch sets both
                // views so recycled rows start clean.
                SkiWeather.Status.Closed, SkiWeather.Status.ClosingSoon -> {
                    binding.closed.visibility = View.VISIBLE
                    binding.opening.visibility = View.GONE
                }
                SkiWeather.Status.OpeningSoon -> {
                    binding.closed.visibility = View.GONE
                    binding.opening.visibility = View.VISIBLE
                }
                // Open hides both banners, so these two views show no warning for the row.
                SkiWeather.Status.Open -> {
                    binding.closed.visibility = View.GONE
                    binding.opening.visibility = View.GONE
                }
            }
        }
    }
}
