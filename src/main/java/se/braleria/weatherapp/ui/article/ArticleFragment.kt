/*
 * Displays one article as a scrolling list that can be pulled to refresh, driven by a view model
 * built from launch arguments read out of the fragment's bundle. newInstance stores those
 * arguments under the "args" key and fromBundle reads them back, so both must agree on that key
 * and type. Once the view exists, swipe refresh and the list are wired before state collection
 * starts. Each state sets the refresh spinner and replaces the list contents, while one-off events
 * are launched against the current context. Resume and pause tell the view model when the article
 * becomes visible or hidden.
 */
package se.braleria.weatherapp.ui.article

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.trackFragmentLifecycle
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseBindingFragment as BindingFragment
import kotlinx.coroutines.launch
import app.navigation.Route
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.binding.FragmentHoursBinding
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.ui.article.adapter.ArticleAdapter
import app.util2.setupSwipeRefresh

/**
 * Shows an article as a list with pull-to-refresh.
 *
 * The article to show is supplied via [ArticleLaunchArgs].
 */
class ArticleFragment : BindingFragment<FragmentHoursBinding>() {

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentHoursBinding =
        FragmentHoursBinding::inflate

    /**
     * Lazy, so the arguments are read on first use rather than at construction; fromBundle throws
     * if the bundle or its entry is missing.
     */
    private val args: ArticleLaunchArgs by lazy { fromBundle(arguments) }

    /**
     * The parsed arguments become a construction parameter of the view model, so they must be
     * readable whenever the view model is first touched.
     */
    private val viewModel: ArticleViewModel by viewModel { parametersOf(args) }

    private val adapter: ArticleAdapter by inject()

    private val resourcesProvider: ResourcesProvider by inject()

    // Navigator injected for trackFragmentLifecycle.
    private val navigator: AnalyticsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports this fragment's lifecycle under the article route.
        trackFragmentLifecycle(navigator) { Route.Article }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSwipeRefresh()
        setupRecyclerView()
        observeState()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onArticleShown()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onArticleHidden()
    }

    private fun setupSwipeRefresh() =
        binding.swipeRefresh.setupSwipeRefresh(resourcesProvider, viewModel::refresh)

    private fun setupRecyclerView() = with(binding.recyclerView) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(requireContext())
        this.adapter = this@ArticleFragment.adapter
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is at least started and are cancelled below
            // that, then restarted on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { render(it) } }
                launch {
                    // An event is dropped if the fragment has no context when it arrives.
                    viewModel.events.collect { event ->
                        context?.let { event.launch(it) }
                    }
                }
            }
        }
    }

    private fun render(state: ArticleViewModel.UiState) {
        binding.swipeRefresh.isRefreshing = state.isLoading
        adapter.submitList(state.items)
    }

    fun launchIntent() {
        viewModel.shareIntent?.let { startActivity(it) }
    }

    companion object {
        fun newInstance(args: ArticleLaunchArgs): Fragment = ArticleFragment().apply {
            arguments = bundleOf("args" to args)
        }

        /**
         * On API 33 and above the typed getParcelable is used; older versions use the deprecated
         * call with a safe cast, so a value of the wrong type becomes null and requireNotNull then
         * throws.
         */
        fun fromBundle(args: Bundle?): ArticleLaunchArgs =
            requireNotNull(
                args!!.let { bundle ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable("args", ArticleLaunchArgs::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("args") as? ArticleLaunchArgs
                    }
                }
            )
    }
}
