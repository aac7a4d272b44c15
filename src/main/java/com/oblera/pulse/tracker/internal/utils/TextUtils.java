package com.oblera.pulse.tracker.internal.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Utility class for string processing.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * Returns the byte length for a specific charset.
     * @param string The string.
     * @param charset The charset.
     * @return The length of the string in bytes for the charset specified.
     */
    public static int getByteLength(String string, Charset charset) {
        if (string != null) {
            return string.getBytes(charset).length;
        }

        return 0;
    }

    /**
     * Check if a string is empty.
     * @param string The string.
     * @return Whether or not the string is null or empty.
     */
    public static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    /**
     * Checks whether a string can be considered as a valid base URL, being a valid URL and ending
     * with "/".
     *
     * @param baseUrl A string to be considered as a base URL.
     * @return Whether the given input is a valid base url.
     */
    public static boolean isValidBaseUrl(String baseUrl) {
        try {
            new URL(baseUrl);
        } catch (MalformedURLException ex) {
            return false;
        }

        return baseUrl.endsWith("/");
    }

    /**
     * Replace all of the characters that are not letter or numbers by the given separator.
     * @param string The string to be modified
     * @param separator The separator that will replace the special chars
     * @return The string with the special chars replaced
     */
    public static String replaceAnyNonCharacterOrNonNumberWithSeparator(String string, String separator) {
        return string.replaceAll("[^A-Za-z0-9]", separator);
    }

}
