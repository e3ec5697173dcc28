/*
 * Builds a checkable row by inflating a name label and a value label into this LinearLayout, then
 * setting their text, the name's minimum text size and a percent flag from styled attributes. When
 * the flag is on, the value setters wrap the text in a percent pattern, so the flag must be set
 * before any value is assigned; the constructor and Builder both keep that order. Checked state is
 * copied to the selected state, and enabled state is passed to both labels.
 */
package com.squareup.widgets.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.phrase.Phrase;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import com.squareup.widgets.ScalingTextView;

/**
 * A checkable row with a name and a value. The name can wrap to a second line and scales its text
 * down to a minimum size.
 */
public class WrappingNameValueRow extends LinearLayout implements Checkable {

  private final ScalingTextView nameView;
  private final TextView valueView;
  /**
   * Read once from attributes or set by Builder. Changing it never reformats text already shown;
   * it only affects later setValue calls.
   */
  private boolean showPercent;
  /**
   * setChecked keeps this in step with the selected state, but calling setSelected directly leaves
   * this field unchanged.
   */
  private boolean isChecked;

  public WrappingNameValueRow(Context context) {
    this(context, null);
  }

  public WrappingNameValueRow(Context context, AttributeSet attrs) {
    // Passes the theme attribute as the default style, so a theme's wrappingNameValueRowStyle
    // supplies any values the XML leaves out.
    this(context, attrs, R.attr.wrappingNameValueRowStyle);
  }

  public WrappingNameValueRow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflate(context, R.layout.wrapping_name_value_row, this);

    nameView = Views.findById(this, R.id.name);
    valueView = Views.findById(this, R.id.value);

    final TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.WrappingNameValueRow, defStyle, 0);

    // Read before setValue below, so a value supplied in XML is formatted as a percent.
    showPercent = a.getBoolean(R.styleable.WrappingNameValueRow_showPercent, false);

    CharSequence value = a.getText(R.styleable.WrappingNameValueRow_value);
    CharSequence name = a.getText(R.styleable.WrappingNameValueRow_android_text);
    // Falls back to the minimum-font dimension, which getDimensionPixelSize rounds to whole pixels
    // before it is widened to float.
    float minTextSize = a.getDimension(R.styleable.WrappingNameValueRow_minTextSize,
        getResources().getDimensionPixelSize(R.dimen.wrapping_name_value_row_minimum_font_size));

    setName(name);
    setValue(value);
    setMinTextSize(minTextSize);
    setSingleLine(false);
    setMaxLines(2);

    a.recycle();
  }

  public void setValue(CharSequence value) {
    // A null value skips formatting and is passed through unchanged. Any other value is put under
    // the value key of percent_character_pattern.
    if (showPercent && value != null) {
      value = Phrase.from(getResources(), R.string.percent_character_pattern)
          .put("value", value)
          .format();
    }
    valueView.setText(value);
  }

  /**
   * The color is set after the text and survives later one-argument setValue calls, which change
   * only the text.
   */
  public void setValue(CharSequence value, ColorStateList colorStateList) {
    setValue(value);
    valueView.setTextColor(colorStateList);
  }

  public void setName(CharSequence name) {
    nameView.setText(name);
  }

  public void setName(CharSequence name, ColorStateList colorStateList) {
    setName(name);
    nameView.setTextColor(colorStateList);
  }

  private void setMinTextSize(float minTextSize) {
    nameView.setMinTextSize(minTextSize);
  }

  private void setMaxLines(int i) {
    nameView.setMaxLines(i);
    valueView.setMaxLines(i);
  }

  private void setSingleLine(boolean b) {
    nameView.setSingleLine(b);
  }

  private void setShowPercent(boolean showPercent) {
    this.showPercent = showPercent;
  }

  /**
   * Both labels get the same enabled state, so a ColorStateList given to the setters can pick its
   * enabled or disabled color.
   */
  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    nameView.setEnabled(enabled);
    valueView.setEnabled(enabled);
  }

  /**
   * Returns the displayed text, so with showPercent on it includes the percent formatting rather
   * than the raw value passed in.
   */
  public CharSequence getValue() {
    return valueView.getText();
  }

  public CharSequence getName() {
    return nameView.getText();
  }

  @Override public void setChecked(boolean checked) {
    isChecked = checked;
    setSelected(checked);
  }

  @Override public boolean isChecked() {
    return isChecked;
  }

  @Override public void toggle() {
    setChecked(!isChecked);
  }

  /**
   * Collects name, value and the percent flag. build creates the row through the one-argument
   * constructor, so no XML attributes apply and showPercent starts false.
   */
  public static class Builder {

    private final Context context;
    private boolean showPercent;
    private CharSequence name;
    private CharSequence value;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder name(CharSequence name) {
      this.name = name;
      return this;
    }

    public Builder name(int nameId) {
      return this.name(context.getResources().getText(nameId));
    }

    public Builder value(CharSequence value) {
      this.value = value;
      return this;
    }

    public Builder percent() {
      this.showPercent = true;
      return this;
    }

    public WrappingNameValueRow build() {
      WrappingNameValueRow row = new WrappingNameValueRow(context);
      row.setName(name);
      // The percent flag must be set before the value so the value gets formatted.
      row.setShowPercent(showPercent);
      row.setValue(value);
      return row;
    }
  }
}
