/*
 * Eight targeting-key constants, each mapped to a fixed key string returned by getValue. All eight
 * strings share one prefix, and $ENTRIES holds the constants as a read-only list in declaration
 * order.
 */
package app.ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SchemaTargetingKey {
    CountryCode("aa-sch-country_code"),
    Publisher("aa-sch-publisher"),
    SupplyType("aa-sch-supply_type"),
    InventoryType("aa-sch-inventory_type"),
    PageType("aa-sch-page_type"),
    PpIdUserHash("aa-sch-schuserhash"),
    PpIdEnvHash("aa-sch-schenvhash"),
    TCFConsent("aa-sch-cmp_advertising");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    SchemaTargetingKey(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
