package com.squareup.activity;

/** Where a history loader stands: nothing loaded yet, a load running, loaded, or the last load failed. */
public enum LoaderState {
  NEW,
  LOADING,
  LOADED,
  FAILED
}
