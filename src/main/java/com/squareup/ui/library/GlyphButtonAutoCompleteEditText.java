/*
 * Swaps the base field for a SelectableAutoCompleteEditText through the createEditText hook, which
 * the base constructor calls, so that an adapter can feed it completions.
 */
package com.squareup.ui.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.squareup.widgets.SelectableAutoCompleteEditText;

/** A {@link GlyphButtonEditText} whose field offers completions from an adapter. */
public class GlyphButtonAutoCompleteEditText extends GlyphButtonEditText {
  public GlyphButtonAutoCompleteEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected EditText createEditText(Context context) {
    return new SelectableAutoCompleteEditText(context);
  }

  /**
   * The cast relies on the field built by createEditText above; the adapter must be both a
   * ListAdapter and Filterable.
   */
  public <T extends ListAdapter & Filterable> void setAutoCompleteAdapter(T adapter) {
    ((AutoCompleteTextView) getEditText()).setAdapter(adapter);
  }
}
