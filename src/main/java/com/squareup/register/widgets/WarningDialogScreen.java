/*
 * Describes a dialog screen that carries a Warning, whether it can be cancelled, and a name that
 * getName() returns as its identity. The three values go into a Parcel in a fixed order, and
 * CREATOR reads them back in that same order. When the dialog is shown, Factory takes the screen
 * from the context with Path.get. It then resolves the warning's strings against the context's
 * resources and builds a themed alert dialog with an OK button.
 */
package com.squareup.register.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.main.InMainActivityScope;
import com.squareup.widgets.dialog.ThemedAlertDialog;
import com.squareup.widgets.warning.Warning;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.path.Path;

/** A dialog showing a warning's title and body with an OK button. */
@DialogScreen(WarningDialogScreen.Factory.class)
public final class WarningDialogScreen extends InMainActivityScope {
  private final Warning warning;
  private final boolean cancelable;
  private final String name;

  public WarningDialogScreen(Warning warning) {
    // The one-argument form is always cancelable and takes the class's simple name, so every
    // screen built this way reports the same getName().
    this(warning, true, WarningDialogScreen.class.getSimpleName());
  }

  /** Dialogs of one name are the same screen in the history. */
  public WarningDialogScreen(Warning warning, boolean cancelable, String name) {
    this.warning = warning;
    this.cancelable = cancelable;
    this.name = name;
  }

  @Override public String getName() {
    return name;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    // The order here is the warning, then cancelable as 1 or 0, then the name; doCreateFromParcel
    // reads in exactly this order, and changing one without the other puts values in the wrong
    // fields.
    dest.writeParcelable(warning, flags);
    dest.writeInt(cancelable ? 1 : 0);
    dest.writeString(name);
  }

  public static final Parcelable.Creator<WarningDialogScreen> CREATOR =
      new ContainerTreeKey.PathCreator<WarningDialogScreen>() {
        @Override protected WarningDialogScreen doCreateFromParcel(Parcel source) {
          Warning warning = source.readParcelable(getClassLoader());
          // Only 1 reads back as true; doWriteToParcel writes nothing but 1 or 0.
          boolean cancelable = source.readInt() == 1;
          return new WarningDialogScreen(warning, cancelable, source.readString());
        }

        @Override public WarningDialogScreen[] newArray(int size) {
          return new WarningDialogScreen[size];
        }
      };

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      WarningDialogScreen screen = Path.get(context);
      // The title and body are resolved from the resources each time a dialog is created, not when
      // the screen is built.
      Warning.Strings strings = screen.warning.getStrings(context.getResources());
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setTitle(strings.title)
          .setMessage(strings.body)
          .setCancelable(screen.cancelable)
          .setPositiveButton(R.string.ok)
          .create());
    }
  }
}
