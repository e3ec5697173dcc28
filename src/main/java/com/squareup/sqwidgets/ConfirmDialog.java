/*
 * Builds the whole view tree in the constructor. The setters then change texts, logo visibility
 * and callbacks, and getDialog() hands the Dialog to the caller to show. The callbacks are read
 * when a button is clicked, so they can be set or replaced at any time before that. With no
 * callback set, a click only dismisses.
 */
package com.squareup.sqwidgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.StringRes;

/**
 * A confirmation dialog built in code: an optional logo, a title, a message, a white dismiss
 * (cancel) button and a blue confirm button. Each button runs its callback, then dismisses.
 */
public class ConfirmDialog {
  private static final int BLUE = 0xFF1E6FD9;
  private static final int WHITE = 0xFFFFFFFF;

  private final Dialog dialog;
  private final ImageView logo;
  private final TextView title;
  private final TextView message;
  private final Button dismissButton;
  private final Button confirmButton;
  private Runnable onConfirmed;
  private Runnable onDismissed;

  public ConfirmDialog(Context context) {
    dialog = new Dialog(context);
    // Sets the window type before content is added or anything is shown: a plain window under an
    // Activity, or an overlay window for any other context.
    DialogType.forContext(context).applyTypeForWindow(dialog.getWindow());

    LinearLayout content = new LinearLayout(context);
    content.setOrientation(LinearLayout.VERTICAL);
    content.setGravity(Gravity.CENTER_HORIZONTAL);
    // Padding is 24 dp in pixels, so at density 2.0 it is 48 px; the logo below uses twice that,
    // 96 px square.
    int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
    content.setPadding(padding, padding, padding, padding);

    logo = new ImageView(context);
    GradientDrawable logoShape = new GradientDrawable();
    logoShape.setColor(0xFF222222);
    logoShape.setSize(padding * 2, padding * 2);
    logo.setImageDrawable(logoShape);
    // GONE takes no space in the column until showLogo() makes the logo visible.
    logo.setVisibility(View.GONE);
    title = new TextView(context);
    title.setTextSize(20);
    title.setGravity(Gravity.CENTER);
    message = new TextView(context);
    message.setGravity(Gravity.CENTER);

    LinearLayout buttons = new LinearLayout(context);
    // The dismiss button is white with blue text. Its callback runs before the dialog is
    // dismissed, so the callback still sees the dialog showing.
    dismissButton = button(context, WHITE, BLUE, v -> {
      if (onDismissed != null) onDismissed.run();
      dialog.dismiss();
    });
    confirmButton = button(context, BLUE, WHITE, v -> {
      if (onConfirmed != null) onConfirmed.run();
      dialog.dismiss();
    });
    // Width 0 with weight 1 each makes the two buttons split the row equally; -2 is WRAP_CONTENT
    // height.
    buttons.addView(dismissButton, new LinearLayout.LayoutParams(0, -2, 1));
    buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, -2, 1));

    content.addView(logo);
    content.addView(title);
    content.addView(message);
    // -1 is MATCH_PARENT, so the button row spans the dialog's full width.
    content.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
    dialog.setContentView(content);
  }

  private static Button button(Context context, int background, int text,
      View.OnClickListener listener) {
    Button button = new Button(context);
    button.setBackgroundColor(background);
    button.setTextColor(text);
    button.setOnClickListener(listener);
    return button;
  }

  public Dialog getDialog() {
    return dialog;
  }

  public void showLogo() {
    logo.setVisibility(View.VISIBLE);
  }

  public void setTitle(@StringRes int titleId) {
    title.setText(titleId);
  }

  public void setMessage(@StringRes int messageId) {
    message.setText(messageId);
  }

  public void setOnConfirmedBeforeDialogDismiss(Runnable onConfirmed) {
    this.onConfirmed = onConfirmed;
  }

  public void setOnDismissedBeforeDialogDismiss(Runnable onDismissed) {
    this.onDismissed = onDismissed;
  }

  public void setBlueConfirmButtonAndText(@StringRes int textId) {
    confirmButton.setText(textId);
  }

  public void setWhiteDismissButtonAndText(@StringRes int textId) {
    dismissButton.setText(textId);
  }

  /**
   * GONE rather than INVISIBLE drops the button's weight from the row, so the confirm button takes
   * the full width.
   */
  public void hideCancelButton() {
    dismissButton.setVisibility(View.GONE);
  }
}
