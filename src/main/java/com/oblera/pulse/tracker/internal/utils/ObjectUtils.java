package com.oblera.pulse.tracker.internal.utils;

/**
 * Utility class for general object handling.
 *
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * Checks whether two objects are equal, being both null equals to {@code true}.
     *
     * @param one An object to compare.
     * @param another An object to compare.
     * @return Whether the two objects can be considered equals, whose implications is decided by
     * {@code one#equals()}.
     */
    public static boolean equals(Object one, Object another) {
        return one == another || (one != null && one.equals(another));
    }

    /**
     * Checks an object is not null. If it is a {@link NullPointerException} is thrown.
     *
     * @param obj object to be checked.
     * @return the object passed as parameter if it is not {@code null}.
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

}
