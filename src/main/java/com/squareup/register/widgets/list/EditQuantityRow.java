/*
 * Shows an editable quantity between minus and plus buttons and keeps them in step. The text field
 * is the only store of the quantity. Taps go through setValue, which writes scrubbed text, while
 * every text change recomputes the buttons from getValue and reports the value to the optional
 * OnQuantityChangedListener. setAllowZero and setMaxQuantity set the bounds for both the buttons
 * and the scrubber.
 */
package com.squareup.register.widgets.list;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marin.widgets.BorderPainter;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.QuantityScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.widgets.SelectableEditText;

import java.text.DecimalFormatSymbols;

/**
 * A widget that allows for quantity changes by two methods: +/- buttons
 * or direct entry.
 */
public class EditQuantityRow extends LinearLayout {
  /**
   * Accepts ASCII digits plus the locale's grouping separator; getValue later strips the
   * separator, so "1,234" reads as 1234.
   */
  private final DigitsKeyListener listener;
  private final QuantityScrubber scrubber;

  private static final long DEFAULT_MAX_QUANTITY = 9999999;

  /**
   * False means minus stops at 1; true lets it reach 0.
   */
  private boolean allowZero;
  private long maxQuantity = DEFAULT_MAX_QUANTITY;
  public OnQuantityChangedListener quantityListener;

  // Views
  private BorderPainter verticalDividerPainter;
  private final SelectableEditText text;
  private final SquareGlyphView plus;
  private final SquareGlyphView minus;

  public EditQuantityRow(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);

    inflate(context, R.layout.edit_quantity_row, this);

    scrubber = new QuantityScrubber(DEFAULT_MAX_QUANTITY);
    listener = DigitsKeyListener.getInstance("0123456789"
        + DecimalFormatSymbols.getInstance().getGroupingSeparator());

    text = Views.findById(this, R.id.quantity_text);
    text.setKeyListener(listener);
    text.addTextChangedListener(new ScrubbingTextWatcher(scrubber, text));
    // Fires on every change, including the setText inside setValue, with a blank field counting as
    // 1.
    text.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        updatePlusMinus(getValue());
      }
    });

    minus = Views.findById(this, R.id.quantity_decrease);
    minus.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        setValue(getValue() - 1);
        Views.hideSoftKeyboard(text);
        text.clearFocus();
      }
    });

    plus = Views.findById(this, R.id.quantity_increase);
    plus.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        // A blank field counts as 1, so the first plus tap from blank shows 2.
        if (Strings.isBlank(text.getText().toString())) {
          setValue(2);
        } else {
          setValue(getValue() + 1);
        }
        Views.hideSoftKeyboard(text);
        text.clearFocus();
      }
    });

    verticalDividerPainter = new BorderPainter(this, R.dimen.marin_divider_width_1px);
  }

  /**
   * Dividers are drawn after the children so they sit on top. The shared painter is cleared before
   * each addBorder so the plus border does not carry over to minus.
   */
  @Override protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    verticalDividerPainter.clearBorders();
    verticalDividerPainter.addBorder(1);
    verticalDividerPainter.drawChildBorders(canvas, plus);

    verticalDividerPainter.clearBorders();
    verticalDividerPainter.addBorder(4);
    verticalDividerPainter.drawChildBorders(canvas, minus);
  }

  public void setEnabledWithButtons(boolean enabled) {
    super.setEnabled(enabled);
    text.setEnabled(enabled);
    plus.setEnabled(enabled);
    minus.setEnabled(enabled);
    // super.setEnabled does not reach the children, so each is set here. Minus is then turned back
    // off at the lower bound, for example value 1 with allowZero false.
    if (enabled && (allowZero ? getValue() <= 0 : getValue() <= 1)) {
      minus.setEnabled(false);
    }
    text.setTextColor(
        getResources().getColor(enabled ? R.color.text_color : R.color.marin_light_gray));
  }

  public int getValue() {
    String value = text.getText().toString();
    if (Strings.isBlank(value)) {
      return 1;
    }
    return Integer.parseInt(Strings.removeNonDigits(value));
  }

  /**
   * setText already fires the watchers; update then rechecks the buttons and puts the cursor at
   * the end.
   */
  public void setValue(int value) {
    String newText = scrubber.scrub(String.valueOf(value));
    text.setText(newText);
    update(value);
  }

  private void update(int value) {
    updatePlusMinus(value);
    text.setSelection(text.length());
  }

  private void updatePlusMinus(int value) {
    // With allowZero false and max 10, a value of 1 disables minus, 10 disables plus, and 5
    // enables both.
    minus.setEnabled(allowZero ? value > 0 : value > 1);
    plus.setEnabled(value < maxQuantity);
    if (quantityListener != null) {
      quantityListener.onQuantityChanged(value);
    }
  }

  public void setAllowZero(boolean allowZero) {
    this.allowZero = allowZero;
    scrubber.setAllowZero(allowZero);
  }

  public void setMaxQuantity(long maxQuantity) {
    this.maxQuantity = maxQuantity;
    scrubber.setMaxValue(maxQuantity);
  }

  /** Set a callback to be invoked when the quantity changes. */
  public void setOnQuantityChangedListener(OnQuantityChangedListener listener) {
    quantityListener = listener;
  }

  public interface OnQuantityChangedListener {
    void onQuantityChanged(int quantity);
  }
}
