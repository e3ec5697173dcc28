/*
 * Autocomplete text field that always draws in a Market font: the constructor resolves a weight
 * from XML attributes and passes it to setWeight, which installs the typeface and spannable
 * factory through MarketUtils, while setTextAppearance and setText keep both in effect after later
 * changes.
 */
package com.squareup.marketfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.squareup.sdk.reader.api.R;

/**
 * A specialized subclass of {@link androidx.appcompat.widget.AppCompatAutoCompleteTextView} that
 * automatically sets the text view weight / font type.
 */
public class MarketAutoCompleteTextView extends AppCompatAutoCompleteTextView {
  private MarketFont.Weight weight;

  public MarketAutoCompleteTextView(Context context) {
    this(context, null);
  }

  public MarketAutoCompleteTextView(Context context, AttributeSet attrs) {
    //noinspection ResourceType
    this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
  }

  public MarketAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setWeight(MarketUtils.getWeight(context, attrs, R.styleable.MarketAutoCompleteTextView,
        R.styleable.MarketAutoCompleteTextView_weight, defStyle));
  }

  public void setWeight(MarketFont.Weight weight) {
    // The field starts null and MarketUtils.getWeight never returns null, so the constructor call
    // always applies the typeface; passing the current weight again later does nothing.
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
    // Promoting a NORMAL SpannedString to SPANNABLE makes the text pass through the spannable
    // factory that setTextViewTypeface installed.
    super.setText(text, MarketUtils.ensureSpannableTextType(text, type));
  }
}
