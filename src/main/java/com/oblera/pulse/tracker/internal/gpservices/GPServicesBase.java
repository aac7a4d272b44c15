/*
 * Empty abstract type with no members, marked to suppress unused warnings.
 */
package com.oblera.pulse.tracker.internal.gpservices;

@SuppressWarnings("unused")
public abstract class GPServicesBase {

}
