/*
 * Stand-in for MapLibre's native part (libmaplibre.so, built for Android devices only, does not load
 * here), not the real class: the library's own NativeConnectivityListener hands network changes to
 * native code. This one takes them and does nothing, so MapLibre.getInstance works.
 */
package org.maplibre.android.net;

class NativeConnectivityListener implements ConnectivityListener {

    NativeConnectivityListener() {
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
    }
}
