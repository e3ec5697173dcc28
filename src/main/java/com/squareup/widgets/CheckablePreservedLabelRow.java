/*
 * A checkable FrameLayout that inflates a fixed row layout holding a PreservedLabelView and
 * exposes that label to callers. Checking or toggling the row stores the flag and sets the row's
 * selected state, which is how the checked state becomes visible.
 */
package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.squareup.sdk.reader.api.R;

/**
 * Checkable row holding a {@link PreservedLabelView}. Checking the row marks it as selected.
 * To set the initial checked state, use setChecked().
 */
public class CheckablePreservedLabelRow extends FrameLayout implements Checkable {
  boolean isChecked;
  private final PreservedLabelView preservedLabelView;

  public CheckablePreservedLabelRow(Context context) {
    this(context, null);
  }

  public CheckablePreservedLabelRow(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.checkablePreservedLabelRowStyle);
  }

  public CheckablePreservedLabelRow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // The row layout is inflated directly into this frame, so it has to run before the label
    // lookup below can find its view.
    inflate(context, R.layout.checkable_preserved_label_row, this);

    // The lookup is done once here and cached, so the getter returns the same instance for the
    // life of the row.
    preservedLabelView = (PreservedLabelView) findViewById(R.id.preserved_label);
  }

  @Override
  public void setChecked(boolean checked) {
    isChecked = checked;
    // Selection is the only visual channel for the checked flag.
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

  public PreservedLabelView getPreservedLabelView() {
    return preservedLabelView;
  }
}
