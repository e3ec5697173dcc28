/*
 * Button that draws its label in a Market font, resolving the weight from XML at construction and
 * reapplying the matching typeface whenever the weight or text appearance changes.
 */
package com.squareup.marketfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.squareup.sdk.reader.api.R;

/**
 * A specialized subclass of {@link androidx.appcompat.widget.AppCompatButton} that automatically sets the
 * button weight / font type.
 */
public class MarketButton extends AppCompatButton {
  private MarketFont.Weight weight;

  public MarketButton(Context context) {
    this(context, null);
  }

  public MarketButton(Context context, AttributeSet attrs) {
    //noinspection ResourceType
    this(context, attrs, android.R.attr.buttonStyle);
  }

  public MarketButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Throws IllegalStateException when both this view's weight attribute and a marketWeight in
    // its text appearance are set; with neither, the weight is REGULAR.
    setWeight(MarketUtils.getWeight(context, attrs, R.styleable.MarketButton, R.styleable.MarketButton_weight,
        defStyle));
  }

  public void setWeight(MarketFont.Weight weight) {
    if (weight != this.weight) {
      this.weight = weight;
      MarketUtils.setTextViewTypeface(this, weight);
    }
  }

  @Override public void setTextAppearance(Context context, int resid) {
    super.setTextAppearance(context, resid);

    // The superclass swaps in the appearance's typeface, so the Market font is set again; bold or
    // italic from that appearance picks the matching font file.
    MarketUtils.setTextViewTypeface(this, weight);
  }

  public MarketFont.Weight getWeight() {
    return weight;
  }

  @Override public void setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, MarketUtils.ensureSpannableTextType(text, type));
  }
}
