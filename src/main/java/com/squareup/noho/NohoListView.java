/*
 * A ListView whose padding comes from a content padding type and an alert flag read from styled
 * attributes and applied through a NohoPaddingDelegate. setContentPadding can re-apply padding
 * later and throws IllegalStateException when alert padding is asked for a type that has none.
 */
package com.squareup.noho;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.squareup.sdk.reader.api.R;

public class NohoListView extends ListView {

  private final NohoPaddingDelegate paddingDelegate;

  public NohoListView(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.nohoListViewStyle);
  }

  public NohoListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray ta =
        context.obtainStyledAttributes(attrs, R.styleable.NohoListView, defStyle, R.style.Widget_Noho_ListView);
    // The attribute's integer is an index into ContentPadding's declaration order.
    NohoPaddingDelegate.ContentPadding contentPadding = NohoPaddingDelegate.getEnum(ta, R.styleable.NohoListView_sqContentPaddingType);
    boolean isAlert = ta.getBoolean(R.styleable.NohoListView_sqIsAlert, false);
    ta.recycle();

    // The delegate must exist before setContentPadding runs.
    paddingDelegate = new NohoPaddingDelegate(this);
    setContentPadding(contentPadding, isAlert);
  }

  public void setContentPadding(NohoPaddingDelegate.ContentPadding contentPadding, boolean isAlert) {
    paddingDelegate.setContentPadding(contentPadding, isAlert);
  }
}
