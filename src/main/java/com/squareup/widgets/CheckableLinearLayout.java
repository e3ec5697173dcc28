/*
 * A LinearLayout that implements Checkable by keeping its own checked flag and mirroring it into
 * the view's selected state, so anything styled on selection follows the checked state.
 */
package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.squareup.sdk.reader.api.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
  boolean isChecked;

  public CheckableLinearLayout(Context context) {
    this(context, null);
  }

  public CheckableLinearLayout(Context context, AttributeSet attrs) {
    // The two-argument constructor applies this theme attribute as the default style.
    this(context, attrs, R.attr.checkablePreservedLabelRowStyle);
  }

  public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setChecked(boolean checked) {
    isChecked = checked;
    // The checked state is reflected only through selection, so selection-based drawables and
    // colors change with it.
    setSelected(checked);
  }

  @Override
  public boolean isChecked() {
    return isChecked;
  }

  @Override
  public void toggle() {
    setChecked(!isChecked);
  }

  private static final int[] CheckedStateSet = new int[] { android.R.attr.state_checked };
}
