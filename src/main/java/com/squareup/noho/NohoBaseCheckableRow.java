/*
 * Abstract row layout that inflates a content layout chosen by the subclass into itself and
 * implements Checkable by adding android's state_checked to its drawable state. setChecked stores
 * the flag and refreshes the drawable state, which rebuilds the state array through
 * onCreateDrawableState. drawableStateChanged then invalidates, so drawables that depend on that
 * state are redrawn. Every content layout must hold the title and message TextViews under the
 * shared ids, because the constructor looks them up after inflation.
 */
package com.squareup.noho;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Strings;

/**
 * @deprecated Please migrate away from Noho
 */
@Deprecated
public abstract class NohoBaseCheckableRow extends ConstraintLayout implements Checkable {
  private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

  protected final TextView titleView;
  protected final TextView messageView;
  private boolean checked = false;

  NohoBaseCheckableRow(Context context, AttributeSet attrs, int defStyle,
      @LayoutRes int contentLayoutId) {
    super(context, attrs, defStyle);
    // Inflation must come before the findViewById calls below, because attaching to this row as
    // root is what puts the title and message views into the hierarchy.
    inflate(context, contentLayoutId, this);
    Resources resources = getResources();

    titleView = findViewById(R.id.noho_base_checkable_row_title);
    messageView = findViewById(R.id.noho_base_checkable_row_message);
    setMinHeight(resources.getDimensionPixelSize(R.dimen.noho_row_height));
  }

  @Override public void setChecked(boolean value) {
    checked = value;
    refreshDrawableState();
  }

  @Override public final boolean isChecked() {
    return checked;
  }

  @Override public final void toggle() {
    setChecked(!isChecked());
  }

  @Override protected final int[] onCreateDrawableState(int extraSpace) {
    // One extra slot is requested because mergeDrawableStates writes into the free entries at the
    // end of the array; without it there would be no room for state_checked.
    int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }

  @Override protected final void drawableStateChanged() {
    super.drawableStateChanged();
    invalidate();
  }

  public final void setTitle(CharSequence titleText) {
    titleView.setText(titleText);
  }

  public final CharSequence getTitle() {
    return titleView.getText();
  }

  public final void setMessage(@Nullable CharSequence messageText) {
    messageView.setText(messageText);
    // Null or blank text hides the message with GONE, so it takes no space; any other text makes
    // it visible again.
    messageView.setVisibility(Strings.isBlank(messageText) ? GONE : VISIBLE);
  }

  public final CharSequence getMessage() {
    return messageView.getText();
  }
}
