/*
 * Screen that lists the ski reviews passed in through its launch arguments. Three lazily created
 * values feed it: a SkiReviewsAdapter resolved from Koin, the launch arguments read from the
 * starting intent, and a ScreenTracker resolved from Koin with parameters naming this screen.
 * onCreate runs the base setup, then binds the adapter and a vertical LinearLayoutManager to the
 * list and submits the reviews, then registers the tracker with this activity. The toolbar title
 * and bottom navigation item reach the base class through the initViews and provideScreen
 * overrides.
 */
package se.braleria.weatherapp.ui.ski.review.allreviews;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.base.BottomNavItem;
import app.ui.base.BottomNavigationData;
import app.ui.base.ToolbarActivity;

import databinding.ActivityAllSkiReviewsBinding;
import app.ui.binding.ToolbarBinding;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

import reviews.SkiReviewsAdapter;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.data.network.reviews.Review;
import se.braleria.weatherapp.util.ui.bottomnavigation.BottomNavigationKlartView;

import tracking.ScreenTracker;

/**
 * Activity in charge of presenting all ski reviews
 */
public final class AllSkiReviewsActivity extends ToolbarActivity<ActivityAllSkiReviewsBinding> {

    /**
     * SYNCHRONIZED lazy with no qualifier or parameters, so the Koin lookup runs once per activity
     * even if first touched from several threads.
     */
    private final Lazy skiReviewsViewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            new SkiReviewsStoreProvider(this, null, null));
    /**
     * The intent is read only on first access, in onCreate, because getIntent has no value yet
     * while field initializers run.
     */
    private final Lazy launchArgs = LazyKt.lazy(new Function0<AllSkiReviewsLaunchArgs>() {
        @Override
        public AllSkiReviewsLaunchArgs invoke() {
            AllSkiReviewsLaunchArgs.Companion reader = AllSkiReviewsLaunchArgs.reader;
            Intent intent = AllSkiReviewsActivity.this.getIntent();
            return reader.fromIntent(intent);
        }
    });
    /**
     * The tracker lookup gets its parameters from SkiReviewsParamsProvider, which supplies the
     * all-reviews screen marker.
     */
    private final Lazy analytics =
            LazyKt.lazy(
                    LazyThreadSafetyMode.SYNCHRONIZED,
                    new AnalyticsTrackerProvider(this, null, SkiReviewsParamsProvider.INSTANCE));

    private SkiReviewsAdapter getSkiReviewsViewModel() {
        return (SkiReviewsAdapter) skiReviewsViewModel.getValue();
    }

    private AllSkiReviewsLaunchArgs getLaunchArgs() {
        return (AllSkiReviewsLaunchArgs) launchArgs.getValue();
    }

    private ScreenTracker getAnalytics() {
        return (ScreenTracker) analytics.getValue();
    }

    private void populateReviews(List<Review> reviews) {
        // Setting the adapter and layout manager here means every call rebinds the list before the
        // new reviews are submitted.
        getBinding().allSkiReviewsList.setAdapter(getSkiReviewsViewModel());
        getBinding().allSkiReviewsList.setLayoutManager(new LinearLayoutManager(this));
        getSkiReviewsViewModel().submitList(reviews);
    }

    @Override
    protected ActivityAllSkiReviewsBinding inflateBinding() {
        return ActivityAllSkiReviewsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First access to the launch args happens here, so a missing "ski_reviews" extra makes
        // onCreate throw.
        populateReviews(getLaunchArgs().getReviews());
        getAnalytics().register(this);
    }

    /**
     * Bottom navigation for this screen, using the [BottomNavItem] for all ski reviews.
     */
    @Override
    protected BottomNavigationData provideScreen() {
        BottomNavItem item = BottomNavItem.SKI_ALL_REVIEWS;
        BottomNavigationKlartView bottomNavigation = getBinding().allSkiReviewsBottomNavigation.bottomNavigation;
        return new BottomNavigationData(item, bottomNavigation);
    }

    /**
     * Initialize the toolbar with a title.
     */
    @Override
    protected void initViews() {
        ToolbarBinding toolbar = getBinding().toolbar;
        setSupportActionBar(toolbar.toolbar);
        toolbar.toolbarTitle.setText(R.string.ski_place_reviews_title);
    }
}
