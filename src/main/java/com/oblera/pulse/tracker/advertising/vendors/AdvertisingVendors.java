package com.oblera.pulse.tracker.advertising.vendors;

/**
 * Vendors of in application advertising.
 */
public enum AdvertisingVendors {

    /** Xandr vendor. */
    XANDR,

    /** Adform vendor. */
    ADFORM,

    /** Delta vendor. */
    DELTA
}
