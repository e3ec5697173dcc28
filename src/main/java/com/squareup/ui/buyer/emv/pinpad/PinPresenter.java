package com.squareup.ui.buyer.emv.pinpad;

import com.squareup.cardreader.CardInfo;

/**
 * The PIN pad's presenter. For now only what its callers name: the listener the typed PIN goes to
 * (the EMV scope's runner, or the refund's) and the parameters a PIN pad is shown with.
 */
public class PinPresenter {
  /** What a scope that shows a PIN pad provides to it. */
  public interface Component {
  }

  /** Gets the buyer's PIN pad input: each digit goes straight to the reader. */
  public interface PinListener {
    void onPinEntered(int digit);

    void onClear();

    void onSubmit();

    void onCancel();

    void onSkip();

    void onFocusLost();
  }

  /** The card the PIN is for, whether it may be skipped, a last try, and one already sent. */
  public static final class Params {
    public final CardInfo cardInfo;
    public final boolean canSkip;
    public final boolean isFinalAttempt;
    public final boolean isPinSubmitted;

    public Params(CardInfo cardInfo, boolean canSkip, boolean isFinalAttempt,
        boolean isPinSubmitted) {
      this.cardInfo = cardInfo;
      this.canSkip = canSkip;
      this.isFinalAttempt = isFinalAttempt;
      this.isPinSubmitted = isPinSubmitted;
    }
  }
}
