/*
 * Wraps a CardEditorEditText for card expiration entry, with an ExpirationDateScrubber formatting
 * the text as it is typed. Non-digits are stripped before validation, so "07/26" reaches
 * strategy.expirationValid as "0726", the four-digit form that CardPanValidationStrategy splits
 * into month and year. Leaving the field with text in it, or pressing the IME "next" action, runs
 * that check. A failed check calls onInvalidContent on the input, and a passing "next" emits on
 * the expirationValid relay. Listeners are attached in the constructor, but setStrategy must be
 * called before the first focus change or "next" press, or checkState fails.
 */
package com.squareup.register.widgets.card;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.ExpirationDateScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.widgets.OnDeleteEditText.OnDeleteKeyListener;

import kotlin.Unit;

import rx.Observable;

import static com.squareup.util.Preconditions.checkState;
import static com.squareup.util.Strings.isEmpty;
import static com.squareup.util.Strings.removeNonDigits;
import static com.squareup.util.Views.findById;

public class ExpirationEditor extends FrameLayout {

  private final CardEditorEditText expirationInput;
  /**
   * Emits only when "next" is pressed with an expiration the strategy accepts.
   */
  private PublishRelay<Unit> expirationValid;
  /**
   * Emits on every focus gain or loss of the inner input, after any validation runs.
   */
  private PublishRelay<Unit> focusChange;
  private PanValidationStrategy strategy;
  public static final int ADVANCE_LEN = 5;

  /**
   * Suppresses only the focus-loss validation, not the focusChange event. Nothing in this class
   * clears it once set.
   */
  private boolean ignoreFocusChange;

  public ExpirationEditor(final Context context, AttributeSet attrs) {
    super(context, attrs);

    expirationValid = PublishRelay.create();
    focusChange = PublishRelay.create();

    inflate(context, R.layout.expiration_editor, this);

    expirationInput = findById(this, R.id.expiration_input);

    ExpirationDateScrubber expirationDateScrubber = new ExpirationDateScrubber();
    // Input that the scrubber rejects is reported to the edit text, which shows the
    // invalid-content feedback.
    expirationDateScrubber.setOnInvalidContentListener(expirationInput);
    expirationInput.addTextChangedListener(
        new ScrubbingTextWatcher(expirationDateScrubber, expirationInput));

    expirationInput.setOnFocusChangeListener((v, hasFocus) -> {
      assertStrategyIsSet();
      // Only leaving a non-empty field is validated, so an untouched expiration field is not
      // flagged when focus moves on.
      if (!ignoreFocusChange && !hasFocus && !isEmpty(expirationInput.getText())) {
        if (!strategy.expirationValid(extractCardExpiration())) {
          expirationInput.onInvalidContent();
        }
      }
      // Sent for every focus change, whether or not validation ran or failed.
      focusChange.call(Unit.INSTANCE);
    });

    expirationInput.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Other editor actions skip validation but are still consumed, because the method returns
        // true.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          assertStrategyIsSet();
          if (strategy.expirationValid(extractCardExpiration())) {
            expirationValid.call(Unit.INSTANCE);
          } else {
            expirationInput.onInvalidContent();
          }
        }
        return true;
      }
    });
  }

  public void setStrategy(PanValidationStrategy strategy) {
    this.strategy = strategy;
  }

  /**
   * Focus requests go to the inner edit text rather than the frame.
   */
  @Override public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    return expirationInput.requestFocus(direction, previouslyFocusedRect);
  }

  @Override public boolean isFocused() {
    return expirationInput.isFocused();
  }

  @Override public void setSaveEnabled(boolean saveEnabled) {
    expirationInput.setSaveEnabled(saveEnabled);
  }

  public Observable<Unit> onExpirationValid() {
    return expirationValid;
  }

  public Observable<Unit> onFocusChange() {
    return focusChange;
  }

  /**
   * Separators added by the scrubber are dropped, so the result holds digits only.
   */
  public String extractCardExpiration() {
    return removeNonDigits(expirationInput.getText());
  }

  public void addTextChangedListener(TextWatcher textWatcher) {
    expirationInput.addTextChangedListener(textWatcher);
  }

  public void setOnDeleteKeyListener(OnDeleteKeyListener onDeleteKeyListener) {
    expirationInput.setOnDeleteKeyListener(onDeleteKeyListener);
  }

  public void setIgnoreFocusChange() {
    ignoreFocusChange = true;
  }

  public void setText(CharSequence text) {
    expirationInput.setText(text);
  }

  public Editable getText() {
    return expirationInput.getText();
  }

  public void setSelection(Editable text, int position) {
    Selection.setSelection(text, position);
  }

  /**
   * The message is shown when a focus change or "next" press happens before setStrategy has been
   * called.
   */
  private void assertStrategyIsSet() {
    checkState(strategy != null, "setStrategy needs to be called after view creation.");
  }
}
