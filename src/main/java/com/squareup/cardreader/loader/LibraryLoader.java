package com.squareup.cardreader.loader;

/** Loads the native card reader library once and tells its listeners how that went. */
public interface LibraryLoader {
  void load();

  boolean isLoaded();

  boolean hasLoadError();

  void addLibraryLoadedListener(LibraryLoaderListener listener);

  void removeLibraryLoadedListener(LibraryLoaderListener listener);

  interface LibraryLoaderListener {
    void onLibrariesLoaded();

    /** @param errorMessage what failed, such as the device's processor types */
    void onLibrariesFailedToLoad(String errorMessage);
  }

  /** Keeps a log of the library's loading. */
  interface NativeLibraryLogger {
    void logNativeLibraryLoadEvent(String message);
  }
}
