/*
 * Carries the list of reviews for the all-reviews screen. launch does not attach this object to
 * the intent: it copies the reviews into an ArrayList extra under "ski_reviews", and
 * reader.fromIntent builds a new instance from that list. writeToParcel and CREATOR still support
 * parcelling the whole object as a count followed by each review. equals, hashCode and toString
 * depend only on the review list.
 */
package se.braleria.weatherapp.ui.ski.review.allreviews;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import se.braleria.weatherapp.data.network.reviews.Review;
import se.braleria.weatherapp.util.navigation.LaunchArgs;

/**
 * LaunchArgs implementation for the [AllSkiReviewsActivity]
 */
public final class AllSkiReviewsLaunchArgs implements LaunchArgs {

    private final List<Review> reviews;

    public AllSkiReviewsLaunchArgs(List<Review> reviews) {
        this.reviews = reviews;
    }

    public final List<Review> getReviews() {
        return reviews;
    }

    @Override
    public void launch(Context context) {
        Intent intent = new Intent(context, AllSkiReviewsActivity.class);
        // putParcelableArrayListExtra needs an ArrayList, so the reviews are copied into one; the
        // key must match the one read in Companion.fromIntent.
        intent.putParcelableArrayListExtra("ski_reviews", new ArrayList<>(getReviews()));
        Unit unit = Unit.INSTANCE;
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The count is written first so CREATOR knows how many reviews follow; three reviews
        // become 3 and then the three review records.
        out.writeInt(reviews.size());
        for (Review it : reviews) {
            // Each review writes its fields inline, so reading must go through Review.CREATOR
            // directly, in the same order.
            it.writeToParcel(out, flags);
        }
    }

    public static final Parcelable.Creator<AllSkiReviewsLaunchArgs> CREATOR =
            new Parcelable.Creator<AllSkiReviewsLaunchArgs>() {
                @Override
                public AllSkiReviewsLaunchArgs createFromParcel(Parcel parcel) {
                    final int numReviews = parcel.readInt();
                    final List<Review> reviews = new ArrayList<>(numReviews);
                    // A count of zero skips the loop and yields an empty list.
                    for (int i = 0; i != numReviews; i++) {
                        reviews.add(Review.CREATOR.createFromParcel(parcel));
                    }
                    return new AllSkiReviewsLaunchArgs(reviews);
                }

                @Override
                public AllSkiReviewsLaunchArgs[] newArray(int i) {
                    return new AllSkiReviewsLaunchArgs[i];
                }
            };

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AllSkiReviewsLaunchArgs)) return false;

        AllSkiReviewsLaunchArgs that = (AllSkiReviewsLaunchArgs) other;

        if (!Intrinsics.areEqual(reviews, that.reviews)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Same hash as the list itself, so two instances holding equal lists hash alike; the list
        // must be non-null.
        return reviews.hashCode();
    }

    @Override
    public String toString() {
        return "AllSkiReviewsLaunchArgs(reviews=" + reviews + ")";
    }

    public static final Companion reader = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AllSkiReviewsLaunchArgs fromIntent(Intent intent) {
            ArrayList<Review> parcelableReviews =
                    intent.getParcelableArrayListExtra("ski_reviews");
            // Throws when the intent has no "ski_reviews" extra, for example if the screen was not
            // started through launch.
            Intrinsics.checkNotNull(parcelableReviews);
            // The ArrayList taken from the intent becomes the instance's list directly, without
            // another copy.
            return new AllSkiReviewsLaunchArgs(parcelableReviews);
        }
    }
}
