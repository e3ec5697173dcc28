package com.squareup.noho;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A number picker column of the noho date and time pickers: the platform's picker, with listeners
 * that receive this class and a width that can be fixed by the widest value it will show.
 */
public class NohoNumberPicker extends NumberPicker {

  /** Formats the value shown for an index. */
  public interface Formatter extends NumberPicker.Formatter {
  }

  /** Told the old and new value whenever the picked value changes. */
  public interface OnValueChangeListener {
    void onValueChange(NohoNumberPicker picker, int oldVal, int newVal);
  }

  private Formatter formatter;

  public NohoNumberPicker(Context context) {
    this(context, null);
  }

  public NohoNumberPicker(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NohoNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public Formatter getFormatter() {
    return formatter;
  }

  public void setFormatter(Formatter formatter) {
    this.formatter = formatter;
    super.setFormatter(formatter);
  }

  public void setOnValueChangedListener(OnValueChangeListener listener) {
    super.setOnValueChangedListener(listener == null ? null
        : (NumberPicker.OnValueChangeListener) (picker, oldVal, newVal) ->
            listener.onValueChange(this, oldVal, newVal));
  }

  /** Makes the column at least as wide as {@code widest} drawn in the picker's text size. */
  public void setWidestFormattedValue(String widest) {
    Paint paint = new Paint();
    paint.setTextSize(getTextSize());
    setMinimumWidth((int) Math.ceil(paint.measureText(widest)) + getPaddingLeft()
        + getPaddingRight());
    requestLayout();
  }
}
