package com.oblera.pulse.tracker.engine;

public final class R {
    private R() {}
}
