/*
 * Carries a tutorial prompt and a cancel flag as a parcelable screen key, and its Factory turns
 * the key found in the context into an alert dialog. doWriteToParcel writes the prompt and then
 * the flag, and CREATOR reads them back in that order, so the two must change together. The
 * Factory takes the presenter from the TutorialsComponent and wires both buttons to it.
 */
package com.squareup.register.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.ui.main.InMainActivityScope;
import com.squareup.widgets.dialog.ThemedAlertDialog;
import io.reactivex.Single;
import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.path.Path;

/**
 * A tutorial's question over the main activity: each button's tap goes to the running tutorial
 * through the {@link TutorialPresenter}; unless cancelling is disallowed, back dismisses it.
 */
@DialogScreen(TutorialDialogScreen.Factory.class)
public final class TutorialDialogScreen extends InMainActivityScope {
  /**
   * Reads the prompt first and then the flag as an int, where only 1 means true, matching the
   * order doWriteToParcel uses.
   */
  public static final Parcelable.Creator<TutorialDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new TutorialDialogScreen(
          parcel.readParcelable(TutorialDialog.Prompt.class.getClassLoader()),
          parcel.readInt() == 1));

  final TutorialDialog.Prompt prompt;
  final boolean disallowCancel;

  public TutorialDialogScreen(TutorialDialog.Prompt prompt, boolean disallowCancel) {
    this.prompt = prompt;
    this.disallowCancel = disallowCancel;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeParcelable(prompt, flags);
    // The flag is stored as 1 or 0; CREATOR treats only 1 as true.
    dest.writeInt(disallowCancel ? 1 : 0);
  }

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // The screen key is taken from the context, so the dialog shows the prompt of the screen it
      // was created for.
      TutorialDialogScreen screen = Path.get(context);
      TutorialPresenter presenter =
          Components.component(context, TutorialsComponent.class).tutorialPresenter();
      // Both button listeners capture this prompt, so the presenter receives the same Prompt
      // object the screen holds, together with which button was tapped.
      TutorialDialog.Prompt prompt = screen.prompt;
      Dialog dialog = new ThemedAlertDialog.Builder(context)
          .setTitle(prompt.titleId)
          .setMessage(prompt.messageId)
          .setPositiveButton(prompt.primaryButtonId, (d, which) ->
              presenter.onDialogButtonTap(prompt, TutorialDialog.ButtonTap.PRIMARY))
          .setNegativeButton(prompt.secondaryButtonId, (d, which) ->
              presenter.onDialogButtonTap(prompt, TutorialDialog.ButtonTap.SECONDARY))
          .setCancelable(!screen.disallowCancel)
          .create();
      // The dialog is already built here; Single.just only wraps it to fit the DialogFactory
      // contract.
      return Single.just(dialog);
    }
  }
}
