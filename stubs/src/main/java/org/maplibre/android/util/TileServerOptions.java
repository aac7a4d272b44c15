/*
 * Stand-in for MapLibre's native part (libmaplibre.so, built for Android devices only, does not load
 * here), not the real class: the library's own TileServerOptions reads each well-known tile server's
 * settings from native code. This one has only the member MapLibre.getInstance calls and hands out
 * options that name no server.
 */
package org.maplibre.android.util;

import org.maplibre.android.WellKnownTileServer;

public class TileServerOptions {

    private TileServerOptions() {
    }

    public static TileServerOptions get(WellKnownTileServer tileServer) {
        return new TileServerOptions();
    }
}
