package com.squareup.padlock;

import android.os.Vibrator;

/**
 * Enters an amount of money in its smallest unit on the given padlock, as a till does: each digit
 * shifts the amount one place left (1, 2, 3 gives 1.23), backspace drops the last digit, clear
 * sets it to zero. An amount above the maximum is refused with a short buzz.
 */
public abstract class MoneyKeypadListener extends BaseUpdatingKeypadListener {
  private final long maxAmount;

  public MoneyKeypadListener(Padlock padlock, Vibrator vibrator, long maxAmount) {
    super(vibrator, padlock);
    this.maxAmount = maxAmount;
  }

  /** The amount shown now, in the currency's smallest unit. */
  public abstract long getAmount();

  /** Receives the amount after a key changed it. */
  public abstract void updateAmount(long newAmount);

  @Override public void onDigitClicked(int digit) {
    long amount = getAmount();
    if (amount > (maxAmount - digit) / 10) {
      vibrate(50);
      return;
    }
    updateAmount(amount * 10 + digit);
  }

  @Override public void onBackspaceClicked() {
    updateAmount(getAmount() / 10);
  }

  @Override public void onClearClicked() {
    updateAmount(0);
  }

  @Override public void onClearLongpressed() {
    vibrate(50);
    updateAmount(0);
  }

  /** Enables or disables backspace, submit and the digits for the amount shown now. */
  public void updateKeyStates() {
    updateBackspaceState();
    updateSubmitState();
    updateDigitsState();
  }

  @Override protected boolean submitEnabled() {
    return true;
  }

  @Override protected boolean backspaceEnabled() {
    return getAmount() != 0;
  }

  @Override protected boolean digitsEnabled() {
    return getAmount() <= maxAmount / 10;
  }
}
