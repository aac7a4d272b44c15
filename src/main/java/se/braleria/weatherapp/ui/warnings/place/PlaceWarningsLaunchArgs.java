/*
 * Carries what the place-warnings screen needs: the loaded PlaceWarningsData and a flag for
 * showing the go-to item. launch puts both into intent extras under KEY_DATA and KEY_GOTO, and
 * Companion.fromIntent reads them back for PlaceWarningsActivity. The Parcelable form writes the
 * data body first, then the flag as an int.
 */
package se.braleria.weatherapp.ui.warnings.place;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import se.braleria.weatherapp.data.network.warnings.PlaceWarningsData;
import se.braleria.weatherapp.util.navigation.LaunchArgs;

public final class PlaceWarningsLaunchArgs implements LaunchArgs {

  /**
   * The extra keys are shared by launch and fromIntent; changing one side alone loses that value
   * on the other.
   */
  private static final String KEY_DATA = "key_data";

  private static final String KEY_GOTO = "key_goto";

  public static final Companion Companion = new Companion();

  public static final Parcelable.Creator<PlaceWarningsLaunchArgs> CREATOR =
      new Parcelable.Creator<PlaceWarningsLaunchArgs>() {
        @Override
        public final PlaceWarningsLaunchArgs createFromParcel(Parcel parcel) {
          // Reads the data body first and the flag second, the order writeToParcel writes them;
          // any nonzero int counts as true.
          return new PlaceWarningsLaunchArgs(PlaceWarningsData.CREATOR.createFromParcel(parcel),
              parcel.readInt() != 0);
        }

        @Override
        public final PlaceWarningsLaunchArgs[] newArray(int size) {
          return new PlaceWarningsLaunchArgs[size];
        }
      };

  private final PlaceWarningsData placeWarningsData;

  private final boolean showGoToItem;

  public PlaceWarningsLaunchArgs(
      @NonNull PlaceWarningsData placeWarningsData,
      boolean showGoToItem) {
    super();
    this.placeWarningsData = placeWarningsData;
    this.showGoToItem = showGoToItem;
  }

  /** @return placeWarningsData */
  @NonNull
  public final PlaceWarningsData getPlaceWarningsData() {
    return this.placeWarningsData;
  }

  public final boolean getShowGoToItem() {
    return this.showGoToItem;
  }

  @Override
  public void launch(@NonNull Context context) {
    AnkoInternals.internalStartActivity(context, PlaceWarningsActivity.class,
        new Pair[]{
            TuplesKt.to(KEY_DATA, placeWarningsData),
            TuplesKt.to(KEY_GOTO, showGoToItem)});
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
    if (!(o instanceof PlaceWarningsLaunchArgs)) {
      return false;
    }
    PlaceWarningsLaunchArgs args = (PlaceWarningsLaunchArgs) o;
    if (!Objects.equals(placeWarningsData, args.placeWarningsData)) {
      return false;
    }
    return showGoToItem == args.showGoToItem;
  }

  @Override
  public int hashCode() {
    // Combines both fields as the data hash times 31 plus 1 or 0; a data hash of 10 with
    // showGoToItem true gives 311.
    return placeWarningsData.hashCode() * 31 + (showGoToItem ? 1 : 0);
  }

  @Override
  public String toString() {
    return "PlaceWarningsLaunchArgs(placeWarningsData=" + placeWarningsData
        + ", showGoToItem=" + showGoToItem + ")";
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    placeWarningsData.writeToParcel(out, flags);
    // The flag is written as 1 or 0 because CREATOR reads it back with readInt.
    out.writeInt(showGoToItem ? 1 : 0);
  }

  public static final class Companion {

    private Companion() {
      super();
    }

    @NonNull
    public final PlaceWarningsLaunchArgs fromIntent(@NonNull Intent intent) {
      PlaceWarningsData data = intent.getParcelableExtra(KEY_DATA);
      // Throws NullPointerException when the intent has no data under KEY_DATA.
      Objects.requireNonNull(data);
      // A missing go-to extra counts as true, so intents built without it still show the item.
      final var goToItem = intent.getBooleanExtra(KEY_GOTO, true);
      return new PlaceWarningsLaunchArgs(data, goToItem);
    }
  }
}
