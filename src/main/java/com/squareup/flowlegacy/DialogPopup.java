/*
 * Keeps the one dialog a popup shows. show builds it through the subclass and hands it to
 * DialogDestroyer; dismiss hands it back and forgets it, after which show may run again. isShowing
 * reports whether a dialog is held, not whether its window is visible.
 */
package com.squareup.flowlegacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import com.squareup.ui.DialogDestroyer;
import shadow.com.squareup.mortar.Popup;
import shadow.com.squareup.mortar.PopupPresenter;

/** A {@link Popup} shown as the {@link Dialog} that {@link #createDialog} builds. */
public abstract class DialogPopup<D extends Parcelable, R> implements Popup<D, R> {
  private final Context context;
  private Dialog dialog;

  protected DialogPopup(Context context) {
    this.context = context;
  }

  protected abstract Dialog createDialog(D info, boolean firstShow, PopupPresenter<D, R> presenter);

  @Override public void show(D info, boolean firstShow, PopupPresenter<D, R> presenter) {
    // A second show without a dismiss in between throws, so one popup never holds two dialogs.
    if (dialog != null) throw new IllegalStateException("Already showing, can't show " + info);
    dialog = createDialog(info, firstShow, presenter);
    DialogDestroyer.get(context).show(dialog);
  }

  @Override public boolean isShowing() {
    return dialog != null;
  }

  @Override public void dismiss() {
    if (dialog == null) return;
    DialogDestroyer.get(context).dismiss(dialog);
    dialog = null;
  }

  @Override public Context getContext() {
    return context;
  }
}
