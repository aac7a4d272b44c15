/*
 * Defines a closed family of Parcelable value types; the private constructor admits only the six
 * nested subclasses. Each subclass holds final fields, defines equals, hashCode and toString over
 * all of them, and has its own creator, a stateless singleton INSTANCE that a static block assigns
 * to CREATOR. Every writeToParcel writes fields only, with no tag naming the subclass, so a parcel
 * can be read back only through the CREATOR of the subclass that wrote it. Nested objects are
 * written inline through their own writeToParcel, except in ContentBox, which uses
 * writeParcelable.
 */
package se.braleria.weatherapp.ui.forecast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI;
import se.braleria.weatherapp.data.network.forecast.PlaceUI;
import se.braleria.weatherapp.data.network.warnings.PlaceWarningsData;

public abstract class ForecastNotification
  implements Parcelable
{
  /**
   * Private, so only the classes nested here can extend ForecastNotification, which fixes the set
   * of kinds to the six below.
   */
  private ForecastNotification()
  {
  }

  /**
   * Holds a list of pollen types plus station id, station name and an optional sponsor logo URL.
   */
  public static final class Pollen extends ForecastNotification
  {
    public static final Parcelable.Creator<Pollen> CREATOR;
    private final String sponsorLogoUrl;
    private final String stationId;
    private final String stationName;
    /**
     * Fully qualified because this nested class is also named Pollen, so the short name here would
     * mean ForecastNotification.Pollen.
     */
    private final List<se.braleria.weatherapp.data.network.pollen.Pollen> types;

    static
    {
      // All Pollen values share one stateless creator instance, and Android reads this CREATOR
      // field when unmarshalling.
      CREATOR = ForecastNotification.Pollen.PollenCreator.INSTANCE;
    }

    /**
     * types, stationId and stationName must be non-null: hashCode dereferences all three and
     * writeToParcel dereferences types. Only sponsorLogoUrl is treated as nullable.
     */
    public Pollen(List<se.braleria.weatherapp.data.network.pollen.Pollen> types, String stationId, String stationName, String sponsorLogoUrl)
    {
      super();
      this.types = types;
      this.stationId = stationId;
      this.stationName = stationName;
      this.sponsorLogoUrl = sponsorLogoUrl;
    }

    public final String getSponsorLogoUrl()
    {
      return this.sponsorLogoUrl;
    }

    public final String getStationId()
    {
      return this.stationId;
    }

    public final String getStationName()
    {
      return this.stationName;
    }

    public final List<se.braleria.weatherapp.data.network.pollen.Pollen> getTypes()
    {
      return this.types;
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
      if (!(o instanceof ForecastNotification.Pollen))
        return false;
      ForecastNotification.Pollen other = (ForecastNotification.Pollen)o;
      if (!Objects.equals(this.types, other.types))
        return false;
      if (!Objects.equals(this.stationId, other.stationId))
        return false;
      if (!Objects.equals(this.stationName, other.stationName))
        return false;
      return Objects.equals(this.sponsorLogoUrl, other.sponsorLogoUrl);
    }

    @Override
    public int hashCode()
    {
      // For types hash t, id hash s, name hash n and a null logo, the result is ((31t + s)·31 +
      // n)·31 = 29791t + 961s + 31n, plus 0 for the logo, with int overflow wrapping.
      int result = ((this.types.hashCode() * 31 + this.stationId.hashCode()) * 31 + this.stationName.hashCode()) * 31;
      return result + (this.sponsorLogoUrl == null ? 0 : this.sponsorLogoUrl.hashCode());
    }

    @Override
    public String toString()
    {
      return "Pollen(types=" + this.types + ", stationId=" + this.stationId + ", stationName=" + this.stationName
        + ", sponsorLogoUrl=" + this.sponsorLogoUrl + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      Intrinsics.checkNotNullParameter(out, "out");
      // Layout: count, that many pollen records, then the id, name and logo strings; PollenCreator
      // reads the same sequence.
      out.writeInt(this.types.size());
      for (se.braleria.weatherapp.data.network.pollen.Pollen pollen : this.types)
        pollen.writeToParcel(out, flags);
      out.writeString(this.stationId);
      out.writeString(this.stationName);
      out.writeString(this.sponsorLogoUrl);
    }

    static final class PollenCreator
      implements Parcelable.Creator<ForecastNotification.Pollen>
    {
      public static final PollenCreator INSTANCE = new PollenCreator();

      public final ForecastNotification.Pollen createFromParcel(Parcel parcel)
      {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int size = parcel.readInt();
        // A negative count makes the ArrayList constructor throw; zero reads no records and goes
        // straight to the strings.
        ArrayList types = new ArrayList(size);
        for (int i = 0; i != size; i++)
          types.add(se.braleria.weatherapp.data.network.pollen.Pollen.CREATOR.createFromParcel(parcel));
        // Java evaluates arguments left to right, so the three readString calls fill stationId,
        // stationName and sponsorLogoUrl in the order they were written.
        return new ForecastNotification.Pollen(types, parcel.readString(), parcel.readString(), parcel.readString());
      }

      public final ForecastNotification.Pollen[] newArray(int size)
      {
        return new ForecastNotification.Pollen[size];
      }
    }
  }

  public static final class Travel extends ForecastNotification
  {
    public static final Parcelable.Creator<Travel> CREATOR;
    private final String sponsorLogoUrl;

    static
    {
      CREATOR = ForecastNotification.Travel.TravelCreator.INSTANCE;
    }

    /**
     * The only field may be null, and equals and hashCode both accept that.
     */
    public Travel(String sponsorLogoUrl)
    {
      super();
      this.sponsorLogoUrl = sponsorLogoUrl;
    }

    public final String getSponsorLogoUrl()
    {
      return this.sponsorLogoUrl;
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
      if (!(o instanceof ForecastNotification.Travel))
        return false;
      ForecastNotification.Travel other = (ForecastNotification.Travel)o;
      return Objects.equals(this.sponsorLogoUrl, other.sponsorLogoUrl);
    }

    @Override
    public int hashCode()
    {
      // A null logo hashes to 0, so two Travel values with no logo are equal and hash alike.
      return this.sponsorLogoUrl == null ? 0 : this.sponsorLogoUrl.hashCode();
    }

    @Override
    public String toString()
    {
      return "Travel(sponsorLogoUrl=" + this.sponsorLogoUrl + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      Intrinsics.checkNotNullParameter(out, "out");
      // The whole parcel is one string, which may be null; readString in TravelCreator gives it
      // back as null.
      out.writeString(this.sponsorLogoUrl);
    }

    static final class TravelCreator
      implements Parcelable.Creator<ForecastNotification.Travel>
    {
      public static final TravelCreator INSTANCE = new TravelCreator();

      public final ForecastNotification.Travel createFromParcel(Parcel parcel)
      {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return new ForecastNotification.Travel(parcel.readString());
      }

      public final ForecastNotification.Travel[] newArray(int size)
      {
        return new ForecastNotification.Travel[size];
      }
    }
  }

  /**
   * Ski and Swim have the same fields and the same parcel layout, so nothing in the bytes tells
   * them apart; the creator used to read decides the type.
   */
  public static final class Ski extends ForecastNotification
  {
    public static final Parcelable.Creator<Ski> CREATOR;
    private final PlaceUI placeUI;
    private final String sponsorLogoUrl;

    static
    {
      CREATOR = ForecastNotification.Ski.SkiCreator.INSTANCE;
    }

    public Ski(PlaceUI placeUI, String sponsorLogoUrl)
    {
      super();
      this.placeUI = placeUI;
      this.sponsorLogoUrl = sponsorLogoUrl;
    }

    public final PlaceUI getPlaceUI()
    {
      return this.placeUI;
    }

    public final String getSponsorLogoUrl()
    {
      return this.sponsorLogoUrl;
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
      if (!(o instanceof ForecastNotification.Ski))
        return false;
      ForecastNotification.Ski other = (ForecastNotification.Ski)o;
      if (!Objects.equals(this.placeUI, other.placeUI))
        return false;
      return Objects.equals(this.sponsorLogoUrl, other.sponsorLogoUrl);
    }

    @Override
    public int hashCode()
    {
      // placeUI must be non-null here. With placeUI hash h and logo hash g the result is 31h + g,
      // or just 31h when there is no logo.
      int result = this.placeUI.hashCode() * 31;
      return result + (this.sponsorLogoUrl == null ? 0 : this.sponsorLogoUrl.hashCode());
    }

    @Override
    public String toString()
    {
      return "Ski(placeUI=" + this.placeUI + ", sponsorLogoUrl=" + this.sponsorLogoUrl + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      Intrinsics.checkNotNullParameter(out, "out");
      // placeUI is written inline before the logo string, which is why SkiCreator reads the
      // PlaceUI record first.
      this.placeUI.writeToParcel(out, flags);
      out.writeString(this.sponsorLogoUrl);
    }

    static final class SkiCreator
      implements Parcelable.Creator<ForecastNotification.Ski>
    {
      public static final SkiCreator INSTANCE = new SkiCreator();

      public final ForecastNotification.Ski createFromParcel(Parcel parcel)
      {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Arguments are read left to right, so the PlaceUI record is consumed before the logo
        // string, matching writeToParcel.
        return new ForecastNotification.Ski(PlaceUI.CREATOR.createFromParcel(parcel), parcel.readString());
      }

      public final ForecastNotification.Ski[] newArray(int size)
      {
        return new ForecastNotification.Ski[size];
      }
    }
  }

  public static final class Swim extends ForecastNotification
  {
    public static final Parcelable.Creator<Swim> CREATOR;
    private final PlaceUI placeUI;
    private final String sponsorLogoUrl;

    static
    {
      CREATOR = ForecastNotification.Swim.SwimCreator.INSTANCE;
    }

    /**
     * As in Ski, placeUI must be non-null for hashCode and writeToParcel, while sponsorLogoUrl may
     * be null.
     */
    public Swim(PlaceUI placeUI, String sponsorLogoUrl)
    {
      super();
      this.placeUI = placeUI;
      this.sponsorLogoUrl = sponsorLogoUrl;
    }

    public final PlaceUI getPlaceUI()
    {
      return this.placeUI;
    }

    public final String getSponsorLogoUrl()
    {
      return this.sponsorLogoUrl;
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
      if (!(o instanceof ForecastNotification.Swim))
        return false;
      ForecastNotification.Swim other = (ForecastNotification.Swim)o;
      if (!Objects.equals(this.placeUI, other.placeUI))
        return false;
      return Objects.equals(this.sponsorLogoUrl, other.sponsorLogoUrl);
    }

    @Override
    public int hashCode()
    {
      int result = this.placeUI.hashCode() * 31;
      // Same scheme as Ski: 31 times the placeUI hash plus the logo hash, or plus 0 when the logo
      // is null.
      return result + (this.sponsorLogoUrl == null ? 0 : this.sponsorLogoUrl.hashCode());
    }

    @Override
    public String toString()
    {
      return "Swim(placeUI=" + this.placeUI + ", sponsorLogoUrl=" + this.sponsorLogoUrl + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      Intrinsics.checkNotNullParameter(out, "out");
      this.placeUI.writeToParcel(out, flags);
      // Same order as Ski, the PlaceUI record and then the logo string, so SwimCreator reads them
      // in that order.
      out.writeString(this.sponsorLogoUrl);
    }

    static final class SwimCreator
      implements Parcelable.Creator<ForecastNotification.Swim>
    {
      public static final SwimCreator INSTANCE = new SwimCreator();

      public final ForecastNotification.Swim createFromParcel(Parcel parcel)
      {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return new ForecastNotification.Swim(PlaceUI.CREATOR.createFromParcel(parcel), parcel.readString());
      }

      public final ForecastNotification.Swim[] newArray(int size)
      {
        return new ForecastNotification.Swim[size];
      }
    }
  }

  public static final class Warning extends ForecastNotification
  {
    public static final Parcelable.Creator<Warning> CREATOR;
    private final PlaceWarningsData warnings;

    static
    {
      CREATOR = ForecastNotification.Warning.WarningCreator.INSTANCE;
    }

    /**
     * warnings must be non-null, since hashCode and writeToParcel call it directly.
     */
    public Warning(PlaceWarningsData warnings)
    {
      super();
      this.warnings = warnings;
    }

    public final PlaceWarningsData getWarnings()
    {
      return this.warnings;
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
      if (!(o instanceof ForecastNotification.Warning))
        return false;
      ForecastNotification.Warning other = (ForecastNotification.Warning)o;
      return Objects.equals(this.warnings, other.warnings);
    }

    @Override
    public int hashCode()
    {
      return this.warnings.hashCode();
    }

    @Override
    public String toString()
    {
      return "Warning(warnings=" + this.warnings + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      Intrinsics.checkNotNullParameter(out, "out");
      // The parcel is exactly the PlaceWarningsData layout with no header, and WarningCreator
      // reads it back through PlaceWarningsData.CREATOR.
      this.warnings.writeToParcel(out, flags);
    }

    static final class WarningCreator
      implements Parcelable.Creator<ForecastNotification.Warning>
    {
      public static final WarningCreator INSTANCE = new WarningCreator();

      public final ForecastNotification.Warning createFromParcel(Parcel parcel)
      {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return new ForecastNotification.Warning(PlaceWarningsData.CREATOR.createFromParcel(parcel));
      }

      public final ForecastNotification.Warning[] newArray(int size)
      {
        return new ForecastNotification.Warning[size];
      }
    }
  }

  public static final class ContentBox extends ForecastNotification
  {
    public static final Parcelable.Creator<ContentBox> CREATOR;
    private final ContentBoxUI contentBoxUI;

    static
    {
      CREATOR = ForecastNotification.ContentBox.ContentBoxCreator.INSTANCE;
    }

    /**
     * contentBoxUI must be non-null for hashCode, which dereferences it; equals and toString
     * accept null.
     */
    public ContentBox(ContentBoxUI contentBoxUI)
    {
      super();
      this.contentBoxUI = contentBoxUI;
    }

    public final ContentBoxUI getContentBoxUI()
    {
      return this.contentBoxUI;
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
      if (!(o instanceof ForecastNotification.ContentBox))
        return false;
      ForecastNotification.ContentBox other = (ForecastNotification.ContentBox)o;
      return Objects.equals(this.contentBoxUI, other.contentBoxUI);
    }

    @Override
    public int hashCode()
    {
      return this.contentBoxUI.hashCode();
    }

    @Override
    public String toString()
    {
      return "ContentBox(contentBoxUI=" + this.contentBoxUI + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      Intrinsics.checkNotNullParameter(out, "out");
      // Unlike the other subclasses, which write nested objects inline, writeParcelable records
      // the concrete class name before the content, so the reader does not need to know the exact
      // ContentBoxUI type in advance.
      out.writeParcelable(this.contentBoxUI, flags);
    }

    static final class ContentBoxCreator
      implements Parcelable.Creator<ForecastNotification.ContentBox>
    {
      public static final ContentBoxCreator INSTANCE = new ContentBoxCreator();

      public final ForecastNotification.ContentBox createFromParcel(Parcel parcel)
      {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The class loader of ContentBox is passed so readParcelable can load the class named in
        // the parcel; the result is then cast to ContentBoxUI.
        return new ForecastNotification.ContentBox((ContentBoxUI)parcel.readParcelable(ForecastNotification.ContentBox.class.getClassLoader()));
      }

      public final ForecastNotification.ContentBox[] newArray(int size)
      {
        return new ForecastNotification.ContentBox[size];
      }
    }
  }
}
