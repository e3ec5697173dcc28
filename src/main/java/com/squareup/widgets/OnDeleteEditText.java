package com.squareup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * An edit text that tells its {@link OnDeleteKeyListener} of each press of the delete key, from a
 * hardware key or the soft keyboard, also when there is nothing left to delete. Its text can be scrubbed
 * ({@link SelectableEditText}).
 */
public class OnDeleteEditText extends SelectableEditText {
  public interface OnDeleteKeyListener {
    void onDeleteKey(View view);
  }

  private OnDeleteKeyListener onDeleteKeyListener;

  public OnDeleteEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OnDeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnDeleteKeyListener(OnDeleteKeyListener onDeleteKeyListener) {
    this.onDeleteKeyListener = onDeleteKeyListener;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL) onDelete();
    return super.onKeyDown(keyCode, event);
  }

  @Override public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    InputConnection connection = super.onCreateInputConnection(outAttrs);
    if (connection == null) return null;
    return new InputConnectionWrapper(connection, true) {
      @Override public boolean sendKeyEvent(KeyEvent event) {
        // Key events from the soft keyboard reach onKeyDown through the view.
        return super.sendKeyEvent(event);
      }

      @Override public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Soft keyboards delete through here, without a key event.
        if (beforeLength == 1 && afterLength == 0) onDelete();
        return super.deleteSurroundingText(beforeLength, afterLength);
      }
    };
  }

  private void onDelete() {
    if (onDeleteKeyListener != null) onDeleteKeyListener.onDeleteKey(this);
  }
}
