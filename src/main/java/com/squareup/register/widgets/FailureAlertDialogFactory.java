/*
 * Keeps a failure alert's four texts as parcelable data and builds the dialog when asked. The two
 * static makers set retry either to a label or to null, and that null is what later leaves out the
 * retry button. Parcelling writes and reads all four strings in the same order, a null retry
 * included.
 */
package com.squareup.register.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * The texts of a failure alert: a title, a message, a dismiss button and, when retrying is offered,
 * a retry button. The dialog it makes reports true for retry and false for dismiss or cancel.
 */
public final class FailureAlertDialogFactory implements Parcelable {
  private final String title;
  private final String message;
  private final String dismiss;
  /**
   * Null when made by noRetry, which means the dialog gets no positive button.
   */
  private final String retry;

  private FailureAlertDialogFactory(String title, String message, String dismiss, String retry) {
    this.title = title;
    this.message = message;
    this.dismiss = dismiss;
    this.retry = retry;
  }

  /**
   * The cancel label becomes the dismiss button's text; the dialog handles the two the same way.
   */
  public static FailureAlertDialogFactory retry(String title, String message, String cancel,
      String retry) {
    return new FailureAlertDialogFactory(title, message, cancel, retry);
  }

  public static FailureAlertDialogFactory noRetry(String title, String message, String dismiss) {
    return new FailureAlertDialogFactory(title, message, dismiss, null);
  }

  public Single<Dialog> createFailureAlertDialog(Context context, Consumer<Boolean> onResult) {
    // Cancelling, for example with back, reports false just as the dismiss button does, so the
    // caller sees true only for retry.
    ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(true)
        .setOnCancelListener(dialog -> report(onResult, false))
        .setNegativeButton(dismiss, (dialog, which) -> report(onResult, false));
    // Only the retry variant gets a positive button; with retry null, the dialog has the single
    // dismiss button.
    if (retry != null) {
      builder.setPositiveButton(retry, (dialog, which) -> report(onResult, true));
    }
    return Single.just(builder.create());
  }

  /**
   * The consumer's checked Exception is wrapped in a RuntimeException, because the click and
   * cancel listeners cannot throw checked exceptions.
   */
  private static void report(Consumer<Boolean> onResult, boolean retry) {
    try {
      onResult.accept(retry);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // writeString accepts null and readString returns it, so a noRetry instance comes back with
    // retry still null and still has no retry button.
    dest.writeString(title);
    dest.writeString(message);
    dest.writeString(dismiss);
    dest.writeString(retry);
  }

  public static final Creator<FailureAlertDialogFactory> CREATOR =
      new Creator<FailureAlertDialogFactory>() {
        @Override public FailureAlertDialogFactory createFromParcel(Parcel in) {
          // Reads title, message, dismiss and retry, in the order writeToParcel wrote them.
          return new FailureAlertDialogFactory(in.readString(), in.readString(), in.readString(),
              in.readString());
        }

        @Override public FailureAlertDialogFactory[] newArray(int size) {
          return new FailureAlertDialogFactory[size];
        }
      };
}
