/*
 * Builds and shows alert dialogs whose look comes from the theme named by the
 * `themedAlertDialogTheme` attribute. Builder setters only record values in an `AlertParams` bound
 * to a context wrapped in that theme. `create()` builds the dialog, copies those values into the
 * dialog's `AlertController`, then sets cancel, key, dismiss and window options. After that, the
 * dialog hands title, message, buttons, list view and key handling to the controller, and the
 * controller's content is installed only when `onCreate` runs.
 */
package com.squareup.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.squareup.dialog.GlassAlertDialog;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Dialogs;
import com.squareup.widgets.dialog.internal.AlertController;

/**
 * Themed alert dialog. Creates the actual dialog instance
 * and wraps an {@link com.squareup.widgets.dialog.internal.AlertController}.
 */
public class ThemedAlertDialog extends GlassAlertDialog {
  /**
   * Created once in the constructor and never replaced. Every override below reads or writes
   * dialog content through it rather than through the `AlertDialog` base.
   */
  private AlertController alertController;

  /**
   * Private, so dialogs come only from `Builder.create()`. The controller is handed the window at
   * construction, before `onCreate` runs.
   */
  private ThemedAlertDialog(Context context, int theme) {
    super(context, theme);
    alertController = new AlertController(context, this, getWindow());
  }

  /**
   * `super.onCreate` is not called, so the layout shown comes only from
   * `alertController.installContent()`.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    alertController.installContent();
  }

  @Override public void setTitle(CharSequence title) {
    alertController.setTitle(title);
  }

  @Override public void setMessage(CharSequence message) {
    alertController.setMessage(message);
  }

  /**
   * This overload sends a `Message` and no listener, while the next one does the reverse. Both
   * pass the same trailing flag.
   */
  @Override public void setButton(int whichButton, CharSequence text, Message msg) {
    alertController.setButton(whichButton, text, null, msg, false);
  }

  @Override public void setButton(int whichButton, CharSequence text,
      DialogInterface.OnClickListener listener) {
    alertController.setButton(whichButton, text, listener, null, false);
  }

  @Override public ListView getListView() {
    return alertController.getListView();
  }

  @Override public Button getButton(int whichButton) {
    return alertController.getButton(whichButton);
  }

  /**
   * The controller gets the key first. The base dialog sees it only when the controller returns
   * false, and then its result is returned.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (alertController.onKeyDown(keyCode, event)) return true;
    return super.onKeyDown(keyCode, event);
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event){
    if (alertController.onKeyUp(keyCode, event)) return true;
    return super.onKeyUp(keyCode, event);
  }

  /**
   * These getters return what the controller holds, so text set through the builder or through
   * `setTitle`/`setMessage` above is read back here.
   */
  public CharSequence getTitle() {
    return alertController.getTitle();
  }

  public CharSequence getMessage() {
    return alertController.getMessage();
  }

  public static class Builder extends AlertDialog.Builder {
    /**
     * Filled by the setters and read only in `create()`. The same params object serves every
     * dialog this builder creates.
     */
    private final AlertController.AlertParams params;
    private final int theme;

    /**
     * Set only by `clearWindowBackground()`, and there is no way to unset it.
     */
    private boolean nullWindowBackground;

    /**
     * Reads the attribute from the context's current theme and falls back to -1 when it is absent.
     * The `TypedArray` is recycled before returning, as its contract requires.
     */
    static int resolveDialogTheme(Context ctx) {
      TypedArray a = ctx.obtainStyledAttributes(null, R.styleable.ThemedAlertDialog);
      int theme = a.getResourceId(R.styleable.ThemedAlertDialog_themedAlertDialogTheme, -1);
      a.recycle();
      return theme;
    }

    public Builder(Context context) {
      // If the context's theme lacks the attribute, the resolved theme is -1 and the private
      // constructor throws `IllegalStateException`.
      this(context, resolveDialogTheme(context));
    }

    private Builder(Context context, int theme) {
      // Java requires the super call first, so the -1 check runs only after the base builder has
      // been constructed with that value.
      super(context, theme);
      this.theme = theme;
      if (this.theme == -1) {
        throw new IllegalStateException(
            "Themed alert dialog requires 'themedAlertDialogTheme' attribute on the context theme.");
      }
      // Wrapping the context in the resolved theme means resource lookups in the setters, such as
      // `getText` and `getColor`, resolve against the dialog theme rather than the caller's.
      params = new AlertController.AlertParams(new ContextThemeWrapper(context, this.theme));
      // A default key listener, so `create()` always installs a key listener unless
      // `params.onKeyListener` is later set to null.
      params.onKeyListener = Dialogs.ignoresSearchKeyListener();
    }

    @Override public Builder setTitle(int titleId) {
      // Resource overloads resolve the text at once and store only the resulting `CharSequence`.
      params.title = params.context.getText(titleId);
      return this;
    }

    @Override public Builder setTitle(CharSequence title) {
      params.title = title;
      return this;
    }

    public Builder setTitleContentDescription(CharSequence titleContentDescription) {
      params.titleContentDescription = titleContentDescription;
      return this;
    }

    @Override public Builder setMessage(int messageId) {
      params.message = params.context.getText(messageId);
      return this;
    }

    @Override public Builder setMessage(CharSequence message) {
      params.message = message;
      return this;
    }

    public Builder setMessageContentDescription(CharSequence messageContentDescription) {
      params.messageContentDescription = messageContentDescription;
      return this;
    }

    @Override public Builder setIcon(int iconId) {
      params.iconId = iconId;
      return this;
    }

    @Override public Builder setIcon(Drawable icon) {
      params.icon = icon;
      return this;
    }

    @Override public Builder setView(View view) {
      params.view = view;
      return this;
    }

    public Builder setDialogContentLayout(AlertController.DialogContentLayout dialogContentLayout) {
      params.dialogContentLayout = dialogContentLayout;
      return this;
    }

    /**
     * One-way switch: once called, `verticalButtonOrientation` stays true for this builder.
     */
    public Builder setVerticalButtonOrientation() {
      params.verticalButtonOrientation = true;
      return this;
    }

    public Builder setPositiveButtonBackground(int positiveButtonBackground) {
      // Stored as given, unlike the text color below, which is resolved to a color value at once.
      params.positiveButtonBackground = positiveButtonBackground;
      return this;
    }

    public Builder setPositiveButtonTextColor(int colorId) {
      // Stores a resolved color value, not the resource id.
      params.positiveButtonTextColor = params.context.getResources().getColor(colorId);
      return this;
    }

    @Override
    public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      params.positiveButtonText = params.context.getText(textId);
      params.positiveButtonListener = listener;
      return this;
    }

    @Override
    public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
      params.positiveButtonText = text;
      params.positiveButtonListener = listener;
      return this;
    }

    public Builder setPositiveButton(int textId) {
      // Single-argument overloads record the button text with a null listener.
      return setPositiveButton(textId, null);
    }

    public Builder setPositiveButton(CharSequence text) {
      return setPositiveButton(text, null);
    }

    @Override
    public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
      params.negativeButtonText = params.context.getText(textId);
      params.negativeButtonListener = listener;
      return this;
    }

    @Override
    public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
      params.negativeButtonText = text;
      params.negativeButtonListener = listener;
      return this;
    }

    public Builder setNegativeButton(CharSequence text) {
      return setNegativeButton(text, null);
    }

    public Builder setNegativeButton(int textId) {
      return setNegativeButton(textId, null);
    }

    @Override
    public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
      params.neutralButtonText = params.context.getText(textId);
      params.neutralButtonListener = listener;
      return this;
    }

    @Override
    public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
      params.neutralButtonText = text;
      params.neutralButtonListener = listener;
      return this;
    }

    @Override public Builder setCancelable(boolean cancelable) {
      params.cancelable = cancelable;
      return this;
    }

    @Override public Builder setOnCancelListener(OnCancelListener onCancelListener) {
      params.onCancelListener = onCancelListener;
      return this;
    }

    /**
     * Sets the callback that will be called if the dialog is dismissed for any reason.
     *
     * Any later calls to {@link #setOnDismissListener(OnDismissListener)} on the object returned
     * by {@link #create()} will clear out this call.
     */
    @Override
    public Builder setOnDismissListener(final OnDismissListener onDismissListener) {
      // Each call replaces the previous listener rather than adding another, and a null argument
      // clears it so that no wrapper is installed in create().
      params.onDismissListener =
          onDismissListener == null ? null : new OneTimeDismissListener(onDismissListener);
      return this;
    }

    @Override
    public Builder setItems(int arrayId, DialogInterface.OnClickListener listener) {
      params.items = params.context.getResources().getTextArray(arrayId);
      // `setItems` and `setSingleChoiceItems` share `onClickListener`, so whichever is called last
      // supplies the listener.
      params.onClickListener = listener;
      return this;
    }

    @Override
    public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
      params.items = items;
      params.onClickListener = listener;
      return this;
    }

    @Override
    public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                                        DialogInterface.OnClickListener listener) {
      params.adapter = adapter;
      params.onClickListener = listener;
      // Single choice goes through `adapter`, not `items`, and `checkedItem` is stored unchanged.
      params.isSingleChoice = true;
      params.checkedItem = checkedItem;
      return this;
    }

    public Builder setPrimaryButton(int primaryButton) {
      params.primaryButton = primaryButton;
      return this;
    }

    public Builder setType(int type) {
      params.type = type;
      return this;
    }

    public Builder clearWindowBackground() {
      nullWindowBackground = true;
      return this;
    }

    @Override public AlertDialog create() {
      // A new dialog is made on each call, using the stored theme and the themed params context.
      ThemedAlertDialog dialog = new ThemedAlertDialog(params.context, theme);
      // Params go into the controller before the window options below are set.
      params.apply(dialog.alertController);
      dialog.setCancelable(params.cancelable);
      // When cancelable, outside touches also cancel. When not cancelable, the outside-touch
      // setting is left at the dialog's default.
      if (params.cancelable) {
        dialog.setCanceledOnTouchOutside(true);
      }
      // Set even when null, unlike the key and dismiss listeners, which are installed only when
      // non-null.
      dialog.setOnCancelListener(params.onCancelListener);
      if (params.onKeyListener != null) {
        dialog.setOnKeyListener(params.onKeyListener);
      }
      if (params.onDismissListener != null) {
        dialog.setOnDismissListener(params.onDismissListener);
      }
      if (nullWindowBackground) {
        // Requested by `clearWindowBackground()`, and applied before the layout size is set.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      }
      // Use the whole screen for dialogs.
      dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT);
      return dialog;
    }

    @Override public AlertDialog show() {
      // Each `show()` builds and shows a new dialog through `create()`.
      AlertDialog dialog = create();
      dialog.show();
      return dialog;
    }

    /**
     * Wraps the caller's listener. Its `called` flag lives in the wrapper instance held by
     * `params`, not in the dialog.
     */
    private static class OneTimeDismissListener
        implements OnDismissListener {
      private final OnDismissListener onDismissListener;
      private boolean called;

      private OneTimeDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
      }

      /**
       * Fires the wrapped listener at most once per dialog, even if dismiss is reported more than
       * once. The flag is set only after the call returns, so if the wrapped listener throws, a
       * later dismiss will call it again. A null listener is never wrapped, because the builder
       * clears the listener instead.
       */
      @Override public void onDismiss(DialogInterface dialog) {
        if (called) return;
        onDismissListener.onDismiss(dialog);
        called = true;
      }
    }
  }
}
