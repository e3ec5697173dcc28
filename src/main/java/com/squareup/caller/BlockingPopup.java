package com.squareup.caller;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.squareup.dialog.GlassDialog;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.DialogDestroyer;
import com.squareup.ui.Showing;
import com.squareup.util.Dialogs;

import shadow.com.squareup.mortar.Popup;
import shadow.com.squareup.mortar.PopupPresenter;

/**
 * Infinite progress spinner that completely blocks the UI.
 * This is for use when we want to make an RPC with an unknown, but
 * probably super fast, server response time. Put a nice spinner up
 * so the user knows stuff is happening and block their input so
 * they don't dos the server.
 * <p>
 * Do not use this popup for anything longer than a few seconds because
 * it locks up the UI and cannot be backgrounded.
 * <p>
 * {@link BlockingPopupPresenter}.
 */
public class BlockingPopup implements Popup<Showing, Void> {
  private final Context context;
  private Dialog dialog;

  public BlockingPopup(Context context) {
    this.context = context;
  }

  @Override public void show(Showing data, boolean firstShow,
      PopupPresenter<Showing, Void> presenter) {
    // The dialog is built once and reused across repeated show calls until dismiss clears it.
    if (dialog == null) {
      dialog = new GlassDialog(context, R.style.Theme_Noho_Dialog_NoBackground_NoDim);
      dialog.setOnKeyListener(Dialogs.ignoresSearchKeyListener());
      // Not cancelable, so back presses cannot close the spinner while the call is in flight.
      dialog.setCancelable(false);
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // Guards against showing the same dialog twice when show is called again with it already up.
    if (!dialog.isShowing()) {
      DialogDestroyer.get(context).show(dialog);
    }
  }

  @Override public boolean isShowing() {
    // Reports showing from whether a dialog exists, not from the window state, so it stays true
    // between creation and dismissal.
    return dialog != null;
  }

  @Override public void dismiss() {
    // Clears the reference so the next show builds a fresh dialog.
    DialogDestroyer.get(context).dismiss(dialog);
    dialog = null;
  }

  @Override public Context getContext() {
    return context;
  }
}
