/*
 * Shows every review for one swim place in a list with sticky section headers, inside the toolbar
 * and bottom-navigation shell that ToolbarActivity provides. onCreate wires the recycler to the
 * injected adapter, starts collecting the view model's reviews, and asks it to load them using the
 * IDs from the launch arguments. Each emission replaces the adapter's rows and headers together.
 * Screen-view analytics are tied to the activity lifecycle through trackLifecycle.
 */
package se.braleria.weatherapp.ui.swim.allreviews

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.toUtmData
import app.analytics.trackLifecycle
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.ActivityAllSwimReviewsBinding
import app.header.StickyHeaderDecoration
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.ui.swim.allreviews.adapter.AllSwimReviewsAdapter
import app.swim.reviews.SwimReviewsViewModel
import app.navigation.Route
import app.userflow.utmArgsOrNull

class AllSwimReviewsActivity : ToolbarActivity<ActivityAllSwimReviewsBinding>() {

    /**
     * Lazy, so the intent is parsed on first use, which happens in onCreate after super.onCreate.
     */
    private val launchArgs by lazy { AllSwimReviewsLaunchArgs.fromIntent(intent) }
    private val adapter by inject<AllSwimReviewsAdapter>()
    private val viewModel by viewModel<SwimReviewsViewModel>()
    private val analyticsRepository by inject<AnalyticsRepository>()

    private fun setUpRecycler() {
        val binding = this.binding
        binding.allSwimReviewsRecycler.layoutManager = LinearLayoutManager(this)
        binding.allSwimReviewsRecycler.adapter = adapter
        // The decoration reads header data from the same adapter, so both must stay in step
        // through adapter.update.
        StickyHeaderDecoration(adapter).attachTo(binding.allSwimReviewsRecycler)
    }

    private fun observeReviews() {
        // Collection runs while the lifecycle is at least CREATED and ends with lifecycleScope on
        // destroy. Each emission passes the rows and their headers to the adapter in one call.
        viewModel.reviews
            .flowWithLifecycle(this.lifecycle, Lifecycle.State.CREATED)
            .onEach { it?.let { reviews -> adapter.update(reviews.recyclerItems, reviews.headers) } }
            .launchIn(this.lifecycleScope)
        viewModel.loadReviews(launchArgs.swimPlaceId, launchArgs.swimReportId)
    }

    override fun provideScreen(): BottomNavigationData {
        val binding = this.binding
        return BottomNavigationData(
            BottomNavItem.SWIM_ALL_REVIEWS,
            binding.allSwimReviewsBottomNavigation.bottomNavigation
        )
    }

    override fun initViews() {
        val binding = this.binding
        setSupportActionBar(binding.allSwimReviewsToolbar.toolbar)
    }

    override fun inflateBinding(): ActivityAllSwimReviewsBinding =
        ActivityAllSwimReviewsBinding.inflate(this.getLayoutInflater())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpRecycler()
        observeReviews()
        trackLifecycle(analyticsRepository) {
            // UTM data is present only when the source carries UTM arguments; otherwise the route
            // is tracked with null.
            val utm = launchArgs.source.utmArgsOrNull()?.toUtmData()
            Route.SwimWaterTemperatureReports(utm)
        }
    }
}
