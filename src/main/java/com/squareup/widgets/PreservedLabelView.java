package com.squareup.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketUtils;

/** A row of a title and a label, where the label keeps its full width and the title gives way. */
public class PreservedLabelView extends LinearLayout {
  private TextView titleView;
  private TextView preservedLabelView;

  public PreservedLabelView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** The title's text view: the first text view inside, made when there is none. */
  public TextView getTitleView() {
    if (titleView == null) {
      for (int i = 0; i < getChildCount() && titleView == null; i++) {
        if (getChildAt(i) instanceof TextView) titleView = (TextView) getChildAt(i);
      }
      if (titleView == null) {
        titleView = new TextView(getContext());
        addView(titleView, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
      }
    }
    return titleView;
  }

  /** The label's text view: the text view after the title, made when there is none. */
  public TextView getPreservedLabelView() {
    if (preservedLabelView == null) {
      int titleIndex = indexOfChild(getTitleView());
      for (int i = titleIndex + 1; i < getChildCount() && preservedLabelView == null; i++) {
        if (getChildAt(i) instanceof TextView) preservedLabelView = (TextView) getChildAt(i);
      }
      if (preservedLabelView == null) {
        preservedLabelView = new TextView(getContext());
        addView(preservedLabelView, titleIndex + 1,
            new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      }
    }
    return preservedLabelView;
  }

  public void setTitle(CharSequence title, ColorStateList color) {
    getTitleView().setText(title);
    getTitleView().setTextColor(color);
  }

  public void setWeight(MarketFont.Weight weight) {
    MarketUtils.setTextViewTypeface(getTitleView(), weight);
  }

  public void setPreservedLabel(CharSequence label) {
    getPreservedLabelView().setText(label);
  }

  public void setPreservedLabel(CharSequence label, ColorStateList color) {
    setPreservedLabel(label);
    getPreservedLabelView().setTextColor(color);
  }

  public void showPreservedLabel() {
    getPreservedLabelView().setVisibility(View.VISIBLE);
  }

  public void hidePreservedLabel() {
    getPreservedLabelView().setVisibility(View.GONE);
  }
}
