package com.squareup.padlock;

import android.os.Vibrator;

/**
 * Ensures that a user can only enter valid percentages into the given padlock. This prevents
 * users from entering invalid percentages.
 */
public abstract class PercentageKeypadListener extends BaseUpdatingKeypadListener {
  /**
   * Holds the typed text, at most "100" or two digits, a decimal point and two decimals.
   */
  private final StringBuilder percentBuilder = new StringBuilder(5);

  /**
   * Creates a new PercentageKeypadListener, which will update the given padlock.
   *
   * @param padlock an instance of the padlock to update
   */
  public PercentageKeypadListener(Padlock padlock, Vibrator vibrator) {
    super(vibrator, padlock);
  }

  /**
   * Receives the current percentage text after decimal logic has taken place.
   *
   * The second argument indicates whether the padlock should be full, ie, submittable.
   */
  public abstract void onPercentUpdated(String percent, boolean isPinComplete);

  @Override public void onCancelClicked() {
    //Do nothing
  }

  @Override public void onDigitClicked(int digit) {
    int decimalIndex = decimalIndex();
    String currentPercentage = getPercentage();
    // A third integer digit always turns the value into "100", so the percentage never goes above
    // one hundred.
    if (decimalIndex == -1 && currentPercentage.length() >= 2) {
      percentBuilder.setLength(0);
      percentBuilder.append(ONE_HUNDRED);
    } else if (decimalIndex != -1) {
      // The portion includes the point itself, so a length under 3 allows at most two decimal
      // digits.
      String decimalPortion = currentPercentage.substring(decimalIndex);
      if (decimalPortion.length() < 3) {
        // A digit typed after the point is dropped once two decimals are present, but listeners
        // are still notified.
        percentBuilder.append(digit);
      }
    } else {
      // A lone "0" is replaced by the next nonzero digit, so "0" then "5" gives "5", not "05".
      if (currentPercentage.length() == 1 && currentPercentage.charAt(0) == ZERO) {
        if (digit == 0) {
          // Don't allow multiple leading zeros
          onPercentUpdated(percentBuilder.toString(), false);
          return;
        }
        percentBuilder.setLength(0);
      }
      percentBuilder.append(digit);
    }
    update();
    onPercentUpdated(percentBuilder.toString(), false);
  }

  @Override public void onClearLongpressed() {
    vibrate(50);
    percentBuilder.setLength(0);
    percentBuilder.append(ZERO);
    update();
    onPercentUpdated(percentBuilder.toString(), true);
  }

  @Override public void onClearClicked() {
    percentBuilder.setLength(0);
    percentBuilder.append(ZERO);
    update();
    onPercentUpdated(percentBuilder.toString(), true);
  }

  @Override public void onBackspaceClicked() {
    if (percentBuilder.length() <= 0) {
      return;
    }
    percentBuilder.setLength(percentBuilder.length() - 1);
    update();
    // Backspace, clear and long-press report the value as complete, while digits and the decimal
    // point report it as incomplete.
    onPercentUpdated(percentBuilder.toString(), true);
  }

  @Override public void onDecimalClicked() {
    if (decimalIndex() != -1) {
      //only add decimal to string 1x
      return;
    }
    // Three integer characters can only be "100", which takes no decimal part.
    if (percentBuilder.length() >= 3) {
      return;
    }
    if (percentBuilder.length() == 0) {
      // A point on empty input becomes "0." so the text always starts with a digit.
      percentBuilder.append(ZERO);
    }
    percentBuilder.append(DECIMAL);
    update();
    onPercentUpdated(percentBuilder.toString(), false);
  }

  @Override public void onSkipClicked() {
    //Do nothing
  }

  @Override public void onPinDigitEntered(float x, float y) {
    //Do nothing
  }

  protected int decimalIndex() {
    for (int i = 0; i < percentBuilder.length(); i++) {
      if (percentBuilder.charAt(i) == DECIMAL) {
        return i;
      }
    }
    return -1;
  }

  /**
   * returns the percentage string in its current state
   * @return the current percentage as it is displayed to the user.
   */
  protected String getPercentage() {
    return percentBuilder.toString();
  }

  @Override protected boolean submitEnabled() {
    return percentBuilder.length() != 0;
  }

  @Override protected boolean backspaceEnabled() {
    return percentBuilder.length() != 0;
  }

  protected void update() {
    updateBackspaceState();
    updateSubmitState();
    updateDigitsState();
  }

  @Override protected boolean digitsEnabled() {
    return true;
  }

  private static final String ONE_HUNDRED = "100";
  private static final char ZERO = '0';
  private static final char DECIMAL = '.';
}
