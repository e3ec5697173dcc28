/*
 * Text view drawn in a Market font: a weight read from XML in the constructor goes through
 * setWeight to MarketUtils, which sets the typeface and a spannable factory, and setTextAppearance
 * and setText keep them in effect later.
 */
package com.squareup.marketfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.squareup.sdk.reader.api.R;

/**
 * A specialized subclass of {@link androidx.appcompat.widget.AppCompatTextView} that
 * automatically sets the text view weight / font type.
 */
public class MarketTextView extends AppCompatTextView {
  private MarketFont.Weight weight;

  public MarketTextView(Context context) {
    this(context, null);
  }

  public MarketTextView(Context context, AttributeSet attrs) {
    //noinspection ResourceType
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public MarketTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setWeight(MarketUtils.getWeight(context, attrs, R.styleable.MarketTextView,
        R.styleable.MarketTextView_weight, defStyle));
  }

  public void setWeight(MarketFont.Weight weight) {
    if (weight != this.weight) {
      this.weight = weight;
      // The view's current typeface supplies bold and italic, so a bold view ends up on the bold
      // font file whatever weight is passed.
      MarketUtils.setTextViewTypeface(this, weight);
    }
  }

  @Override public void setTextAppearance(Context context, int resid) {
    super.setTextAppearance(context, resid);

    MarketUtils.setTextViewTypeface(this, weight);
  }

  public MarketFont.Weight getWeight() {
    return weight;
  }

  @Override public void setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, MarketUtils.ensureSpannableTextType(text, type));
  }

  @Override protected void onDetachedFromWindow() {
    // Unregisters this view's own pre-draw listener from the tree observer before the superclass
    // detach runs.
    getViewTreeObserver().removeOnPreDrawListener(this);
    super.onDetachedFromWindow();
  }
}
