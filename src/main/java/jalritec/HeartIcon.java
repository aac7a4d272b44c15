/*
 * Single-constant enum that pairs a heart drawable with numeric id 0 and a name. Constructor
 * arguments come in the order resource id, numeric id, name, and ENTRIES is built once from
 * values().
 */
package jalritec;

import se.braleria.weatherapp.R;

public enum HeartIcon {
  HEART(R.drawable.favourite_generic_heart, 0, "")
  ;

  private final int id;
  private final String iconName;
  private final int resId;

  private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  HeartIcon(final int resId, final int id, final String iconName) {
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
