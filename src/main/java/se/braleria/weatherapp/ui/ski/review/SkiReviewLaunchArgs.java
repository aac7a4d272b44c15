/*
 * Carries the review options and place id that the ski review screen needs, and starts
 * SkiReviewActivity with this object attached as a parcelable extra under the key "ski review
 * args". The receiving activity gets the object back through reader.fromIntent, which reads the
 * same key. Parcelling writes the option count, then each option, then the place id, and CREATOR
 * reads them back in that exact order. equals, hashCode and toString use both fields, so two
 * instances with equal options and place id are interchangeable.
 */
package se.braleria.weatherapp.ui.ski.review;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import se.braleria.weatherapp.data.network.reviews.ReviewOption;
import se.braleria.weatherapp.util.navigation.LaunchArgs;

/**
 * LaunchArgs implementation for the [SkiReviewActivity]
 */
public final class SkiReviewLaunchArgs implements LaunchArgs {

    private final List<ReviewOption> reviewOptions;
    private final String placeId;

    public SkiReviewLaunchArgs(List<ReviewOption> reviewOptions, String placeId) {
        this.reviewOptions = reviewOptions;
        this.placeId = placeId;
    }

    public final List<ReviewOption> getReviewOptions() {
        return reviewOptions;
    }

    public final String getPlaceId() {
        return placeId;
    }

    @Override
    public void launch(Context context) {
        // The extra key here must match the one read in Companion.fromIntent, or the review screen
        // finds no arguments and fails its null check.
        AnkoInternals.internalStartActivity(
                context,
                SkiReviewActivity.class,
                new Pair[]{TuplesKt.to("ski review args", this)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The count goes first so createFromParcel knows how many options to read; for two options
        // the parcel holds 2, option one, option two, then the place id.
        out.writeInt(reviewOptions.size());
        for (ReviewOption option : reviewOptions) {
            // Each option writes its fields inline rather than through writeParcelable, so no
            // class name is stored and reading must go straight through ReviewOption.CREATOR.
            option.writeToParcel(out, i);
        }
        out.writeString(placeId);
    }

    public static final Parcelable.Creator<SkiReviewLaunchArgs> CREATOR = new
            Parcelable.Creator<SkiReviewLaunchArgs>() {
        @Override
        public SkiReviewLaunchArgs createFromParcel(Parcel parcel) {
            final int numReviewOptions = parcel.readInt();
            final List<ReviewOption> options = new ArrayList<>(numReviewOptions);
            // A count of zero skips the loop and yields an empty list, after which the place id is
            // still read.
            for (int i = 0; i != numReviewOptions; i++) {
                options.add(ReviewOption.CREATOR.createFromParcel(parcel));
            }
            final String placeId = parcel.readString();
            return new SkiReviewLaunchArgs(options, placeId);
        }

        @Override
        public SkiReviewLaunchArgs[] newArray(int i) {
            return new SkiReviewLaunchArgs[i];
        }
    };

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SkiReviewLaunchArgs)) return false;

        SkiReviewLaunchArgs that = (SkiReviewLaunchArgs) other;

        if (!Intrinsics.areEqual(reviewOptions, that.reviewOptions)) return false;
        if (!Intrinsics.areEqual(placeId, that.placeId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual 31 multiplier, which calls hashCode on both
        // fields, so both must be non-null here.
        int result = reviewOptions.hashCode();
        result = 31 * result + placeId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SkiReviewLaunchArgs(reviewOptions=" + reviewOptions
                + ", placeId=" + placeId +
                ")";
    }

    /**
     * The Companion is created through its marker constructor with null, giving one shared reader
     * instance.
     */
    public static final Companion reader = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SkiReviewLaunchArgs fromIntent(Intent intent) {
            final SkiReviewLaunchArgs launchArgs =
                    (SkiReviewLaunchArgs) intent.getParcelableExtra("ski review args");
            // Throws if the intent carries no args under this key, for example when the activity
            // was started without going through launch.
            Intrinsics.checkNotNull(launchArgs);
            return launchArgs;
        }
    }
}
