/*
 * Summer-themed favourite icons that link drawables to numeric ids 11 through 21 and descriptive
 * names, starting after the house icons' 10 and ending before the winter icons' 22.
 */
package jalritec;

import se.braleria.weatherapp.R;

public enum SummerIcon {
  BIKE(R.drawable.favourite_summer_bike, 11, "summer bike"),
  PICNIC(R.drawable.favourite_summer_picnic, 12, "summer picnic"),
  SAIL_BOAT(R.drawable.favourite_summer_sail_boat, 13, "summer sailboat"),
  SWIMMER(R.drawable.favourite_summer_swimmer, 14, "summer swimmer"),
  SWIM_LADDER(R.drawable.favourite_summer_swim_ladder, 15, "summer swim ladder"),
  BARBECUE(R.drawable.favourite_summer_barbecue, 16, "summer barbecue"),
  MOTORBOAT(R.drawable.favourite_summer_motorboat, 17, "summer motorboat"),
  BEACH_UMBRELLA(R.drawable.favourite_summer_beach_umbrella, 18, "summer beach umbrella"),
  FISHING(R.drawable.favourite_summer_fishing, 19, "summer fishing"),
  SUNGLASSES(R.drawable.favourite_summer_sunglasses, 20, "summer sunglasses"),
  GOLF(R.drawable.favourite_summer_golf, 21, "summer golf");

  private final int id;
  private final String iconName;
  private final int resId;

  /**
   * Built once during class initialization from values(); getEntries returns this same object on
   * every call.
   */
  private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  /**
   * Parameters come in the order resource id, numeric id, name, which matches the constants above
   * but not the order of the field declarations.
   */
  SummerIcon(final int resId, final int id, final String iconName) {
    this.resId = resId;
    this.id = id;
    this.iconName = iconName;
  }

  public static kotlin.enums.EnumEntries getEntries() {
    return ENTRIES;
  }

  public final String getIconName() {
    return this.iconName;
  }

  public final int getId() {
    return this.id;
  }

  public final int getResId() {
    return this.resId;
  }
}
