package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.noho.NohoCheckableGroup;

/**
 * A group of checkable rows, single choice unless told otherwise; the rows' ids are what
 * {@link #check}, {@link #getCheckedId} and the listeners speak of.
 */
public class CheckableGroup extends NohoCheckableGroup {
  public CheckableGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
