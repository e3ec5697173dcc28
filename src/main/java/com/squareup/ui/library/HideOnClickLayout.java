package com.squareup.ui.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stacks its children; a tap on the top child hides it, uncovering the ones below, and is then
 * passed to the listener.
 */
public class HideOnClickLayout extends FrameLayout {
  public HideOnClickLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnTopClickListener(OnClickListener listener) {
    View top = getChildAt(getChildCount() - 1);
    top.setOnClickListener(view -> {
      view.setVisibility(GONE);
      listener.onClick(view);
    });
  }
}
