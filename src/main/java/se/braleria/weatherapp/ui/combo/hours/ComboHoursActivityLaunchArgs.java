/*
 * Carries the data for the combo hours screen between screens: a ComboHoursData value holding a
 * place name, a list of days, optional providers, PulsePlaceData and an optional clicked day.
 * launch puts only that inner value into an Intent extra under "key_combo_hour_data" and starts
 * ComboHoursActivity through Anko. On the receiving side, Companion.fromIntent reads the same key
 * back and wraps it again. The wrapper is itself Parcelable but writes only the inner value's
 * bytes, so ComboHoursData.writeToParcel and ComboHoursDataCreator must keep their field orders
 * identical.
 */
package se.braleria.weatherapp.ui.combo.hours;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import se.braleria.weatherapp.data.network.combo.Day;
import se.braleria.weatherapp.data.network.combo.Providers;
import se.braleria.weatherapp.util.analytics.pulse.model.PulsePlaceData;
import se.braleria.weatherapp.util.navigation.LaunchArgs;

public final class ComboHoursActivityLaunchArgs
  implements LaunchArgs
{
  /**
   * Holds fromIntent, the receiving side of launch; the Companion constructor is private, so this
   * is the only instance.
   */
  public static final ComboHoursActivityLaunchArgs.Companion companion = new ComboHoursActivityLaunchArgs.Companion();
  /**
   * Android looks up this static field by name when rebuilding the object from a Parcel; the
   * static block below assigns it.
   */
  public static final Parcelable.Creator<ComboHoursActivityLaunchArgs> CREATOR;
  private final ComboHoursActivityLaunchArgs.ComboHoursData comboHoursData;

  static
  {
    CREATOR = (Parcelable.Creator)new ComboHoursActivityLaunchArgs.ComboHoursActivityLaunchArgsCreator();
  }

  /**
   * A null argument throws at once through the Kotlin null check, so comboHoursData is never null
   * after construction.
   */
  public ComboHoursActivityLaunchArgs(ComboHoursActivityLaunchArgs.ComboHoursData comboHoursData)
  {
    Intrinsics.checkNotNullParameter(comboHoursData, "comboHoursData");
    this.comboHoursData = comboHoursData;
  }

  public final ComboHoursActivityLaunchArgs.ComboHoursData getComboHoursData()
  {
    return this.comboHoursData;
  }

  @Override
  public void launch(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    // The extra key must match the one read in Companion.fromIntent, and only the inner
    // ComboHoursData is sent, not this wrapper.
    AnkoInternals.internalStartActivity(context, ComboHoursActivity.class, new Pair[] { TuplesKt.to("key_combo_hour_data", this.comboHoursData) });
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    Intrinsics.checkNotNullParameter(out, "out");
    // The wrapper writes no bytes of its own, so its parcel layout is exactly that of
    // ComboHoursData, which lets the creator below read it straight through
    // ComboHoursData.CREATOR.
    this.comboHoursData.writeToParcel(out, flags);
  }

  public static final class ComboHoursActivityLaunchArgsCreator
    implements Parcelable.Creator<ComboHoursActivityLaunchArgs>
  {
    public final ComboHoursActivityLaunchArgs createFromParcel(Parcel parcel)
    {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new ComboHoursActivityLaunchArgs(ComboHoursActivityLaunchArgs.ComboHoursData.CREATOR.createFromParcel(parcel));
    }

    public final ComboHoursActivityLaunchArgs[] newArray(int size)
    {
      return new ComboHoursActivityLaunchArgs[size];
    }
  }

  public static final class ComboHoursData
    implements Parcelable
  {
    public static final Parcelable.Creator<ComboHoursData> CREATOR = (Parcelable.Creator)new ComboHoursDataCreator();
    /**
     * clickedDay is the one field that can change after construction, through setClickedDay;
     * equals and hashCode include it, so changing it while the object sits in a hash-based
     * collection breaks lookups.
     */
    private Day clickedDay;
    private final List<Day> days;
    private final String placeName;
    private final PulsePlaceData pulsePlaceData;
    private final Providers providers;

    /**
     * There are no null checks here, but days and pulsePlaceData must be non-null because hashCode
     * and writeToParcel dereference them; placeName, providers and clickedDay are handled as
     * nullable.
     */
    public ComboHoursData(String placeName, List<Day> days, Providers providers, PulsePlaceData pulsePlaceData, Day clickedDay)
    {
      this.placeName = placeName;
      this.days = days;
      this.providers = providers;
      this.pulsePlaceData = pulsePlaceData;
      this.clickedDay = clickedDay;
    }

    public final Day getClickedDay()
    {
      return this.clickedDay;
    }

    public final List<Day> getDays()
    {
      return this.days;
    }

    public final String getPlaceName()
    {
      return this.placeName;
    }

    public final Providers getProviders()
    {
      return this.providers;
    }

    public final PulsePlaceData getPulsePlaceData()
    {
      return this.pulsePlaceData;
    }

    public final void setClickedDay(Day clickedDay)
    {
      this.clickedDay = clickedDay;
    }

    @Override
    public int describeContents()
    {
      return 0;
    }

    @Override
    public boolean equals(Object o)
    {
      if (this == o)
        return true;
      if (!(o instanceof ComboHoursData))
        return false;
      ComboHoursData other = (ComboHoursData)o;
      if (!Objects.equals(this.placeName, other.placeName))
        return false;
      if (!Objects.equals(this.days, other.days))
        return false;
      if (!Objects.equals(this.providers, other.providers))
        return false;
      if (!Objects.equals(this.pulsePlaceData, other.pulsePlaceData))
        return false;
      return Objects.equals(this.clickedDay, other.clickedDay);
    }

    @Override
    public int hashCode()
    {
      // Null nullable fields add 0. With placeName, providers and clickedDay null, days hash d and
      // pulsePlaceData hash p, the steps give 31d, then (31d·31 + p)·31, so 29791d + 31p in total,
      // wrapping on int overflow.
      int result = ((this.placeName == null ? 0 : this.placeName.hashCode()) * 31 + this.days.hashCode()) * 31;
      result = ((result + (this.providers == null ? 0 : this.providers.hashCode())) * 31 + this.pulsePlaceData.hashCode()) * 31;
      return result + (this.clickedDay == null ? 0 : this.clickedDay.hashCode());
    }

    @Override
    public String toString()
    {
      return "ComboHoursData(placeName=" + this.placeName + ", days=" + this.days + ", providers=" + this.providers
        + ", pulsePlaceData=" + this.pulsePlaceData + ", clickedDay=" + this.clickedDay + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      Intrinsics.checkNotNullParameter(out, "out");
      // Layout: place name, day count, that many Day records, flag plus providers, pulsePlaceData,
      // flag plus clickedDay; createFromParcel must read in this same order or every later field
      // is misread.
      out.writeString(this.placeName);
      out.writeInt(this.days.size());
      for (Day day : this.days)
        day.writeToParcel(out, flags);
      // a leading 0 marks a missing optional value, 1 a present one
      if (this.providers == null)
      {
        out.writeInt(0);
      }
      else
      {
        out.writeInt(1);
        this.providers.writeToParcel(out, flags);
      }
      // This field is written without a presence flag, so a null value throws here instead of
      // being encoded.
      this.pulsePlaceData.writeToParcel(out, flags);
      if (this.clickedDay == null)
      {
        out.writeInt(0);
      }
      else
      {
        out.writeInt(1);
        this.clickedDay.writeToParcel(out, flags);
      }
    }

    public static final class ComboHoursDataCreator
      implements Parcelable.Creator<ComboHoursActivityLaunchArgs.ComboHoursData>
    {
      public final ComboHoursActivityLaunchArgs.ComboHoursData createFromParcel(Parcel parcel)
      {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String placeName = parcel.readString();
        int size = parcel.readInt();
        // The count comes from the parcel; a negative value makes the ArrayList constructor throw,
        // and zero gives an empty list with no Day reads.
        ArrayList days = new ArrayList(size);
        for (int i = 0; i != size; i++)
          days.add(Day.CREATOR.createFromParcel(parcel));
        Providers providers;
        // Zero means the providers record was left out, and any other value means it follows,
        // matching the 0/1 flag written in writeToParcel.
        if (parcel.readInt() == 0)
          providers = null;
        else
          providers = Providers.CREATOR.createFromParcel(parcel);
        PulsePlaceData pulsePlaceData = PulsePlaceData.CREATOR.createFromParcel(parcel);
        Day clickedDay;
        // Same flag rule as providers, tested the other way round: a non-zero value means a Day
        // record follows.
        if (parcel.readInt() != 0)
          clickedDay = Day.CREATOR.createFromParcel(parcel);
        else
          clickedDay = null;
        return new ComboHoursActivityLaunchArgs.ComboHoursData(placeName, days, providers, pulsePlaceData, clickedDay);
      }

      public final ComboHoursActivityLaunchArgs.ComboHoursData[] newArray(int size)
      {
        return new ComboHoursActivityLaunchArgs.ComboHoursData[size];
      }
    }
  }

  public static final class Companion
  {
    private Companion()
    {
    }

    public final ComboHoursActivityLaunchArgs fromIntent(Intent intent)
    {
      Intrinsics.checkNotNullParameter(intent, "intent");
      // getParcelableExtra yields null when the key is absent, and checkNotNull then throws
      // NullPointerException, so an Intent not built by launch fails here rather than later in the
      // screen.
      ComboHoursActivityLaunchArgs.ComboHoursData comboHoursData = (ComboHoursActivityLaunchArgs.ComboHoursData)intent.getParcelableExtra("key_combo_hour_data");
      Intrinsics.checkNotNull(comboHoursData);
      return new ComboHoursActivityLaunchArgs(comboHoursData);
    }
  }
}
