/*
 * Gives MapLibre a loader whose load method passes each library name straight to System.loadLibrary;
 * every call to getDefaultLibraryLoader creates a new loader.
 */
package app.maplibre;

/**
 * Provides a loader that loads native libraries through {@link System#loadLibrary}.
 */
public class MapLibreLoaderProvider implements org.maplibre.android.LibraryLoaderProvider {

  @Override
  public org.maplibre.android.LibraryLoader getDefaultLibraryLoader() {
    return new SystemLibraryLoader();
  }

  private static class SystemLibraryLoader extends org.maplibre.android.LibraryLoader {

    @Override
    public void load(String libName) {
      System.loadLibrary(libName);
    }
  }

}
