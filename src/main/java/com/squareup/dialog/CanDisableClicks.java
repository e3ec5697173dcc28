package com.squareup.dialog;

/**
 * An activity that can stop taking clicks while a glass dialog is up over it.
 */
public interface CanDisableClicks {
  void disableClicks();

  void enableClicks();
}
