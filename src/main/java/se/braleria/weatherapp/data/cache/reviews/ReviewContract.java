/*
 * Groups the review feature's contracts. Repository merges API and cached reviews, saves and sends
 * reviews per place category, and decides when a new review is allowed or a reminder is shown.
 * Formatter turns those values into display text. Repository's two constants also appear inside a
 * nested Companion, so they can be read either as interface fields or through Companion.
 */
package se.braleria.weatherapp.data.cache.reviews;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import se.braleria.weatherapp.data.network.reviews.Review;

public interface ReviewContract {
    public interface Repository {
        /**
         * The same value is declared again in Companion, so change both copies together or the two
         * ways of reading it will disagree.
         */
        int REVIEW_TIMEOUT_MIN = 30;
        int REVIEW_VALIDITY_WEEKS = 1;

        // Qualified access, since the simple name here would refer to the field itself.
        public static final Companion Companion = Repository.Companion.INSTANCE;

        public static final class Companion {
            static final Companion INSTANCE = new Companion();

            /**
             * The private constructor keeps INSTANCE as the only Companion object.
             */
            private Companion() {
            }

            /**
             * Mirrors Repository.REVIEW_TIMEOUT_MIN and must be kept equal to it.
             */
            public static final int REVIEW_TIMEOUT_MIN = 30;
            public static final int REVIEW_VALIDITY_WEEKS = 1;
        }

        boolean canAddReview(se.braleria.weatherapp.data.network.NetworkContract.PlaceCategory placeCategory);

        List<Review> getApiAndCacheMergedReviews(List<Review> apiReviews, List<Review> cachedReviews);

        Object getCachedReviewsForPlace(String placeId, Continuation<? super List<Review>> continuation);

        /**
         * Returns a long that Formatter.formatMinutesToEnable accepts directly for display.
         */
        long getMinutesToEnable(se.braleria.weatherapp.data.network.NetworkContract.PlaceCategory placeCategory);

        Review getMoreRecentReview(Review apiReview, Review cachedReview);

        boolean isCacheMoreRecentThanLatestApi(Review cachedReview, Review apiReview);

        Object saveReview(Review review, se.braleria.weatherapp.data.network.NetworkContract.PlaceCategory placeCategory, Continuation<? super Unit> continuation);

        Object sendReview(se.braleria.weatherapp.data.network.NetworkContract.PlaceCategory placeCategory, List<String> imageFiles, String text, Continuation<? super Review> continuation);

        boolean shouldShowReviewReminder(String placeId, Review latestReview);
    }

    public interface Formatter {

        CharSequence formatMinutesToEnable(long minutes);

        String swimTemperature(Object temperature);
    }
}
