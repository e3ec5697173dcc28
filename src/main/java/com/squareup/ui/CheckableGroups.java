package com.squareup.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import com.squareup.widgets.CheckableGroup;
import java.util.List;

/** Fills a {@link CheckableGroup} with rows of text. */
public final class CheckableGroups {
  private CheckableGroups() {
  }

  /** One row a label, with the label's index as the row's id. */
  public static void addAsRows(LayoutInflater inflater, CheckableGroup group, List<String> labels,
      boolean multiLine) {
    for (int i = 0; i < labels.size(); i++) {
      addCheckableRow(inflater, group, i, labels.get(i), multiLine);
    }
  }

  /** A row with the id {@code id}; a long label wraps when {@code multiLine}, else it is cut. */
  public static void addCheckableRow(LayoutInflater inflater, CheckableGroup group, int id,
      CharSequence label, boolean multiLine) {
    RadioButton row = new RadioButton(inflater.getContext());
    row.setId(id);
    row.setText(label);
    if (!multiLine) {
      row.setSingleLine(true);
      row.setEllipsize(TextUtils.TruncateAt.END);
    }
    group.addView(row);
  }
}
