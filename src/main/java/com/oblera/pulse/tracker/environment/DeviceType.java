/*
 * Maps each device category to a fixed string that getType returns; TV, for instance, yields
 * smart-tv rather than its constant name.
 */
package com.oblera.pulse.tracker.environment;

public enum DeviceType {

    MOBILE("mobile"),

    TABLET("tablet"),

    TV("smart-tv");

    private final String type;

    DeviceType(final String typeValue) {
        this.type = typeValue;
    }

    /**
     *
     * @return device type as String
     */
    public final String getType() {
        return type;
    }
}
