/*
 * Shows a searchable list of ski places with a sponsor slot and a bottom navigation bar. onCreate
 * starts state collection, sets up both recyclers, the retry button, the search hint and sponsor
 * analytics. The view model receives launch arguments read from the intent and emits ResourceState
 * values. Loading clears the list and shows progress. Ready fills in the hint, the filler, the
 * sponsor and the list. Error shows a not-found message or an offline panel, or only hides
 * progress. Navigation events are collected alongside, and the retry button reruns the initial
 * load.
 */
package se.braleria.weatherapp.ui.ski.index

import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toUtmData
import app.analytics.trackLifecycle
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivitySkiIndexBinding
import impression.TrackableItem
import impression.ViewOnceTracker
import keyboard.KeyboardHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.recyclerview.widget.DividerItemDecoration
import recycler.RecyclerItem
import app.navigation.Route
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.ui.ski.index.adapter.SkiIndexAdapter
import se.braleria.weatherapp.ui.sponsor.SponsorAdapter
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.search.SearchQueryProvider
import app.ski.SkiIndexViewModel
import app.userflow.utmArgsOrNull
import java.io.IOException

class SkiIndexActivity : ToolbarActivity<ActivitySkiIndexBinding>() {

    /**
     * The parameters are built from the intent only when the view model is first created;
     * analyticsEventOf later reads its launchArgs.source.
     */
    private val viewModel: SkiIndexViewModel by viewModel {
        parametersOf(SkiIndexLaunchArgs.fromIntent(intent))
    }

    private val keyboardHelper: KeyboardHelper by inject()

    private val sponsorAdapter: SponsorAdapter by inject()

    private val sponsorAds: AnalyticsRepository2 by inject()

    private val searchQueryProvider: SearchQueryProvider by inject()

    private val skiIndexAdapter: SkiIndexAdapter by inject()

    override fun inflateBinding(): ActivitySkiIndexBinding =
        ActivitySkiIndexBinding.inflate(layoutInflater)

    private fun ActivitySkiIndexBinding.setSearchHint(hint: String) {
        allSkiPlacesSearchLayout.input.hint = hint
    }

    private fun ActivitySkiIndexBinding.startSearchLoading() {
        allSkiPlacesError.root.isVisible = false
        showLoading()
    }

    private fun ActivitySkiIndexBinding.hideSearchLayout() {
        allSkiPlacesSearchLayout.root.isInvisible = true
    }

    private fun bindSearchClick() {
        val binding = binding as ActivitySkiIndexBinding
        binding.allSkiPlacesError.tryAgainButton.setOnClickListener { onSearchClick(binding) }
    }

    private fun setupSponsorAds() {
        // The event builder passes this activity to analyticsEventOf, so the screen event carries
        // UTM data taken from the launch source.
        trackLifecycle(sponsorAds) { analyticsEventOf(this) }

        // Impression tracking is optional; a failure to set it up is ignored.
        try {
            val sponsorRecycler = (binding as ActivitySkiIndexBinding).allSkiPlacesSponsorRecycler
            // Items reported by the tracker on the sponsor recycler are forwarded to
            // handleSponsorClick, which only acts on sponsor view holders.
            ViewOnceTracker(sponsorRecycler) { item -> handleSponsorClick(item) }
        } catch (e: Exception) {
        }
    }

    private fun ActivitySkiIndexBinding.setupRecyclers() {
        allSkiPlacesRecycler.layoutManager = LinearLayoutManager(this@SkiIndexActivity)
        allSkiPlacesRecycler.adapter = skiIndexAdapter
        // The divider is added only when the drawable resolves to non-null; otherwise the list has
        // no separators.
        resourcesProvider.getDrawable(this@SkiIndexActivity, R.drawable.divider_hor_solid_1)
            ?.let { allSkiPlacesRecycler.addItemDecoration(DividerItemDecoration(this@SkiIndexActivity, DividerItemDecoration.VERTICAL).apply { setDrawable(it) }) }
        allSkiPlacesRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Every scroll state change, including returning to idle, hides the soft keyboard for
            // whatever view currently has focus.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                keyboardHelper.hideSoftKeyboard(currentFocus)
            }
        })
        allSkiPlacesSponsorRecycler.layoutManager = LinearLayoutManager(this@SkiIndexActivity)
        allSkiPlacesSponsorRecycler.adapter = sponsorAdapter
    }

    private fun ActivitySkiIndexBinding.setupSearchHint() {
        val hintPlaces = resourcesProvider.getString(R.string.all_ski_places_search_hint)
        // Drop the places-count placeholder until the real count is known.
        allSkiPlacesSearchLayout.input.hint = hintPlaces.replace(" %s ", " ")
    }

    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(
            BottomNavItem.SKI_INDEX,
            (binding as ActivitySkiIndexBinding).allSkiPlacesBottomNav.bottomNavigation
        )
    }

    private fun ActivitySkiIndexBinding.collectState() {
        lifecycleScope.launch {
            // With CREATED, the block starts once the activity is created and is cancelled only on
            // destroy, so the load and the search observation are set up once per activity
            // instance.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.state.collect { state ->
                        when (state) {
                            is ResourceState.Loading -> {
                                // showLoading clears the list again, so both calls leave the
                                // adapter empty.
                                skiIndexAdapter.submitList(emptyList())
                                showLoading()
                            }

                            is ResourceState.Ready -> {
                                val location = state.data
                                setSearchHint(location.placesCountHint)
                                // The filler is only ever shown here; showLoading is what
                                // collapses it again. Sponsors are shown only when sponsorItem is
                                // non-null.
                                if (location.showFiller) showSearchFiller()
                                location.sponsorItem?.run { showSponsors(this) }
                                skiIndexAdapter.submitList(location.items)
                                showPlaces()
                            }

                            is ResourceState.Error -> {
                                // Only a search miss shows the message, and only an IOException
                                // shows the offline panel with its retry button. Any other error
                                // just stops the progress indicator and leaves the rest of the
                                // screen as it was.
                                when (state.throwable) {
                                    is NetworkContract.Repository.SearchNotFoundException ->
                                        showErrorMessage()

                                    is IOException -> showOfflineState()
                                    else -> hideProgress()
                                }
                            }

                            ResourceState.Success -> Unit
                        }
                    }
                }

                launch {
                    viewModel.sharedEvents.collect {
                        it.launch(this@SkiIndexActivity)
                    }
                }

                // The load is triggered after both collectors are launched in the same lifecycle
                // block.
                viewModel.loadInitialData()
                // The query source is built from the search input's text, and the view model turns
                // it into filtered search results.
                val searchQuery = searchQueryProvider.fromEditText(
                    (this@SkiIndexActivity.binding as ActivitySkiIndexBinding).allSkiPlacesSearchLayout.input
                )
                viewModel.observeSearch(searchQuery)
            }
        }
    }

    private fun ActivitySkiIndexBinding.showPlaces() {
        allSkiPlacesProgress.isInvisible = true
        allSkiPlacesSearchLayout.root.isVisible = true
        allSkiPlacesRecycler.isVisible = true
    }

    private fun ActivitySkiIndexBinding.hideProgress() {
        allSkiPlacesProgress.isInvisible = true
    }

    private fun ActivitySkiIndexBinding.showSearchFiller() {
        allSkiPlacesSearchFiller.isVisible = true
    }

    private fun ActivitySkiIndexBinding.showOfflineState() {
        keyboardHelper.hideSoftKeyboard(currentFocus)
        allSkiPlacesProgress.isInvisible = true
        // isInvisible keeps these views' layout space while the error panel covers the screen.
        allSkiPlacesSearchLayout.root.isInvisible = true
        allSkiPlacesRecycler.isInvisible = true
        allSkiPlacesError.root.isVisible = true
    }

    private fun ActivitySkiIndexBinding.showLoading() {
        skiIndexAdapter.submitList(emptyList())
        allSkiPlacesErrorMessage.isInvisible = true
        allSkiPlacesRecycler.isInvisible = true
        // Unlike the other views, the filler is set to gone, so it takes no space while loading.
        allSkiPlacesSearchFiller.isGone = true
        allSkiPlacesProgress.isVisible = true
    }

    private fun ActivitySkiIndexBinding.showErrorMessage() {
        allSkiPlacesProgress.isInvisible = true
        allSkiPlacesErrorMessage.isVisible = true
    }

    private fun ActivitySkiIndexBinding.showSponsors(sponsorItem: RecyclerItem) {
        sponsorAdapter.submitList(listOf(sponsorItem))
        allSkiPlacesSponsorRecycler.isVisible = true
    }

    override fun initViews() {
        val binding = binding as ActivitySkiIndexBinding
        setSupportActionBar(binding.allSkiPlacesToolbarLayout.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivitySkiIndexBinding).collectState()
        (binding as ActivitySkiIndexBinding).setupRecyclers()
        bindSearchClick()
        (binding as ActivitySkiIndexBinding).setupSearchHint()
        setupSponsorAds()
    }

    private fun onSearchClick(binding: ActivitySkiIndexBinding) {
        // Retry hides the error panel and shows progress. It also hides the search layout, which
        // showPlaces makes visible again once a Ready state arrives.
        binding.startSearchLoading()
        binding.hideSearchLayout()
        viewModel.loadInitialData()
    }

    private fun handleSponsorClick(item: TrackableItem) {
        (item as? SponsorItem.ViewHolder)?.sponsorUI
            ?.let(viewModel.onSponsorView)
    }

    private fun analyticsEventOf(activity: SkiIndexActivity): AnalyticsEvent {
        val source = activity.viewModel.args.source
        // If the source is null or cannot be parsed, utm is null, and the screen event is still
        // sent without it.
        val parsedUtm = source?.utmArgsOrNull()
        val utm = parsedUtm?.toUtmData()

        return Route.SkiWeatherIndex(utm)
    }
}
