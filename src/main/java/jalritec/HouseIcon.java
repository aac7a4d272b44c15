/*
 * Generic favourite icons, each linking a drawable resource to a numeric id and a descriptive
 * name. Ids here run from 1 to 10, after the heart icon's 0 and before the summer icons' 11, so
 * the four icon enums share one number range with no overlap.
 */
package jalritec;

import se.braleria.weatherapp.R;

public enum HouseIcon {
    HOUSE(R.drawable.favourite_generic_house, 1, "generic house"),
    HOUSE_BIG(R.drawable.favourite_generic_house_big, 2, "generic house big"),
    HOUSE_COUNTRY(R.drawable.favourite_generic_house_country, 3, "generic house country"),
    FOREST(R.drawable.favourite_generic_forest, 4, "generic forest"),
    TRAIN(R.drawable.favourite_generic_train, 5, "generic train"),
    HIKING(R.drawable.favourite_generic_hiking, 6, "generic hiking"),
    SUITCASE(R.drawable.favourite_generic_suitcase, 7, "generic suitcase"),
    SUN(R.drawable.favourite_generic_sun, 8, "generic sun"),
    CAR(R.drawable.favourite_generic_car, 9, "generic car"),
    UMBRELLA(R.drawable.favourite_generic_umbrella, 10, "generic umbrella");

    private final int id;
    private final String iconName;
    private final int resId;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Arguments come in the order resource id, numeric id, name, which is not the order the fields
     * are declared in; new constants must follow the constructor order.
     */
    HouseIcon(final int resId, final int id, final String iconName) {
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
