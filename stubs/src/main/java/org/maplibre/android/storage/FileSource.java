/*
 * Stand-in for MapLibre's native part (libmaplibre.so, built for Android devices only, does not load
 * here), not the real class: the library's own FileSource is a native tile and resource cache. This
 * one has only the members MapLibre.getInstance calls, which do nothing: it fetches and caches
 * nothing.
 */
package org.maplibre.android.storage;

import android.content.Context;

import org.maplibre.android.util.TileServerOptions;

public class FileSource {
    private static FileSource INSTANCE;

    private FileSource() {
    }

    public static synchronized FileSource getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FileSource();
        }
        return INSTANCE;
    }

    public static void initializeFileDirsPaths(Context context) {
    }

    public void setTileServerOptions(TileServerOptions tileServerOptions) {
    }

    public void setApiKey(String apiKey) {
    }
}
