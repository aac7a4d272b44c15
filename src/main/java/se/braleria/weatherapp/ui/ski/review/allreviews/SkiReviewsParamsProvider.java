/*
 * Singleton function that builds Koin injection parameters holding the Screen.SkiAllReviews
 * marker, so the ScreenTracker lookup in AllSkiReviewsActivity receives that screen as its
 * parameter.
 */
package se.braleria.weatherapp.ui.ski.review.allreviews;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import analytics.Screen;

/**
 * Provides the injection parameters for the analytics tracker of this screen.
 */
final class SkiReviewsParamsProvider extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {

    /**
     * Stateless, so one shared instance serves every lookup.
     */
    public static final SkiReviewsParamsProvider INSTANCE = new SkiReviewsParamsProvider();

    SkiReviewsParamsProvider() {
        super(0);
    }

    @Override
    public ParametersHolder invoke() {
        // Each call builds a new holder around the same screen object.
        return ParametersHolderKt.parametersOf(Screen.SkiAllReviews.INSTANCE);
    }
}
