/*
 * Gives MapLibre a loader whose b method passes each library name straight to System.loadLibrary;
 * every call to a creates a new loader.
 */
package app.maplibre;

/**
 * Provides a loader that loads native libraries through {@link System#loadLibrary}.
 */
public class MapLibreLoaderProvider implements org.maplibre.android.b_2 {

  @Override
  public org.maplibre.android.a_2 a() {
    return new SystemLibraryLoader();
  }

  private static class SystemLibraryLoader extends org.maplibre.android.a_2 {

    @Override
    public void b(String libName) {
      System.loadLibrary(libName);
    }
  }

}
