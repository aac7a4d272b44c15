/*
 * Carries the starting state for the area-warnings screen and turns it into navigation, either as
 * a direct activity start or as a PendingIntent with a built-up back stack. The state is one of
 * two Parcelable variants: FetchData holds an area id and text, and DataReady holds already loaded
 * AreaWarningsData. Both are stored under one intent extra. launch and createPendingIntent write
 * that extra, and Companion.fromIntent reads it back, so the key and the parcel layout must stay
 * in step across all three.
 */
package se.braleria.weatherapp.ui.warnings.area;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import se.braleria.weatherapp.data.network.warnings.AreaWarningsData;
import se.braleria.weatherapp.ui.main.MainActivity;
import se.braleria.weatherapp.ui.main.MainLaunchArgs;
import se.braleria.weatherapp.ui.more.MoreActivity;
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexActivity;
import se.braleria.weatherapp.util.navigation.LaunchArgs;

public final class AreaWarningsLaunchArgs implements LaunchArgs {

    public static final Companion Companion = new Companion();

    /**
     * Reads the state with readParcelable, which pairs with writeParcelable in writeToParcel: the
     * stored class name selects FetchData or DataReady, and this class's loader is passed so those
     * nested classes can be found.
     */
    public static final Parcelable.Creator<AreaWarningsLaunchArgs> CREATOR = new Parcelable.Creator<AreaWarningsLaunchArgs>() {
        @Override
        public final AreaWarningsLaunchArgs createFromParcel(Parcel parcel) {
            return new AreaWarningsLaunchArgs((InitialState) parcel.readParcelable(AreaWarningsLaunchArgs.class
                    .getClassLoader()));
        }

        @Override
        public final AreaWarningsLaunchArgs[] newArray(int size) {
            return new AreaWarningsLaunchArgs[size];
        }
    };

    /**
     * The single extra key shared by launch, createPendingIntent and fromIntent.
     */
    private static final String KEY_STATE = "key_state";

    /**
     * The private constructor keeps the set of states closed to the nested subclasses below.
     */
    public static abstract class InitialState implements Parcelable {
        private InitialState() {
        }

        public static final class FetchData extends InitialState {

            public static final Parcelable.Creator<FetchData> CREATOR = new Parcelable.Creator<FetchData>() {
                @Override
                public final FetchData createFromParcel(Parcel parcel) {
                    // Reads areaId and then text, the order writeToParcel writes them; changing
                    // one side alone would swap the two values.
                    return new FetchData(parcel.readString(), parcel.readString());
                }

                @Override
                public final FetchData[] newArray(int size) {
                    return new FetchData[size];
                }
            };

            private final String areaId;
            private final String text;

            public FetchData(final String areaId, final String text) {
                super();
                this.areaId = areaId;
                this.text = text;
            }

            public final String getAreaId() {
                return areaId;
            }

            public final String getText() {
                return text;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeString(areaId);
                out.writeString(text);
            }
        }

        public static final class DataReady extends InitialState {

            public static final Parcelable.Creator<DataReady> CREATOR = new Parcelable.Creator<DataReady>() {
                @Override
                public final DataReady createFromParcel(Parcel parcel) {
                    // Reads the AreaWarningsData body directly through its CREATOR with no
                    // class-name header, matching writeToParcel, which delegates straight to
                    // AreaWarningsData.
                    return new DataReady(AreaWarningsData.CREATOR.createFromParcel(parcel));
                }

                @Override
                public final DataReady[] newArray(int size) {
                    return new DataReady[size];
                }
            };

            private final AreaWarningsData areaWarningsData;

            public DataReady(final AreaWarningsData areaWarningsData) {
                super();
                this.areaWarningsData = areaWarningsData;
            }

            public final AreaWarningsData getAreaWarningsData() {
                return areaWarningsData;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                areaWarningsData.writeToParcel(out, flags);
            }
        }
    }

    private final InitialState initialState;

    public AreaWarningsLaunchArgs(final InitialState initialState) {
        this.initialState = initialState;
    }

    public final InitialState getInitialState() {
        return initialState;
    }

    @Override
    public void launch(final Context context) {
        // Starts AreaWarningsActivity with the state under KEY_STATE, which fromIntent later
        // requires.
        AnkoInternals.internalStartActivity(context, AreaWarningsActivity.class,
                new Pair[]{TuplesKt.to(KEY_STATE, initialState)});
    }

    /**
     * Builds a task stack so that Back from the area screen walks up through all warnings, the
     * more screen and the main screen. addParentStack first adds MainActivity's declared parents,
     * then each addNextIntent appends one level in order, ending with the area screen carrying the
     * state.
     */
    public final PendingIntent createPendingIntent(@NonNull final Context context) {
        final var builder = TaskStackBuilder.create(context);
        builder.addParentStack(MainActivity.class);
        builder.addNextIntent(MainLaunchArgs.IntentFactory.INSTANCE.createIntent(context));
        builder.addNextIntent(AnkoInternals.createIntent(context, MoreActivity.class, new Pair[0]));
        builder.addNextIntent(AnkoInternals.createIntent(context, WarningsIndexActivity.class, new Pair[0]));
        builder.addNextIntent(AnkoInternals.createIntent(context, AreaWarningsActivity.class,
                new Pair[]{TuplesKt.to(KEY_STATE, getInitialState())}));
        // The request code is the current time cut to its low 32 bits, so calls made in different
        // milliseconds get separate PendingIntents instead of one shared intent whose extras
        // FLAG_UPDATE_CURRENT would replace.
        return builder.getPendingIntent((int) System.currentTimeMillis(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AreaWarningsLaunchArgs)) {
            return false;
        }
        AreaWarningsLaunchArgs args = (AreaWarningsLaunchArgs) o;
        // Equality rests only on the state; neither subclass overrides equals, so two states match
        // only when they are the same object.
        return Objects.equals(initialState, args.initialState);
    }

    @Override
    public int hashCode() {
        return initialState.hashCode();
    }

    @Override
    public String toString() {
        return "AreaWarningsLaunchArgs(initialState=" + initialState + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the state's class name ahead of its fields so CREATOR can rebuild the right
        // subclass.
        out.writeParcelable(initialState, flags);
    }

    /** Kotlin callers reach the companion's reader through this, as the field and the class share the name. */
    @NonNull
    public static AreaWarningsLaunchArgs fromIntent(@NonNull final Intent intent) {
        return Companion.fromIntent(intent);
    }

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final AreaWarningsLaunchArgs fromIntent(@NonNull final Intent intent) {
            final InitialState state = intent.getParcelableExtra(KEY_STATE);
            // Throws NullPointerException when the intent has no state under KEY_STATE, so the
            // screen fails at once instead of holding a null state.
            return new AreaWarningsLaunchArgs(Objects.requireNonNull(state));
        }

    }
}
