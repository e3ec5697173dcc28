/*
 * Wraps a CardEditorEditText for CVV entry that is filtered by a brand-aware CvvScrubber on every
 * text change. Validation happens when the field loses focus with text in it and when the IME
 * "next" action is pressed. Both checks call strategy.cvvValid with the brand supplied at that
 * moment by brandGuesser. A failed check flags the input through onInvalidContent, and a passing
 * "next" emits on the cvvValid relay. setStrategyAndBrandGuesser must be called after
 * construction, because the focus and editor-action listeners are attached only there. Most other
 * public methods pass straight through to the inner input.
 */
package com.squareup.register.widgets.card;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.CvvScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.widgets.OnDeleteEditText.OnDeleteKeyListener;

import kotlin.Unit;

import rx.Observable;
import rx.functions.Func0;

import shadow.com.squareup.Card.Brand;

import static com.squareup.util.Preconditions.checkState;
import static com.squareup.util.Strings.isEmpty;
import static com.squareup.util.Views.findById;

public class CvvEditor extends FrameLayout {

  private final CardEditorEditText cvvInput;
  /**
   * Emits only when "next" is pressed with a CVV of the right length for the current brand.
   */
  private PublishRelay<Unit> cvvValid;
  /**
   * Emits on every focus change of the inner input, both gaining and losing focus, after any
   * validation runs.
   */
  private PublishRelay<Unit> focusChange;
  private PanValidationStrategy strategy;
  /**
   * Called at validation time, so the check uses the brand of the current pan rather than a stored
   * value.
   */
  private Func0<Brand> brandGuesser;
  /**
   * Suppresses only the focus-loss validation, not the focusChange event. Nothing in this class
   * clears it once set.
   */
  private boolean ignoreFocusChange;
  /**
   * Holds the brand given through setBrand and limits the CVV input to match it.
   */
  private CvvScrubber cvvScrubber = new CvvScrubber();

  public CvvEditor(final Context context, AttributeSet attrs) {
    super(context, attrs);

    cvvValid = PublishRelay.create();
    focusChange = PublishRelay.create();

    inflate(context, R.layout.cvv_editor, this);

    cvvInput = findById(this, R.id.cvv_input);

    // The scrubber reports rejected input to the edit text, which handles the invalid-content
    // feedback.
    cvvScrubber.setOnInvalidContentListener(cvvInput);
    cvvInput.addTextChangedListener(new ScrubbingTextWatcher(cvvScrubber, cvvInput));
  }

  public void setStrategyAndBrandGuesser(PanValidationStrategy strategy, Func0<Brand> brandGuesser) {
    this.strategy = strategy;
    this.brandGuesser = brandGuesser;
    // Until this runs, focus changes and "next" presses produce no events and no validation;
    // calling it again replaces the earlier listeners.
    addFocusAndInputListeners();
  }

  /**
   * Focus requests go to the inner edit text so that the frame itself never holds focus.
   */
  @Override public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    return cvvInput.requestFocus(direction, previouslyFocusedRect);
  }

  @Override public boolean isFocused() {
    return cvvInput.isFocused();
  }

  @Override public void setSaveEnabled(boolean saveEnabled) {
    cvvInput.setSaveEnabled(saveEnabled);
  }

  public Observable<Unit> onCvvValid() {
    return cvvValid;
  }

  public Observable<Unit> onFocusChange() {
    return focusChange;
  }

  public String extractCvv() {
    return cvvInput.getText().toString();
  }

  public void addTextChangedListener(TextWatcher textWatcher) {
    cvvInput.addTextChangedListener(textWatcher);
  }

  public void setOnDeleteKeyListener(OnDeleteKeyListener onDeleteKeyListener) {
    cvvInput.setOnDeleteKeyListener(onDeleteKeyListener);
  }

  public void setIgnoreFocusChange() {
    ignoreFocusChange = true;
  }

  public final void setHint(CharSequence hint) {
    cvvInput.setHint(hint);
  }

  public CharSequence getHint() {
    return cvvInput.getHint();
  }

  public void setText(CharSequence text) {
    cvvInput.setText(text);
  }

  public Editable getText() {
    return cvvInput.getText();
  }

  public void setSelection(Editable text, int position) {
    Selection.setSelection(text, position);
  }

  public void setMinWidth(int minWidth) {
    cvvInput.setMinWidth(minWidth);
  }

  /**
   * This affects only the scrubber; validation takes its brand from brandGuesser instead.
   */
  public void setBrand(Brand brand) {
    cvvScrubber.setBrand(brand);
  }

  public TextPaint getPaint() {
    return cvvInput.getPaint();
  }

  private void addFocusAndInputListeners() {
    cvvInput.setOnFocusChangeListener((v, hasFocus) -> {
      assertStrategyAndBrandGuesserAreSet();
      // Only leaving a non-empty field is validated, so tabbing through an empty CVV field is not
      // flagged.
      if (!ignoreFocusChange && !hasFocus && !isEmpty(cvvInput.getText())) {
        if (!strategy.cvvValid(extractCvv(), brandGuesser.call())) {
          cvvInput.onInvalidContent();
        }
      }
      // Sent for every focus change, whether or not validation ran or failed.
      focusChange.call(Unit.INSTANCE);
    });

    cvvInput.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Other actions skip validation but are still consumed, because the method returns true.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          assertStrategyAndBrandGuesserAreSet();
          if (strategy.cvvValid(extractCvv(), brandGuesser.call())) {
            cvvValid.call(Unit.INSTANCE);
          } else {
            cvvInput.onInvalidContent();
          }
        }
        return true;
      }
    });
  }

  /**
   * Only strategy is checked; strategy and brandGuesser are assigned together by
   * setStrategyAndBrandGuesser.
   */
  private void assertStrategyAndBrandGuesserAreSet() {
    checkState(strategy != null, "setStrategyAndBrandGuesser needs to be called after view creation.");
  }
}
