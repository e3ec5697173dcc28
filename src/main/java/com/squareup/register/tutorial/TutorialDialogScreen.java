package com.squareup.register.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.dagger.Components;
import com.squareup.ui.main.InMainActivityScope;
import com.squareup.widgets.dialog.ThemedAlertDialog;
import com.squareup.container.layer.DialogScreen;
import shadow.com.squareup.workflow.DialogFactory;

import io.reactivex.Single;

import shadow.flow.Flow;
import shadow.flow.path.Path;

/** A tutorial's prompt as a dialog; a tap on a button goes to the running tutorial. */
@DialogScreen(TutorialDialogScreen.Factory.class)
public final class TutorialDialogScreen extends InMainActivityScope {
  final TutorialDialog.Prompt prompt;
  final boolean disallowCancel;

  public TutorialDialogScreen(TutorialDialog.Prompt prompt, boolean disallowCancel) {
    this.prompt = prompt;
    this.disallowCancel = disallowCancel;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeParcelable(prompt, flags);
    dest.writeInt(disallowCancel ? 1 : 0);
  }

  public static final Parcelable.Creator<TutorialDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new TutorialDialogScreen(
          in.readParcelable(TutorialDialog.Prompt.class.getClassLoader()), in.readInt() == 1));

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      TutorialDialogScreen screen = Path.get(context);
      TutorialPresenter presenter =
          Components.component(context, TutorialsComponent.class).tutorialPresenter();
      TutorialDialog.Prompt prompt = screen.prompt;
      ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(context)
          .setTitle(prompt.titleId)
          .setMessage(prompt.contentId)
          .setCancelable(!screen.disallowCancel);
      if (prompt.primaryButtonId != 0) {
        builder.setPositiveButton(prompt.primaryButtonId, (d, which) -> tap(context, presenter,
            prompt, TutorialDialog.ButtonTap.PRIMARY));
      }
      if (prompt.secondaryButtonId != 0) {
        builder.setNegativeButton(prompt.secondaryButtonId, (d, which) -> tap(context, presenter,
            prompt, TutorialDialog.ButtonTap.SECONDARY));
      }
      return Single.just(builder.create());
    }

    private static void tap(Context context, TutorialPresenter presenter,
        TutorialDialog.Prompt prompt, TutorialDialog.ButtonTap tap) {
      Flow.get(context).goBack();
      presenter.onDialogButtonTap(prompt, tap);
    }
  }
}
