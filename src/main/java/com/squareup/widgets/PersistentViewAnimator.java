package com.squareup.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * A view animator that keeps which child it shows across a saved and restored view state, and can
 * move to a given child with the animations it is handed.
 */
public class PersistentViewAnimator extends SquareViewAnimator {
  private static final String SUPER_STATE = "superState";
  private static final String DISPLAYED_CHILD = "displayedChild";

  public PersistentViewAnimator(Context context) {
    super(context);
  }

  public PersistentViewAnimator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** The id of the child shown. */
  public int getDisplayedChildId() {
    View child = getCurrentView();
    return child == null ? NO_ID : child.getId();
  }

  /** Shows {@code child} with {@code in}, hiding the shown one with {@code out}. */
  public void animateTo(View child, Animation in, Animation out) {
    int index = indexOfChild(child);
    if (index < 0 || index == getDisplayedChild()) return;
    setInAnimation(in);
    setOutAnimation(out);
    setDisplayedChild(index);
  }

  @Override protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable(SUPER_STATE, super.onSaveInstanceState());
    bundle.putInt(DISPLAYED_CHILD, getDisplayedChild());
    return bundle;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof Bundle)) {
      super.onRestoreInstanceState(state);
      return;
    }
    Bundle bundle = (Bundle) state;
    super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE));
    int child = bundle.getInt(DISPLAYED_CHILD);
    if (child < getChildCount()) {
      setInAnimation(null);
      setOutAnimation(null);
      setDisplayedChild(child);
    }
  }
}
