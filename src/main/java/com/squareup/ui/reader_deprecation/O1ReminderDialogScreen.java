/*
 * Singleton dialog key for the O1 reader notice. Its Factory first logs a view event through the
 * context component's Analytics, then returns an alert with a title, a message and an OK button.
 */
package com.squareup.ui.reader_deprecation;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.main.InMainActivityScope;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

/** Reminds the seller that the first magstripe reader (O1) is going out of service. */
@DialogScreen(O1ReminderDialogScreen.Factory.class)
public final class O1ReminderDialogScreen extends InMainActivityScope {
  /**
   * The only instance: the constructor is private, and CREATOR is built from this same object.
   */
  public static final O1ReminderDialogScreen INSTANCE = new O1ReminderDialogScreen();

  public static final Parcelable.Creator<O1ReminderDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private O1ReminderDialogScreen() {
  }

  /**
   * The context's component must expose Analytics through this interface for Factory to log the
   * view.
   */
  public interface ParentComponent {
    Analytics analytics();
  }

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // Logged on every create() call, before the dialog exists, so each build counts as one view.
      Components.component(context, ParentComponent.class).analytics()
          .logView(RegisterViewName.O1_READER_DEPRECATION_NOTICE);
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.o1_reminder_title)
          .setMessage(R.string.o1_reminder_message)
          .setPositiveButton(R.string.ok)
          .create());
    }
  }
}
