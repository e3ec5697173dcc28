/*
 * Shows a badge text that starts hidden and fades in or out over the platform's short animation
 * time. Each show method sets the text and a background drawable, then resizes the view to a
 * square taken from a dimension resource. Empty text selects a dot drawable and a smaller size.
 */
package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;

import com.squareup.marin.widgets.Badgeable;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

public class MarinBadgeView extends MarketTextView implements Badgeable {

  protected final int shortAnimTimeMs;

  public MarinBadgeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MarinBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Marin_Badge_Hamburger);
    setWeight(MarketFont.Weight.MEDIUM);
    setGravity(Gravity.CENTER);
    setClickable(false);
    // Lets the badge take on pressed and other states from its parent.
    setDuplicateParentStateEnabled(true);
    shortAnimTimeMs = getResources().getInteger(android.R.integer.config_shortAnimTime);

    hideBadge();
  }

  @Override public void hideBadge() {
    Views.fadeOutToGone(this, shortAnimTimeMs);
  }

  @Override public void showBadge(CharSequence text) {
    Views.fadeIn(this, shortAnimTimeMs);
    setText(text);

    // contentEquals compares characters, so empty styled text also counts as empty.
    if ("".contentEquals(text)) {
      setBackgroundResource(R.drawable.icon_blue_dot_12);
      setSize(R.dimen.priority_no_text_badge_size);
    } else {
      setBackgroundResource(R.drawable.marin_badge_background);
      setSize(R.dimen.priority_badge_size);
    }
  }

  @Override public void showHighPriorityBadge(CharSequence text) {
    Views.fadeIn(this, shortAnimTimeMs);
    setText(text);
    setBackgroundResource(R.drawable.marin_badge_background_red);
    setSize(R.dimen.priority_badge_size);
  }

  @Override public void showFatalPriorityBadge() {
    Views.fadeIn(this, shortAnimTimeMs);

    setText(null);
    setBackgroundResource(R.drawable.marin_badge_background_fatal);
    setSize(R.dimen.priority_badge_size);
  }

  private void setSize(int size) {
    // Needs layout params to be present already, so show calls expect the view to be placed in a
    // parent.
    ViewGroup.LayoutParams params = getLayoutParams();
    params.width = params.height = getResources().getDimensionPixelSize(size);
    setLayoutParams(params);
  }
}
