/*
 * Winter-themed favourite icons that link drawables to ids 22 through 27 and descriptive names;
 * these are the highest ids among the four icon enums.
 */
package jalritec;

import se.braleria.weatherapp.R;

public enum WinterIcon {
  SKI_TRICK(R.drawable.favourite_winter_ski_trick, 22, "winter ski trick"),
  SKI_JUMP(R.drawable.favourite_winter_ski_jump, 23, "winter ski jump"),
  SNOW_FLAKE(R.drawable.favourite_winter_snow_flake, 24, "winter snow flake"),
  SKIER(R.drawable.favourite_winter_skier, 25, "winter skier"),
  MOUNTAIN(R.drawable.favourite_winter_mountain, 26, "winter mountain"),
  SNOWBOARD(R.drawable.favourite_winter_snowboard, 27, "winter snowboard");

  private final int id;
  private final String iconName;
  private final int resId;

  private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  /**
   * Constants pass the resource id first, then the numeric id and the name; getId returns the
   * numeric id and getResId returns the drawable reference.
   */
  WinterIcon(final int resId, final int id, final String iconName) {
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
