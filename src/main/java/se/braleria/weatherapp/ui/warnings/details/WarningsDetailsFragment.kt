/*
 * Shows the warning details screen. Launch args are read from the fragment's arguments and passed
 * to a view model. The view model's state is drawn into a swipe-refresh layout and a recycler
 * list. newInstance stores the args in the bundle, and parseArgs reads them back lazily on first
 * use. The uiState flow drives render, which updates the list and a debounced refresh indicator,
 * while navigation events open other screens. Reloads happen on every resume and on
 * pull-to-refresh.
 */
package se.braleria.weatherapp.ui.warnings.details

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.toUtmData
import app.analytics.trackFragmentLifecycle
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate
import app.userflow.putParcelableArg
import app.userflow.utmArgsOrNull
import base.BaseBindingFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.navigation.Route
import app.ui.binding.WarningsDetailsBinding as FragmentWarningsDetailsBinding
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity.WarningsDetailsLaunchArgs
import se.braleria.weatherapp.ui.warnings.details.adapter.WarningsDetailsAdapter
import app.util2.setupSwipeRefresh
import se.braleria.weatherapp.util.resources.ResourcesProvider

internal class WarningsDetailsFragment : BaseBindingFragment<FragmentWarningsDetailsBinding>() {

    /**
     * Lazy, so the bundle is parsed once, on first access from onCreate's tracking or from view
     * model creation, after newInstance has set the arguments.
     */
    private val launchArgs: WarningsDetailsLaunchArgs by lazy { parseArgs(arguments) }

    private val tracker: AnalyticsRepository by inject()

    /**
     * The view model is built on first access and receives launchArgs as its creation parameter.
     */
    private val viewModel: WarningsDetailsViewModel by viewModel { parametersOf(launchArgs) }

    private val adapter: WarningsDetailsAdapter by inject()

    private val resourcesProvider: ResourcesProvider by inject()

    /**
     * Holds the pending indicator update, so the next render can cancel it.
     */
    private var loadJob: Job? = null

    override val bindingInflater get(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentWarningsDetailsBinding = FragmentWarningsDetailsBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The route carries UTM data taken from the launch source, or null when the source has no
        // UTM args.
        trackFragmentLifecycle(tracker) {
            Route.WarningsDetails(launchArgs.source.utmArgsOrNull()?.toUtmData())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so returning to the screen refreshes the
        // data.
        viewModel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSwipeRefresh()
        setupRecyclerView()
        observeViewModel()
    }

    // Debounces refresh indicator updates: a newer state cancels the pending one.
    private fun updateRefreshing(isLoading: Boolean) {
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // If loading goes true and then false within 100 ms, the first job is cancelled and
            // only false is applied, so the spinner never flashes.
            delay(100)
            binding.swipeRefresh.isRefreshing = isLoading
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@WarningsDetailsFragment.adapter
            ViewCompat.setAccessibilityDelegate(
                this,
                object : RecyclerViewAccessibilityDelegate(this) {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        // Clears the collection info the delegate just set, so accessibility
                        // services get no collection info for the list.
                        info.setCollectionInfo(null)
                    }
                }
            )
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setupSwipeRefresh(resourcesProvider, viewModel::reload)
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED. They are cancelled on stop,
            // restarted on start, and end with the view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { render(it) }
                }
                launch {
                    viewModel.navigationEvents.collect { event ->
                        when (event) {
                            is WarningsDetailsViewModel.NavigationEvent.Launch -> {
                                // If the fragment has no context when the event arrives, the event
                                // is dropped.
                                context?.let { event.launchArgs.launch(it) }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun render(state: WarningsDetailsViewModel.UiState) {
        updateRefreshing(state.isLoading)
        adapter.submitList(state.items)
    }

    companion object {
        fun newInstance(launchArgs: WarningsDetailsLaunchArgs): Fragment = WarningsDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelableArg(launchArgs)
            }
        }

        /**
         * Returns fallback args built from an empty string when the bundle is null or holds no
         * matching value.
         */
        fun parseArgs(arguments: Bundle?): WarningsDetailsLaunchArgs = arguments?.run {
            when {
                // On API 33 and above this uses the typed getParcelable. Older versions use the
                // untyped call plus a safe cast, so a value of the wrong type becomes null.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    getParcelable("screen_args", WarningsDetailsLaunchArgs::class.java)
                }

                else -> {
                    getParcelable<Parcelable?>("screen_args") as? WarningsDetailsLaunchArgs
                }
            }
        } ?: WarningsDetailsLaunchArgs("")
    }
}
