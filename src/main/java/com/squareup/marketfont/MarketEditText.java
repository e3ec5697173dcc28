/*
 * Edit text drawn in a Market font whose weight is read from XML once in the constructor; with no
 * setWeight, later setTextAppearance calls only reapply that same weight, and setText routes
 * spanned text through the view's spannable factory.
 */
package com.squareup.marketfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.squareup.sdk.reader.api.R;

/**
 * A specialized subclass of {@link androidx.appcompat.widget.AppCompatEditText} that automatically
 * sets the edit text weight / font type.
 */
public class MarketEditText extends AppCompatEditText {
  private MarketFont.Weight weight;

  public MarketEditText(Context context) {
    this(context, null);
  }

  public MarketEditText(Context context, AttributeSet attrs) {
    //noinspection ResourceType
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public MarketEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Assigned directly rather than through a setter, so the typeface is applied unconditionally
    // on the next line.
    weight = MarketUtils.getWeight(context, attrs, R.styleable.MarketEditText,
        R.styleable.MarketEditText_weight, defStyle);

    MarketUtils.setTextViewTypeface(this, weight);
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
    // Removes this view, as a TextView pre-draw listener, from its tree observer before the
    // superclass detaches.
    getViewTreeObserver().removeOnPreDrawListener(this);
    super.onDetachedFromWindow();
  }
}
