/*
 * Checked text view that draws in a Market font: a weight read from XML at construction goes to
 * setWeight, and setTextAppearance and setText keep the font and its spannable factory in place
 * afterwards.
 */
package com.squareup.marketfont;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.squareup.sdk.reader.api.R;

/**
 * A specialized subclass of {@link androidx.appcompat.widget.AppCompatCheckedTextView} that automatically sets
 * the check text view weight / font type.
 */
public class MarketCheckedTextView extends AppCompatCheckedTextView {
  private MarketFont.Weight weight;
  /**
   * Default style attribute for the two-argument constructor: before Jelly Bean MR1 the plain text
   * view style is used, otherwise the checked text view style.
   */
  private static final int DEF_STYLE =
      Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? android.R.attr.textViewStyle : android.R.attr.checkedTextViewStyle;

  public MarketCheckedTextView(Context context) {
    this(context, null);
  }

  public MarketCheckedTextView(Context context, AttributeSet attrs) {
    //noinspection ResourceType
    this(context, attrs, DEF_STYLE);
  }

  public MarketCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setWeight(MarketUtils.getWeight(context, attrs, R.styleable.MarketCheckedTextView,
        R.styleable.MarketCheckedTextView_weight, defStyle));
  }

  public void setWeight(MarketFont.Weight weight) {
    if (weight != this.weight) {
      this.weight = weight;
      MarketUtils.setTextViewTypeface(this, weight);
    }
  }

  @Override public void setTextAppearance(Context context, int resid) {
    super.setTextAppearance(context, resid);

    // Reapplied after the superclass loads the appearance; the stored weight stays, while bold and
    // italic are taken from the typeface the appearance set.
    MarketUtils.setTextViewTypeface(this, weight);
  }

  public MarketFont.Weight getWeight() {
    return weight;
  }

  @Override public void setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, MarketUtils.ensureSpannableTextType(text, type));
  }
}
