/*
 * Shows a travel destination's detail screen. It reads launch arguments from the intent, gives
 * them to a view model, and draws the view model's flows into a toolbar, a month list, a
 * loading/error/content switch and two sponsor areas. onCreate sets up the collectors, the list
 * and the scroll listener before it asks the view model to load at its very end. Scroll changes go
 * into the adapter's visible-item lookup, and the adapter's displayed position flows back to the
 * view model while the screen is resumed. Sponsor clicks, impressions and image-load events are
 * passed on to the view model rather than handled here.
 *
 * Shows a travel detail list whose content, loading and error states come from a view model. The
 * screen does not observe anything until the activity reaches STARTED. While it is started, each
 * view model stream is collected separately. Each stream is turned into either a change in
 * indicator visibility or an update to the one shared adapter. When a row's presented-by link is
 * clicked, the click goes to the view model, and any navigation it emits comes back through
 * browserEvents.
 */
package se.braleria.weatherapp.ui.travel.detail

import app.navigation.Route
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import recycler.RecyclerItem
import app.analytics.toPlaceData
import app.analytics.toUtmData
import app.analytics.trackLifecycle
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.ui.binding.ItemSponsorBinding
import app.ui.binding.TravelDetailActivityBinding
import app.util2.nudgeScroll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.ui.travel.TravelAdapter
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import app.userflow.utmArgsOrNull

class TravelDetailActivity : ToolbarActivity<TravelDetailActivityBinding>() {

    /**
     * Read lazily on first use. Callers treat the result as nullable: with no args the screen
     * counts as non-season, with no place or UTM data.
     */
    private val launchArgs by lazy { TravelDetailLaunchArgs.fromIntent(intent) }
    /**
     * The launch args reach the view model as a Koin parameter, so the view model sees the same
     * value this activity tracks with.
     */
    private val viewModel: TravelDetailViewModel by viewModel { parametersOf(launchArgs) }
    private val adapter: TravelAdapter by inject()
    private val sponsorTracker: AnalyticsRepository by inject()

    override fun inflateBinding(): TravelDetailActivityBinding =
        TravelDetailActivityBinding.inflate(layoutInflater)

    override fun provideScreen(): BottomNavigationData =
        BottomNavigationData(BottomNavItem.TRAVEL_DETAIL, binding.travelDetailBottomNav.bottomNavigation)

    override fun initViews() {
        setSupportActionBar(binding.travelDetailToolbar.toolbar)
    }

    /**
     * The order matters: collectors and listeners are registered first, and loadTravelDetail is
     * requested last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModelWhileCreated()
        configureRecyclerList()
        handleItemScroll()
        observeWhileResumed()
        binding.travelDetailError.errorButton.setOnClickListener {
            viewModel.loadTravelDetail()
        }
        // The screen reported depends on isSeason. For example, isSeason true with a place gives
        // Screen.TravelSeason(placeData, utmData); false or missing args gives
        // Screen.TravelDetail.
        trackLifecycle(sponsorTracker) {
            val isSeason = launchArgs?.isSeason ?: false
            val placeData = launchArgs?.place?.toPlaceData()
            val utmData = launchArgs?.source?.utmArgsOrNull()?.toUtmData()
            if (isSeason) {
                Route.SeasonalWeather(placeData, utmData)
            } else {
                Route.TravelDetails(placeData, utmData)
            }
        }
        viewModel.loadTravelDetail()
    }

    /**
     * Runs on lifecycleScope, so a pending nudge is cancelled if the activity is destroyed during
     * the 300 ms delay. Any scroll change the nudge causes goes through the listener from
     * handleItemScroll, which recomputes the visible item for the newly loaded rows.
     */
    private fun scheduleScrollReset() {
        lifecycleScope.launch {
            delay(300L)
            binding.travelScrollContainer.nudgeScroll()
        }
    }

    /**
     * Each time the screen reaches RESUMED, the adapter's tracked position is reset and collection
     * starts again. It is cancelled on pause, so the view model only hears about positions while
     * the user can see the list.
     */
    private fun observeWhileResumed() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                adapter.resetVisibleItemPosition()
                launch {
                    adapter.displayedPosition.collect { position ->
                        viewModel.onItemImpression(position)
                    }
                }
            }
        }
    }

    /**
     * Every scroll event takes the container's hit rect, in its parent's coordinates, and asks the
     * adapter which item lies inside it. That result feeds displayedPosition.
     */
    private fun handleItemScroll() {
        binding.travelScrollContainer.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                val rect = Rect()
                binding.travelScrollContainer.getHitRect(rect)
                adapter.findVisibleItemPosition(rect)
            }
        )
    }

    /**
     * Collection in CREATED keeps going while the activity is stopped, so state and navigation are
     * still applied in the background until the activity is destroyed.
     */
    private fun observeViewModelWhileCreated() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.toolbarTitles.collect { header ->
                        updateToolbarTitle(header)
                    }
                }
                launch {
                    viewModel.resultStateFlow.collect { state ->
                        when (state) {
                            is ResourceState.Error -> showErrorState()
                            is ResourceState.Loading -> showLoadingState()
                            is ResourceState.Ready -> renderItems(state.data)
                            ResourceState.Success -> Unit
                        }
                    }
                }
                launch {
                    viewModel.travelStateFlow.collect { state -> applyDetailState(state) }
                }
                launch {
                    viewModel.sponsorStateFlow.collect { state -> applySponsorState(state) }
                }
                launch {
                    viewModel.browserEvents.collect { args ->
                        navigate(args)
                    }
                }
                launch {
                    // Only PlaceQuery values are acted on. They redraw the single row at the given
                    // position instead of resubmitting the whole list.
                    viewModel.impressionFlow.collect {
                        when (it) {
                            is TravelDetailEvent.PlaceQuery -> adapter.notifyItemChanged(it.position)
                        }
                    }
                }
            }
        }
    }

    /**
     * first is the title and second is the subtitle. The title is set on both the action bar and
     * the toolbar view so the two stay the same.
     */
    private fun updateToolbarTitle(header: Pair<String?, String?>) {
        val binding = binding.travelDetailToolbar
        supportActionBar?.title = header.first
        binding.toolbar.title = header.first
        binding.toolbar.subtitle = header.second
    }


    private fun configureRecyclerList() {
        binding.travelRecyclerMonths.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(this)
            recycler.adapter = adapter
            // With nested scrolling off, the outer NestedScrollView does all the scrolling. That
            // outer scrolling is what the scroll listener watches.
            recycler.isNestedScrollingEnabled = false
        }
    }

    private fun loadBackgroundImage(imageUrl: String) {
        Glide.with(this@TravelDetailActivity)
            .load(imageUrl)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide go on with its default failure handling. A failed
                // load never calls the view model.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The view model is told only on success. Returning false still lets Glide put
                    // the drawable into the target.
                    viewModel.onTravelTipImageLoaded()
                    return false
                }
            })
            .into(binding.travelBackgroundImage)
    }

    private fun loadLogoImage(imageUrl: String) {
        Glide.with(this@TravelDetailActivity)
            .load(imageUrl)
            .into(binding.sponsorButtonLogo)
    }

    /**
     * The three state methods each show exactly one of progress, error and content and hide the
     * other two.
     */
    private fun showLoadingState() {
        binding.travelDetailError.root.visibility = View.GONE
        binding.travelDetailContentLayout.visibility = View.GONE
        binding.travelDetailProgress.visibility = View.VISIBLE
    }

    /**
     * The adapter is reloaded before the content is shown. Then a scroll nudge is scheduled so
     * visibility tracking catches up with the new rows.
     */
    private fun renderItems(items: List<RecyclerItem>) {
        adapter.reload(items)
        binding.travelDetailError.root.visibility = View.GONE
        binding.travelDetailProgress.visibility = View.GONE
        binding.travelDetailContentLayout.visibility = View.VISIBLE
        scheduleScrollReset()
    }

    private fun showErrorState() {
        binding.travelDetailContentLayout.visibility = View.GONE
        binding.travelDetailProgress.visibility = View.GONE
        binding.travelDetailError.root.visibility = View.VISIBLE
    }

    private fun presentedSponsorClick(sponsor: SponsorUI) {
        viewModel.onSponsorClick(sponsor)
    }

    private fun travelSponsorImpression(sponsor: SponsorUI) {
        viewModel.onSponsorViewed(sponsor)
    }

    private fun applySponsorState(state: PresentedSponsorState) {
        // The "presented by" stub is only inflated the first time a sponsor is shown
        val existingContainer = findViewById<View>(R.id.presented_by_container)
        // When a sponsor is visible, the ViewStub is inflated on the first pass only; after that
        // the inflated container is found by id. Every Visible emission rebinds the holder and
        // records an impression again. Hidden before any inflation does nothing.
        when (state) {
            is PresentedSponsorState.Visible -> {
                val container = existingContainer ?: binding.presentedByStub.inflate()
                container.visibility = View.VISIBLE
                val itemBinding = ItemSponsorBinding.bind(container)
                val holder = SponsorItem.ViewHolder(itemBinding)
                holder.bind(state.sponsorUI, ::presentedSponsorClick)
                travelSponsorImpression(state.sponsorUI)
            }

            PresentedSponsorState.Hidden -> {
                existingContainer?.visibility = View.GONE
            }
        }
    }

    /**
     * The Unit? type comes from the when expression, whose branches end in safe-call lets.
     */
    private fun applyDetailState(state: TravelSponsorState): Unit? {
        val binding = binding
        return when (state) {
            is TravelSponsorState.Full -> {
                loadBackgroundImage(state.backgroundImageUrl)
                binding.sponsorButtonText.text = state.buttonLabel
                loadLogoImage(state.buttonImageUrl)
                // With a sponsor, a click counts as a sponsor click in the view model. Without
                // one, the view model opens buttonLinkUrl directly.
                binding.sponsorButton.setOnClickListener {
                    state.sponsorUI?.let {
                        presentedSponsorClick(it)
                    } ?: viewModel.onOpenUrl(state.buttonLinkUrl)
                }
                binding.sponsorButtonLogo.visibility = View.VISIBLE
                binding.sponsorButton.visibility = View.VISIBLE
                binding.travelDetailSponsorLayout.visibility = View.VISIBLE
                // An impression is recorded only when a sponsor is attached. The same rule holds
                // in the background-only branch.
                state.sponsorUI?.let { travelSponsorImpression(it) }
            }

            is TravelSponsorState.OnlyBackground -> {
                loadBackgroundImage(state.backgroundImageUrl)
                binding.sponsorButtonLogo.visibility = View.GONE
                binding.sponsorButton.visibility = View.GONE
                binding.travelDetailSponsorLayout.visibility = View.VISIBLE
                state.sponsorUI?.let { travelSponsorImpression(it) }
            }

            TravelSponsorState.None -> {
                // None hides the whole sponsor layout, background and button together.
                binding.travelDetailSponsorLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The emitted args object decides both the destination and how it is started.
     */
    private fun navigate(args: LaunchArgs) {
        args.launch(this)
    }
}
