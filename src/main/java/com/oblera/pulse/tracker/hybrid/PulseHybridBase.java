/*
 * Abstract base class with no members, usable only through subclasses.
 */
package com.oblera.pulse.tracker.hybrid;

public abstract class PulseHybridBase {}
