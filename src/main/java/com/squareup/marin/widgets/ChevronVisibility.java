package com.squareup.marin.widgets;

/** When a row shows its trailing chevron. */
public enum ChevronVisibility {
  VISIBLE,
  GONE,
  /** Only while the row is enabled, i.e. while tapping it leads somewhere. */
  IF_ENABLED
}
