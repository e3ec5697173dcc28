package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A vertical list of checkable rows of which at most one is checked, each known by its view id.
 * Checking a row, by touch or by {@link #check}, unchecks the one checked before.
 */
public class CheckableGroup extends LinearLayout {
  public interface OnCheckedChangeListener {
    void onCheckedChanged(CheckableGroup group, int checkedId, int previousCheckedId);
  }

  private int checkedId = -1;
  private OnCheckedChangeListener listener;

  public CheckableGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.listener = listener;
  }

  /** Adds a row; touching it checks it. */
  public void addCheckableRow(CompoundButton row) {
    addView(row);
    row.setOnClickListener(v -> check(v.getId()));
  }

  public int getCheckedId() {
    return checkedId;
  }

  public void check(int id) {
    if (id == checkedId) {
      setRowChecked(id, true);
      return;
    }
    int previous = checkedId;
    setRowChecked(previous, false);
    setRowChecked(id, true);
    checkedId = id;
    if (listener != null) listener.onCheckedChanged(this, id, previous);
  }

  private void setRowChecked(int id, boolean checked) {
    if (id == -1) return;
    View row = findViewById(id);
    if (row instanceof Checkable) ((Checkable) row).setChecked(checked);
  }
}
