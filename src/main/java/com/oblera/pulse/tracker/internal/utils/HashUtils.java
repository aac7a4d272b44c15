/*
 * Hashes an identifier by appending a fixed salt, digesting the result with SHA-256 and returning
 * the digest as lowercase hex. A null input, or a failure while digesting, is logged and yields
 * null.
 */
package com.oblera.pulse.tracker.internal.utils;

import android.util.Log;

import java.security.MessageDigest;

/**
 * Utility class for generating hash for PPIDv2.
 */

public final class HashUtils {

    private static final String XANDR_PPID_2_HASH_SALT = "Xandr-PPID2";

    private HashUtils() {
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bytes) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so byte
            // 0x0a gives 266, then "10a", then "0a".
            stringBuffer.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        return stringBuffer.toString();
    }

    /**
     * Returns the salted string hashed using SHA-256
     *
     * @param string The string to hash.
     * @return String
     */
    public static String getXandrPPID2HashedString(String string) {
        if (string == null) {
                Log.e("PULSE", "XandrPPID2 hash method received null value.");
                return null;
        }
        String safeString = string + XANDR_PPID_2_HASH_SALT;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes() without an argument encodes with the platform default charset.
            byte[] hash = digest.digest(safeString.getBytes());
            return bytesToHex(hash);
        } catch (Exception e) {
            Log.e("PULSE", "XandrPPID2 hash method catched exception during creation of SHA256 hashing" + e.toString());
        }
        return null;
    }
}
