package com.oblera.pulse.tracker.api;

public final class BuildConfig {
    public static final int TRACKER_VERSION_CODE = 100003;

    private BuildConfig() {}
}
