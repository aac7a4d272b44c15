/*
 * Company grouping enum whose single constant is MEDIA.
 */
package com.oblera.pulse.tracker.environment;

public enum CompanyBelonging {

    MEDIA
}
