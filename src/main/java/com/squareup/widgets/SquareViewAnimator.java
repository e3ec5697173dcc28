package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/** A view animator whose shown child can be picked by its id. */
public class SquareViewAnimator extends ViewAnimator {
  public SquareViewAnimator(Context context) {
    super(context);
  }

  public SquareViewAnimator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shows the child with id {@code id}; does nothing when it is already shown. */
  public void setDisplayedChildById(int id) {
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i).getId() == id) {
        if (getDisplayedChild() != i) setDisplayedChild(i);
        return;
      }
    }
    throw new IllegalArgumentException("No child with id " + getResources().getResourceName(id));
  }
}
