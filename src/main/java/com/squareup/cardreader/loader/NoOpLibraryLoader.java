package com.squareup.cardreader.loader;

/** For builds without native binaries: loads nothing, so listeners are never called. */
public class NoOpLibraryLoader implements LibraryLoader {
  @Override public void load() {
  }

  @Override public boolean isLoaded() {
    return false;
  }

  @Override public boolean hasLoadError() {
    return false;
  }

  @Override public void addLibraryLoadedListener(LibraryLoaderListener listener) {
  }

  @Override public void removeLibraryLoadedListener(LibraryLoaderListener listener) {
  }
}
