package com.oblera.pulse.tracker.internal.utils;

/**
 * Utility class for making assertions.
 *
 * If any of the methods fail, an {@link AssertionError} is thrown.
 *
 */
public final class AssertionUtils {

    private AssertionUtils() {
    }

    /**
     * Fails a test.
     *
     * @deprecated use {@link #fail(String)} instead.
     */
    @Deprecated
    public static void fail() {
        throw new AssertionError();
    }

    /**
     * Fails a test with the given message.
     *
     * @param message the identifying message for the {@link AssertionError} or {@code null}
     */
    public static void fail(String message) {
        if (message != null) {
            throw new AssertionError(message);
        }

        throw new AssertionError();
    }

    /**
     * Asserts that two objects are equal. If they are not an {@link AssertionError} is thrown
     * with the given message.
     *
     * @param message the identifying message for the {@link AssertionError} or {@code null}
     * @param expected expected value
     * @param actual actual value
     */
    public static void assertEquals(String message, Object expected, Object actual) {
        if (ObjectUtils.equals(expected, actual)) {
            return;
        }

        if (message != null) {
            throw new AssertionError(message);
        }

        throw new AssertionError();
    }

    /**
     * Asserts that two objects are not equal. If they are an {@link AssertionError} is thrown
     * with the given message.
     *
     * @param message the identifying message for the {@link AssertionError} or {@code null}
     * @param expected expected value
     * @param actual actual value
     */
    public static void assertNotEquals(String message, Object expected, Object actual) {
        if (!ObjectUtils.equals(expected, actual)) {
            return;
        }

        if (message != null) {
            throw new AssertionError(message);
        }

        throw new AssertionError();
    }

    /**
     * Asserts that a condition is true. If it isn't an {@link AssertionError} is thrown with the
     * given message.
     *
     * @param message the identifying message for the {@link AssertionError} or {@code null}
     * @param condition condition to be checked
     */
    public static void assertTrue(String message, boolean condition) {
        if (condition) {
            return;
        }

        if (message != null) {
            throw new AssertionError(message);
        }

        throw new AssertionError();
    }

    /**
     * Asserts that a condition is false. If it isn't an {@link AssertionError} is thrown with the
     * given message.
     *
     * @param message the identifying message for the {@link AssertionError} or {@code null}
     * @param condition condition to be checked
     */
    public static void assertFalse(String message, boolean condition) {
        if (!condition) {
            return;
        }

        if (message != null) {
            throw new AssertionError(message);
        }

        throw new AssertionError();
    }

    /**
     * Asserts that an object isn't null. If it is an {@link AssertionError} is thrown with the
     * given message.
     *
     * @param message the identifying message for the {@link AssertionError} or {@code null}
     * @param object Object to check or {@code null}
     */
    public static void assertNotNull(String message, Object object) {
        if (object != null) {
            return;
        }

        if (message != null) {
            throw new AssertionError(message);
        }

        throw new AssertionError();
    }

    /**
     * Asserts that an object is null. If it isn't an {@link AssertionError} is thrown with the
     * given message.
     *
     * @param message the identifying message for the {@link AssertionError} or {@code null}
     * @param object Object to check or {@code null}
     */
    public static void assertNull(String message, Object object) {
        if (object == null) {
            return;
        }

        if (message != null) {
            throw new AssertionError(message);
        }

        throw new AssertionError();
    }

    /**
     * Asserts that two objects are equal.
     *
     * @deprecated use {@link #assertEquals(String, Object, Object)} instead.
     */
    @Deprecated
    public static void assertEquals(Object expected, Object actual) {
        if (!ObjectUtils.equals(expected, actual)) {
            throw new AssertionError();
        }
    }

    /**
     * Asserts that a condition is true.
     *
     * @deprecated use {@link #assertTrue(String, boolean)} instead.
     */
    @Deprecated
    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    /**
     * Asserts that an object is null.
     *
     * @deprecated use {@link #assertNull(String, Object)} instead.
     */
    @Deprecated
    public static void assertNull(Object object) {
        if (object != null) {
            throw new AssertionError();
        }
    }

    /**
     * Asserts that an object is not null.
     *
     * @deprecated use {@link #assertNotNull(String, Object)} instead.
     */
    @Deprecated
    public static void assertNotNull(Object object) {
        if (object == null) {
            throw new AssertionError();
        }
    }

    /**
     * Asserts that a condition is false.
     *
     * @deprecated use {@link #assertFalse(String, boolean)} instead.
     */
    @Deprecated
    public static void assertFalse(boolean condition) {
        if (condition) {
            throw new AssertionError();
        }
    }

    /**
     * Asserts that two objects are not equal.
     *
     * @deprecated use {@link #assertNotEquals(String, Object, Object)} instead.
     */
    @Deprecated
    public static void assertNotEquals(Object expected, Object actual) {
        if (ObjectUtils.equals(expected, actual)) {
            throw new AssertionError();
        }
    }
}
