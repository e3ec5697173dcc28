/*
 * A row of single-character EditText boxes, one per digit, that together act as one code entry
 * field. A text watcher on each box keeps at most one character, moves focus forward, and reports
 * progress through a listener. A delete-key handler clears the current box or steps back to the
 * previous one. The same listener field backs the Rx digits() stream, which allows only one
 * subscriber at a time. The entered characters are concatenated for reads and saved state.
 */
package com.squareup.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.util.Preconditions;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import io.reactivex.Observable;

import kotlin.Unit;

public class DigitInputView extends LinearLayout {
  private static final int DEFAULT_NUMBER_OF_DIGITS = 6;

  /**
   * Setting the selection is posted so it runs after the focus change has been handled, which
   * places the cursor after any existing character.
   */
  private static final OnFocusChangeListener moveCursorToEnd = (v, hasFocus) -> {
    if (hasFocus) {
      EditText editText = ((EditText) v);
      editText.post(new Runnable() {
        @Override
        public void run() {
          editText.setSelection(editText.getText().length());
        }
      });
    }
  };

  /**
   * A single LayoutParams instance is shared by every box; its weight is set to 1 in the
   * constructor before any box is configured, so all boxes share the width equally.
   */
  private final LayoutParams digitLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
  private final int digitCount;
  private final float digitTextSize;
  private final OnDeleteEditText[] digitEditTexts;
  private OnDigitsEnteredListener onDigitsEnteredListener;

  public DigitInputView(Context context) {
    this(context, null);
  }

  public DigitInputView(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.digitInputViewStyle);
  }

  public DigitInputView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setOrientation(HORIZONTAL);

    setDividerDrawable(
        context.getResources().getDrawable(R.drawable.digit_divider_clear_small_gap));
    setShowDividers(SHOW_DIVIDER_MIDDLE);

    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.DigitInputView, defStyle, 0);
    digitCount = a.getInteger(R.styleable.DigitInputView_digitCount, DEFAULT_NUMBER_OF_DIGITS);
    digitTextSize = a.getDimension(R.styleable.DigitInputView_android_textSize,
        context.getResources().getDimension(R.dimen.default_digit_input_text_size));
    digitLayoutParams.weight = 1f;
    digitEditTexts = new OnDeleteEditText[digitCount];
    a.recycle();

    for (int digit = 0; digit < digitCount; digit++) {
      // position is captured per box so each listener knows its own index in digitEditTexts.
      final boolean isRightmost = digit == digitCount - 1;
      final int position = digit;

      digitEditTexts[digit] = new OnDeleteEditText(context, null);
      configureDigit(digitEditTexts[digit]);
      digitEditTexts[digit].addTextChangedListener(new EmptyTextWatcher() {
        @Override public void afterTextChanged(Editable s) {
          // Keeps only the last character, so typing "5" into a box holding "4" leaves "5". The
          // delete re-enters this watcher with length 1, and that pass handles the advance.
          if (s.length() > 1) {
            s.delete(0, s.length() - 1);
          } else if (s.length() == 1) {
            // Only the last box reports the full string; earlier boxes report a single entry and
            // move focus to the next box.
            if (isRightmost) {
              if (onDigitsEnteredListener != null) {
                onDigitsEnteredListener.onDigitsEntered(getDigits());
              }
            } else {
              if (onDigitsEnteredListener != null) {
                onDigitsEnteredListener.onDigitEntered();
              }
              digitEditTexts[position + 1].requestFocus();
            }
          }
        }
      });
      digitEditTexts[digit].setOnDeleteKeyListener(v -> {
        // Delete clears a filled box in place; in an empty box it clears the previous box and
        // moves focus there, so repeated presses walk left and stop at the first box.
        if (!digitEditTexts[position].getText().toString().isEmpty()) {
          digitEditTexts[position].setText("");
        } else if (position > 0) {
          digitEditTexts[position - 1].setText("");
          digitEditTexts[position - 1].requestFocus();
        }
      });
      digitEditTexts[digit].setOnFocusChangeListener(moveCursorToEnd);

      addView(digitEditTexts[digit]);
    }
  }

  @Override public void onRestoreInstanceState(Parcelable state) {
    final SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());

    // Each saved character is written back with setText, which runs the text watcher above for
    // that position.
    for (int i = 0; i < ss.digitsState.length(); i++) {
      digitEditTexts[i].setText(String.valueOf(ss.digitsState.charAt(i)));
    }
  }

  @Override public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    // The state is just the concatenated box contents.
    ss.digitsState = getDigits();
    return ss;
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (int digit = 0; digit < digitCount; digit++) {
      digitEditTexts[digit].setEnabled(enabled);
    }
  }

  public int getDigitCount() {
    return digitCount;
  }

  private void configureDigit(EditText digit) {
    digit.setLayoutParams(digitLayoutParams);
    digit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
    digit.setTextSize(TypedValue.COMPLEX_UNIT_PX, digitTextSize);
    digit.setInputType(InputType.TYPE_CLASS_NUMBER);
    digit.setCursorVisible(false);
    digit.setGravity(Gravity.CENTER);
  }

  public String getDigits() {
    // Empty boxes add nothing, so boxes "1", "", "3" give "13", and the result can be shorter than
    // digitCount.
    StringBuilder digits = new StringBuilder();
    for (int digit = 0; digit < digitCount; digit++) {
      digits.append(digitEditTexts[digit].getText());
    }
    return digits.toString();
  }

  public void showKeyboard() {
    if (digitEditTexts.length == 0) {
      return;
    }
    digitEditTexts[0].requestFocus();
    // Showing the keyboard is posted so it happens after the focus request has been applied.
    post(() -> Views.showSoftKeyboard(digitEditTexts[0]));
  }

  @Deprecated
  public void setOnDigitsEnteredListener(OnDigitsEnteredListener listener) {
    this.onDigitsEnteredListener = listener;
  }

  public Observable<String> digits() {
    // Only one subscriber is accepted at a time.
    return Observable.<String>create(emitter -> {
      // The shared listener field is the subscription slot, so a second subscription fails this
      // check while the first one is active.
      Preconditions.checkState(onDigitsEnteredListener == null); // Already subscribed.

      onDigitsEnteredListener = new OnDigitsEnteredListener() {
        @Override
        public void onDigitsEntered(String digits) {
          emitter.onNext(digits);
        }

        @Override
        public void onDigitEntered() {
          // Each single entry emits the current partial string, for example "12" after the second
          // box is filled.
          emitter.onNext(getDigits());
        }

      };
      // Disposal clears the listener on the main thread, which frees the slot for a new
      // subscriber.
      Rx2Views.disposeOnMainThread(emitter, () -> {
        onDigitsEnteredListener = null;
        return Unit.INSTANCE;
      });

      // The current value is emitted at subscribe time, and distinctUntilChanged drops any repeat
      // of the previous emission.
      emitter.onNext(getDigits());
    }).distinctUntilChanged();
  }

  public void clearDigits() {
    for (int index = 0; index < digitCount; index++) {
      digitEditTexts[index].setText("");
    }
  }

  public void setAlphaNumeric() {
    for (OnDeleteEditText digit : digitEditTexts) {
      digit.setInputType(InputType.TYPE_CLASS_TEXT);
    }
  }

  /**
   * Only the focused box receives the character; if no box has focus, the call does nothing.
   * Appending still goes through the text watcher, so focus advances as with typed input.
   */
  public void appendDigit(char digit) {
    for (EditText digitInputView : digitEditTexts) {
      if (digitInputView.hasFocus()) {
        digitInputView.append(String.valueOf(digit));
        return;
      }
    }
  }

  public interface OnDigitsEnteredListener {
    void onDigitEntered();

    void onDigitsEntered(String digits);
  }

  /**
   * Carries the concatenated digits across save and restore, together with the superclass state.
   */
  static class SavedState extends BaseSavedState {
    String digitsState;

    SavedState(Parcelable superState) {
      super(superState);
    }

    private SavedState(Parcel in) {
      super(in);
      this.digitsState = in.readString();
    }

    @Override public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeString(this.digitsState);
    }

    public static final Parcelable.Creator<SavedState> CREATOR =
        new Parcelable.Creator<SavedState>() {
          @Override public SavedState createFromParcel(Parcel source) {
            return new SavedState(source);
          }

          @Override public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
  }
}
