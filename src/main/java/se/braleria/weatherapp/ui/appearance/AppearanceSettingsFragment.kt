/*
 * Shows the list of appearance modes and reports saving failures. It puts the injected adapter
 * into a RecyclerView and records lifecycle analytics under the AppearanceSettings route. While
 * the view is resumed, it collects the view model's state flow and asks the view model to load the
 * modes. A Loaded state pushes its items to the adapter and shows a toast when it carries a saving
 * error, while the Initial and LoadingError states change nothing on screen.
 */
package se.braleria.weatherapp.ui.appearance

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.trackFragmentLifecycle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseBindingFragment as BindingFragment
import kotlinx.coroutines.launch
import app.navigation.Route
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.R
import app.ui.binding.FragmentAppearanceSettingsBinding
import se.braleria.weatherapp.ui.appearance.adapter.AppearanceAdapter
import se.braleria.weatherapp.util.resources.ResourcesProvider

class AppearanceSettingsFragment :
    BindingFragment<FragmentAppearanceSettingsBinding>() {

    /**
     * The adapter's contents change only through submitList in renderLoaded.
     */
    private val appearanceAdapter by inject<AppearanceAdapter>()
    private val viewModel by viewModel<AppearanceViewModel>()
    private val analyticsRepository by inject<AnalyticsRepository2>()
    private val resourcesProvider by inject<ResourcesProvider>()

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAppearanceSettingsBinding =
        FragmentAppearanceSettingsBinding::inflate

    companion object {
        fun newInstance(): Fragment = AppearanceSettingsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once per fragment instance, because onCreate does not run again when only the
        // view is recreated.
        trackFragmentLifecycle(analyticsRepository) {
            Route.AppearanceSettings
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeState()
    }

    private fun setupRecyclerView() =
        with(binding.recyclerView) {
            val context = requireContext()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The divider is added only when the drawable resolves. A null result leaves the list
            // without dividers.
            resourcesProvider.getDrawable(requireContext(), R.drawable.divider_hor_solid_1)?.let {
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(it) })
            }
            adapter = appearanceAdapter
            // With change animations off, items resubmitted with changed content update in place
            // instead of cross-fading.
            itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts each time the view reaches RESUMED and is cancelled when it drops
            // below. Collection therefore pauses in the background, and loadAppearanceModes runs
            // again on every resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Collecting and loading run as separate child coroutines, so the collect call,
                // which keeps suspending, does not keep the load call from running.
                launch {
                    viewModel.stateFlow.collect {
                        render(it)
                    }
                }
                launch { viewModel.loadAppearanceModes() }
            }
        }
    }

    private fun render(state: AppearanceViewModel.State) {
        when (state) {
            is AppearanceViewModel.State.Loaded -> renderLoaded(state)
            is AppearanceViewModel.State.LoadingError -> {
                // NOP
            }
            AppearanceViewModel.State.Initial -> renderInitial()
        }
    }

    private fun renderInitial() {
        // NOP
    }

    private fun renderLoaded(loaded: AppearanceViewModel.State.Loaded) {
        with(loaded) {
            appearanceAdapter.submitList(items)
            // Every Loaded state that still carries savingError shows the toast, so a state
            // delivered again shows it again.
            if (savingError != null) {
                showError()
            }
        }
    }

    private fun showError() {
        // The message joins two string resources with ". " between them.
        Toast.makeText(requireContext(), getString(R.string.error_generic_label_1) + ". " + getString(R.string.try_again), Toast.LENGTH_SHORT)
            .show()
    }
}
