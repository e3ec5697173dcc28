/*
 * Shows a Progress value in a dialog whose content ProgressDialogCoordinator drives. The first
 * show builds the view, the dialog and a DialogState that binds the coordinator; later shows reuse
 * that state and only switch between progress and completion. A complete Progress subscribes to
 * the coordinator's auto-dismiss Completable and calls dismiss when it finishes. Whenever the
 * dialog is dismissed, DialogState reports a null result to the presenter.
 */
package com.squareup.caller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.dagger.Components;
import com.squareup.ui.DialogDestroyer;
import com.squareup.util.RxViews;

import javax.inject.Inject;

import rx.Completable;

import shadow.com.squareup.coordinators.CoordinatorProvider;
import shadow.com.squareup.coordinators.Coordinators;
import shadow.com.squareup.mortar.Popup;
import shadow.com.squareup.mortar.PopupPresenter;

/** Shows progress in a {@link Dialog}. */
public class ProgressPopup implements Popup<ProgressPopup.Progress, Void> {
  /**
   * Parcelable so the popup data can be saved and restored; message is written before complete,
   * and createFromParcel reads them back in that same order.
   */
  public static class Progress implements Parcelable {
    public final boolean complete;
    public final String message;

    public Progress(String message) {
      this(message, false);
    }

    public Progress(String message, boolean complete) {
      this.message = message;
      this.complete = complete;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(message);
      // The flag is stored as 1 or 0, and createFromParcel treats only 1 as true.
      dest.writeInt(complete ? 1 : 0);
    }

    @Override public int describeContents() {
      return 0;
    }

    public static final Creator<Progress> CREATOR = new Creator<Progress>() {
      @Override public Progress createFromParcel(Parcel source) {
        String message = source.readString();
        boolean complete = source.readInt() == 1;
        return new Progress(message, complete);
      }

      @Override public Progress[] newArray(int size) {
        return new Progress[size];
      }
    };
  }

  /**
   * Looked up among the context's parent components and used to inject coordinatorProvider.
   */
  public interface Component {
    void inject(ProgressPopup popup);
  }

  @Inject ProgressDialogCoordinator.Provider coordinatorProvider;

  private final Context context;

  private DialogState dialogState;

  public ProgressPopup(Context context) {
    this.context = context;

    // Injection runs in the constructor, so coordinatorProvider is set before any show; the
    // context's parents must provide a Component.
    Components.componentInParent(context, Component.class).inject(this);
  }

  @Override public void show(Progress data, boolean firstShow,
      PopupPresenter<Progress, Void> presenter) {
    // A non-null dialogState marks the popup as open, which is exactly what isShowing reports.
    if (dialogState == null) {
      View containerView = ProgressDialogCoordinator.inflate(context);
      Dialog dialog = ProgressDialogCoordinator.createDialog(containerView);
      dialogState = new DialogState(presenter, dialog, containerView, coordinatorProvider);
    }

    if (data.complete) {
      Completable completed = dialogState.showComplete(data.message);
      // Subscribing through unsubscribeOnDetach ends the subscription if the container detaches
      // before the auto-dismiss fires; otherwise completion calls dismiss.
      RxViews.unsubscribeOnDetach(dialogState.container,
          () -> completed.subscribe(this::dismiss));
    } else {
      dialogState.showProgress(data.message);
    }

    Dialog dialog = dialogState.dialog;
    // A repeated show, for example progress followed by complete, updates the same dialog without
    // showing it again.
    if (!dialog.isShowing()) {
      DialogDestroyer.get(context).show(dialog);
    }
  }

  @Override public boolean isShowing() {
    return dialogState != null;
  }

  @Override public void dismiss() {
    // The pending auto-dismiss is cancelled first, while dialogState is still set, so its
    // completion cannot call dismiss after the state is cleared.
    dialogState.cancelAutoDismiss();

    DialogDestroyer.get(context).dismiss(dialogState.dialog);
    dialogState = null;
  }

  @Override public Context getContext() {
    return context;
  }

  /**
   * Reads the current dialog, so it needs the popup to be showing.
   */
  Dialog getDialog() {
    return dialogState.dialog;
  }

  private static class DialogState implements DialogInterface.OnDismissListener {
    private final PopupPresenter<Progress, Void> presenter;
    private final Dialog dialog;
    final View container;
    /**
     * Assigned inside the Coordinators.bind callback; the show and cancel methods dereference it
     * and rely on that callback having run.
     */
    private ProgressDialogCoordinator coordinator;

    DialogState(PopupPresenter<Progress, Void> presenter, Dialog dialog, View container,
        CoordinatorProvider provider) {
      this.presenter = presenter;
      this.dialog = dialog;
      this.container = container;

      // The cast holds because ProgressPopup passes its injected
      // ProgressDialogCoordinator.Provider here.
      Coordinators.bind(container, view -> {
        coordinator = (ProgressDialogCoordinator) provider.provideCoordinator(view);
        return coordinator;
      });

      // Every dismissal of the dialog, including one made through dismiss(), reports to the
      // presenter with a null result.
      dialog.setOnDismissListener(this);
    }

    void showProgress(String message) {
      coordinator.showProgress(message);
    }

    Completable showComplete(String message) {
      return coordinator.showComplete(message);
    }

    public void cancelAutoDismiss() {
      coordinator.cancelAutoDismiss();
    }

    @Override public void onDismiss(DialogInterface dialogInterface) {
      presenter.onDismissed(null);
    }
  }
}
