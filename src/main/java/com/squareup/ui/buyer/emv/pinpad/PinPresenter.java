package com.squareup.ui.buyer.emv.pinpad;

import android.os.Bundle;
import com.squareup.cardreader.CardInfo;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import shadow.mortar.ViewPresenter;

/**
 * The PIN pad's presenter: each digit, a clear, a submit, a skip or a cancel goes to the
 * {@link PinListener} (the EMV scope's runner, or the refund's), and the star line above the pad
 * counts the digits and says whether the PIN is asked for again.
 */
public class PinPresenter extends ViewPresenter<PinView> {
  /** What a scope that shows a PIN pad provides to it. */
  public interface Component {
    void inject(StarGroupMessageView view);

    void inject(PinView view);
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

  private final Res res;
  private final StarGroupMessagePresenter starGroupPresenter;
  private final PinListener listener;
  private boolean canSkip;
  private int digitCount;

  public PinPresenter(Res res, StarGroupMessagePresenter starGroupPresenter,
      PinListener listener) {
    this.res = res;
    this.starGroupPresenter = starGroupPresenter;
    this.listener = listener;
    starGroupPresenter.setMessage(res.getString(R.string.keypad_enter_your_pin));
  }

  /**
   * A PIN asked for again after one was sent means the last one was wrong; the card's last try
   * says so.
   */
  public void setParams(Params params) {
    canSkip = params.canSkip;
    int messageId = params.isFinalAttempt ? R.string.keypad_last_retry
        : params.isPinSubmitted ? R.string.keypad_incorrect_pin : R.string.keypad_enter_your_pin;
    starGroupPresenter.setMessage(res.getString(messageId));
    if (hasView()) getView().setSkipVisible(canSkip);
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    getView().setSkipVisible(canSkip);
  }

  void onDigit(int digit) {
    digitCount++;
    starGroupPresenter.setStarCount(digitCount);
    listener.onPinEntered(digit);
  }

  void onClear() {
    digitCount = 0;
    starGroupPresenter.setStarCount(0);
    listener.onClear();
  }

  void onSubmit() {
    listener.onSubmit();
  }

  void onCancel() {
    listener.onCancel();
  }

  void onSkip() {
    listener.onSkip();
  }
}
