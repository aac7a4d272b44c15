/*
 * Shows the warnings list screen. Launch arguments are read from the fragment's bundle and passed
 * into a Koin-built view model. Its UI state drives the recycler adapter and the swipe-refresh
 * spinner, and its one-shot actions open a details screen or ask for location permission. Both
 * streams are collected only while the view is at least STARTED, and every resume triggers a
 * reload.
 */
package se.braleria.weatherapp.ui.warnings.index

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toUtmData
import app.analytics.trackFragmentLifecycle
import base.BaseBindingFragment as BindingFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.Route
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.binding.WarningsIndexFragmentBinding as FragmentWarningsIndexBinding
import se.braleria.weatherapp.ui.warnings.common.adapter.WarningsAdapter
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import app.userflow.putParcelableArg
import app.userflow.utmArgsOrNull
import app.util2.setupSwipeRefresh
import se.braleria.weatherapp.util.resources.ResourcesProvider

class WarningsIndexFragment : BindingFragment<FragmentWarningsIndexBinding>() {

    /**
     * Lazy, so the bundle is read on first use, after newInstance has attached it; a missing
     * bundle yields default launch args.
     */
    private val launchArgs by lazy { parseLaunchArgs(arguments) }
    private val viewModel: WarningsIndexViewModel by viewModel { parametersOf(launchArgs) }
    private val adapter: WarningsAdapter by inject()
    private val settings: AnalyticsRepository2 by inject()

    private val permissionManager: PermissionsChecker by inject()
    private val resourcesProvider: ResourcesProvider by inject()
    /**
     * Registered as a field initializer so registration happens before the fragment is created,
     * which the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onPermissionResult(it)
    }

    private var reloadJob: Job? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWarningsIndexBinding
        get() = FragmentWarningsIndexBinding::inflate

    /**
     * utmData stays null when the launch source carries no UTM arguments.
     */
    private fun createUtmParams(): AnalyticsEvent {
        return Route.WarningsIndex(
            utm = launchArgs.source.utmArgsOrNull()?.toUtmData()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackFragmentLifecycle(settings) { createUtmParams() }
    }

    /**
     * Reloading on every resume refreshes the list when the user comes back from the details or
     * permission screens.
     */
    override fun onResume() {
        super.onResume()
        viewModel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSwipeRefresh()
        setupRecyclerView()
        observeState()
    }

    private fun openDetails(id: String) {
        context?.let { c ->
            WarningsDetailsActivity.WarningsDetailsLaunchArgs(id).launch(c)
        }
    }

    /**
     * Debounces the spinner: each new state cancels the pending update, so only a value that lasts
     * 100 ms is shown. For example, isLoading true followed by false 40 ms later never shows the
     * spinner.
     */
    private fun updateRefreshing(refreshing: Boolean) {
        reloadJob?.cancel()
        reloadJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(100)
            binding.swipeRefreshLayout.isRefreshing = refreshing
        }
    }

    private fun requestLocationPermission() {
        activity?.let { permissionManager.forceGrantingLocationPermission(it, permissionLauncher) }
    }

    /**
     * The result is ignored; the reload in onResume refreshes the list once the fragment resumes.
     */
    private fun onPermissionResult(result: ActivityResult) {
        // no action needed
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@WarningsIndexFragment.adapter
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setupSwipeRefresh(resourcesProvider, viewModel::reload)
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and restarted when
            // it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { applyState(it) } }
                launch { viewModel.eventFlow.collect { applyAction(it) } }
            }
        }
    }

    private fun applyAction(action: WarningsIndexViewModel.Action) {
        when (action) {
            is WarningsIndexViewModel.Action.OpenDetails -> openDetails(action.id)

            WarningsIndexViewModel.Action.RequestLocationPermissions -> requestLocationPermission()
        }
    }

    private fun applyState(state: WarningsIndexViewModel.UiState) {
        updateRefreshing(state.isLoading)
        // The adapter receives the view model's item list unchanged on every state emission.
        adapter.submitList(state.items)
    }

    companion object {
        fun newInstance(
            args: WarningsIndexLaunchArgs?
        ): WarningsIndexFragment {
            val fragment = WarningsIndexFragment()
            // Null args leave arguments null, which parseLaunchArgs later turns into default
            // launch args.
            fragment.arguments = args?.let { Bundle().apply { putParcelableArg(it) } }
            return fragment
        }

        /**
         * On API 33 and later the type-checked getParcelable is used; older releases use the
         * untyped call with a safe cast. Either way a missing or mismatched value falls back to
         * WarningsIndexLaunchArgs().
         */
        fun parseLaunchArgs(bundle: Bundle?): WarningsIndexLaunchArgs {
            return bundle?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(
                        "screen_args", WarningsIndexLaunchArgs::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("screen_args") as? WarningsIndexLaunchArgs
                }
            } ?: WarningsIndexLaunchArgs()
        }
    }
}
