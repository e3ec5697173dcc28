package com.squareup.ui;

import android.view.LayoutInflater;

import com.squareup.noho.NohoCheckRow;
import com.squareup.widgets.CheckableGroup;

/** Fills a {@link CheckableGroup} with rows. */
public final class CheckableGroups {
  private CheckableGroups() {
  }

  /** Adds a row showing {@code label}, with {@code id} as its id in the group. */
  public static void addCheckableRow(LayoutInflater inflater, CheckableGroup group, int id,
      CharSequence label, boolean checked) {
    NohoCheckRow row = new NohoCheckRow(inflater.getContext(), null);
    row.setId(id);
    row.setTitle(label);
    row.setChecked(checked);
    group.addView(row);
  }
}
