/*
 * Shows a swim spot's safe time in the sun in a list row, and opens a browser page about it from
 * the info icon. bindViewHolder casts the adapter's holder and hands the UI model to the holder's
 * bindItem, which fills the text and wires the icon.
 */
package gardator

import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.navigation.Route
import app.swim.SwimSunUI
import app.ui.binding.SwimSunBinding
import recycler.RecyclerItem
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

data class ItemSwimSun(private val swimSunUI: SwimSunUI) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_swim_sun

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // The cast throws if the adapter supplies another holder class, so a SwimSunViewHolder
        // must be created for this item's layoutRes.
        bind(viewHolder as SwimSunViewHolder)
    }

    fun bind(holder: SwimSunViewHolder) {
        holder.bindItem(swimSunUI)
    }

    class SwimSunViewHolder(
        val binding: SwimSunBinding,
        private val navigationManager: NavigationManager,
        private val analyticsRepository: AnalyticsRepository2
    ) : BaseViewHolder(binding) {
        fun bindItem(swimSunUI: SwimSunUI) {
            binding.itemSwimSunValue.text = swimSunUI.safeTimeInTheSun
            // The listener is replaced on each bind, so a reused holder opens the URL of the model
            // it last bound and logs Route.SwimSunTime after launching.
            binding.itemSwimSunInfoIcon.setOnClickListener {
                val sunBrowserArgs = BrowserLaunchArgs(swimSunUI.safeSunUrl)
                navigationManager.launch(itemView.context, sunBrowserArgs)
                analyticsRepository.trackEvent(Route.SwimSunTime)
            }
        }
    }
}
