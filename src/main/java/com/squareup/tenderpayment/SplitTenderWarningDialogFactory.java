/*
 * Builds the alert telling the seller that split tender is unavailable, driven by a stream of
 * workflow screens. create takes the first screen emitted and wraps an alert around it; the OK
 * button and a cancel both send the same dismissed event back to that screen's workflow.
 */
package com.squareup.tenderpayment;

import android.app.Dialog;
import android.content.Context;

import com.squareup.sdk.reader.api.R;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Unit;

import shadow.com.squareup.workflow.DialogFactory;
import shadow.com.squareup.workflow.legacy.Screen;

/** Creates a dialog telling the seller that split tender is unavailable. */
class SplitTenderWarningDialogFactory implements DialogFactory {
  private final Observable<Screen<Unit, SplitTenderWarningDialog.SplitTenderWarningDismissed>> screens;

  SplitTenderWarningDialogFactory(
      Observable<Screen<Unit, SplitTenderWarningDialog.SplitTenderWarningDismissed>> screens) {
    this.screens = screens;
  }

  @Override
  public Single<Dialog> create(Context context) {
    // firstOrError makes the Single fail with NoSuchElementException if screens completes without
    // emitting, so no dialog is produced in that case.
    return screens.firstOrError()
        .map(screen -> new ThemedAlertDialog.Builder(context)
            .setTitle(R.string.split_tender_unavailable_title)
            .setMessage(R.string.split_tender_unavailable_message)
            .setOnCancelListener(di -> screen.workflow.sendEvent(SplitTenderWarningDialog.SplitTenderWarningDismissed.INSTANCE))
            .setPositiveButton(R.string.ok, (di, i) -> screen.workflow.sendEvent(SplitTenderWarningDialog.SplitTenderWarningDismissed.INSTANCE))
            .create());
  }
}
