/*
 * A horizontal row made of a single-line text field that takes the free width and a glyph button
 * at its end. The field comes from createEditText, which subclasses may override. The
 * HasSelectableText calls are forwarded to the field, the selection-watcher and restart calls
 * through a cast, so any replacement field must implement that interface too. Click listeners go
 * to the button, and editor-action listeners go to the field.
 */
package com.squareup.ui.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.text.HasSelectableText;
import com.squareup.text.SelectionWatcher;
import com.squareup.widgets.SelectableEditText;

/**
 * A text field with a glyph button beside it that sends what was typed: a click on this view is a
 * click on its button, which works only while enabled.
 */
public class GlyphButtonEditText extends LinearLayout implements HasSelectableText {
  private final EditText editText;
  private final SquareGlyphView button;

  public GlyphButtonEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    // Called from the constructor before any subclass fields are set, so an override must not rely
    // on its own instance state.
    editText = createEditText(context);
    editText.setSingleLine(true);
    // A width of 0 with weight 1 gives the field all the width the button leaves.
    addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    // The back arrow turned around: a "send" arrow.
    button = new SquareGlyphView(context, GlyphTypeface.Glyph.BACK_ARROW);
    button.setRotation(180);
    addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  /** The field; it must also be a {@link HasSelectableText}. */
  protected EditText createEditText(Context context) {
    return new SelectableEditText(context);
  }

  public EditText getEditText() {
    return editText;
  }

  public void setButtonEnabled(boolean enabled) {
    button.setEnabled(enabled);
    // A disabled button is also drawn at 30% opacity; an enabled one at full opacity.
    button.setAlpha(enabled ? 1f : 0.3f);
  }

  @Override public void setOnClickListener(OnClickListener listener) {
    // Only the button gets the listener, so taps on the field or elsewhere in this layout do not
    // reach it.
    button.setOnClickListener(listener);
  }

  public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
    editText.setOnEditorActionListener(listener);
  }

  public void setHint(CharSequence hint) {
    editText.setHint(hint);
  }

  private HasSelectableText field() {
    // The cast fails with a ClassCastException when createEditText returned a field that is not a
    // HasSelectableText.
    return (HasSelectableText) editText;
  }

  @Override public Editable getText() {
    return editText.getText();
  }

  @Override public int getSelectionStart() {
    return editText.getSelectionStart();
  }

  @Override public int getSelectionEnd() {
    return editText.getSelectionEnd();
  }

  @Override public void setSelection(int start, int end) {
    editText.setSelection(start, end);
  }

  @Override public void postRestartInput() {
    field().postRestartInput();
  }

  @Override public void addSelectionWatcher(SelectionWatcher watcher) {
    field().addSelectionWatcher(watcher);
  }

  @Override public void removeSelectionWatcher(SelectionWatcher watcher) {
    field().removeSelectionWatcher(watcher);
  }

  @Override public void addTextChangedListener(TextWatcher watcher) {
    editText.addTextChangedListener(watcher);
  }

  @Override public void removeTextChangedListener(TextWatcher watcher) {
    editText.removeTextChangedListener(watcher);
  }

  @Override public void setKeyListener(KeyListener input) {
    editText.setKeyListener(input);
  }
}
