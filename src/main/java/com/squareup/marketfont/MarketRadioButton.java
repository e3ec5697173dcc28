/*
 * Radio button drawn in a Market font: the constructor resolves a weight from XML and hands it to
 * setWeight, which installs the typeface and a spannable factory; setTextAppearance reapplies the
 * font after appearance changes.
 */
package com.squareup.marketfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.squareup.sdk.reader.api.R;

/**
 * A specialized subclass of {@link androidx.appcompat.widget.AppCompatRadioButton} that automatically sets the
 * radio button weight / font type.
 */
public class MarketRadioButton extends AppCompatRadioButton {
  private MarketFont.Weight weight;

  public MarketRadioButton(Context context) {
    this(context, null);
  }

  public MarketRadioButton(Context context, AttributeSet attrs) {
    //noinspection ResourceType
    this(context, attrs, android.R.attr.radioButtonStyle);
  }

  public MarketRadioButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // defStyle is passed on to the weight lookup, so a weight set in the theme's radio button
    // style, or a marketWeight in that style's text appearance, is found too.
    setWeight(MarketUtils.getWeight(context, attrs, R.styleable.MarketRadioButton,
        R.styleable.MarketRadioButton_weight, defStyle));
  }

  public void setWeight(MarketFont.Weight weight) {
    if (weight != this.weight) {
      this.weight = weight;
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
    // A NORMAL SpannedString, as XML layouts produce, is sent as SPANNABLE so the Market spannable
    // factory sees it.
    super.setText(text, MarketUtils.ensureSpannableTextType(text, type));
  }
}
