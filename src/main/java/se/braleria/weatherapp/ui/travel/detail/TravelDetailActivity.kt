/*
 * Shows a travel detail list whose content, loading and error states come from a view model. The
 * screen does not observe anything until the activity reaches STARTED. While it is started, each
 * view model stream is collected separately. Each stream is turned into either a change in
 * indicator visibility or an update to the one shared adapter. When a row's presented-by link is
 * clicked, the click goes to the view model, and any navigation it emits comes back through
 * browserEvents.
 */
package se.braleria.weatherapp.ui.travel.detail

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.databinding.TravelDetailScreenBinding
import se.braleria.weatherapp.ui.travel.TravelAdapter
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

internal class TravelDetailActivity : AppCompatActivity() {

    /**
     * One adapter instance backs the list and receives the items, travel state, sponsor state and
     * per-row refreshes, so all render paths change the same object.
     */
    private val adapters: TravelAdapter by inject()
    private val sponsorServices: AnalyticsRepository by inject()
    private val viewModel: TravelDetailViewModel by viewModel()

    private lateinit var binding: TravelDetailScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before the collectors run, because every render method reads
        // it. The collectors only start once the activity reaches STARTED, which is after this
        // point.
        binding = TravelDetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.list.adapter = adapters
        // Rows report presented-by clicks through this callback. The adapter must have it set
        // before any row can be clicked.
        adapters.onPresentedByClicked = ::onPresentedByClicked

        // One collector per view model stream, restarted whenever the screen is started
        lifecycleScope.launch {
            // All child collectors are cancelled when the activity stops and relaunched when it
            // starts again, so views are never updated while the screen is hidden. Each flow gets
            // its own launch because collect suspends and would otherwise block the flows after
            // it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.titleFlow.collect { title = it }
                }
                launch {
                    viewModel.resultStateFlow.collect {
                        when (it) {
                            is ResourceState.Error -> showError()
                            is ResourceState.Loading -> showLoading()
                            is ResourceState.Ready -> renderItems(it.data)
                        }
                    }
                }
                launch {
                    viewModel.travelStateFlow.collect { renderTravelState(it) }
                }
                launch {
                    viewModel.sponsorStateFlow.collect { renderSponsorState(it) }
                }
                launch {
                    viewModel.browserEvents.collect { navigate(it) }
                }
                launch {
                    // Only PlaceQuery values are acted on. They redraw the single row at the given
                    // position instead of resubmitting the whole list.
                    viewModel.impressionFlow.collect {
                        when (it) {
                            is SwimViewModel.PlaceQuery -> adapters.notifyItemChanged(it.position)
                        }
                    }
                }
            }
        }
    }

    /**
     * The error and progress views are toggled as a pair, so only one of them is ever shown.
     */
    private fun showError() {
        binding.progress.isVisible = false
        binding.error.isVisible = true
    }

    private fun showLoading() {
        binding.error.isVisible = false
        binding.progress.isVisible = true
    }

    /**
     * Ready hides both indicators before handing the items to the adapter, which leaves only the
     * list visible.
     */
    private fun renderItems(items: List<Any>) {
        binding.progress.isVisible = false
        binding.error.isVisible = false
        adapters.submitList(items)
    }

    private fun renderTravelState(state: TravelState) {
        adapters.updateTravelState(state)
    }

    private fun renderSponsorState(state: SponsorState) {
        adapters.updateSponsorState(state)
    }

    /**
     * The emitted args object decides both the destination and how it is started.
     */
    private fun navigate(args: LaunchArgs) {
        args.launch(this)
    }

    private fun onPresentedByClicked(sponsor: SponsorUI) {
        viewModel.onPresentedByClicked(sponsor)
    }
}
