package com.oblera.pulse.tracker.internal.gpservices;

public final class R {
    private R() {
    } // Not instantiable.
}
