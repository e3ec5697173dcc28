package com.squareup.configure.item;

/** Moves between the screens of a {@link ConfigureItemScope} and out of it. */
public interface ConfigureItemNavigator {
  void goBack();

  /** Leaves the configure item flow. */
  void exit();

  void goToPriceScreen();

  void goToCompScreen(String compReason);

  void goToVoidScreen(String originalReason);
}
