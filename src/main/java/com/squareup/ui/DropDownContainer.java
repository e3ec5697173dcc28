package com.squareup.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a screen's content and, as its last child, a drop-down menu drawn over it; the menu starts
 * closed and is opened and closed from the screen's action bar.
 */
public class DropDownContainer extends FrameLayout {
  public DropDownContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    closeDropDown();
  }

  private View dropDown() {
    return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
  }

  public boolean isDropDownVisible() {
    View dropDown = dropDown();
    return dropDown != null && dropDown.getVisibility() == VISIBLE;
  }

  public void openDropDown() {
    View dropDown = dropDown();
    if (dropDown != null) dropDown.setVisibility(VISIBLE);
  }

  public void closeDropDown() {
    View dropDown = dropDown();
    if (dropDown != null) dropDown.setVisibility(GONE);
  }

  public void toggleDropDown() {
    if (isDropDownVisible()) {
      closeDropDown();
    } else {
      openDropDown();
    }
  }
}
