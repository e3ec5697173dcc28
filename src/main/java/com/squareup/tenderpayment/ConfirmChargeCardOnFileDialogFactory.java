/*
 * Builds the alert asking whether to charge a customer's card on file, using the first screen the
 * workflow emits. The buttons and cancellation are turned directly into workflow events, so the
 * workflow, not the dialog, decides what happens next.
 */
package com.squareup.tenderpayment;

import android.app.Dialog;
import android.content.Context;

import com.squareup.dagger.Components;
import com.squareup.phrase.Phrase;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.tenderpayment.ConfirmChargeCardOnFileDialog.Event;
import com.squareup.tenderpayment.ConfirmChargeCardOnFileDialog.Event.ChargeCardOnFile;
import com.squareup.tenderpayment.ConfirmChargeCardOnFileDialog.Event.DoNotChargeCardOnFile;
import com.squareup.tenderpayment.ConfirmChargeCardOnFileDialog.ScreenData;
import com.squareup.text.Formatter;
import com.squareup.ui.main.CheckoutWorkflowRunner;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Observable;
import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;
import shadow.com.squareup.workflow.legacy.Screen;

class ConfirmChargeCardOnFileDialogFactory implements DialogFactory {
  private final Observable<Screen<ScreenData, Event>> screens;

  ConfirmChargeCardOnFileDialogFactory(Observable<Screen<ScreenData, Event>> screens) {
    this.screens = screens;
  }

  @Override
  public Single<Dialog> create(Context context) {
    // Only the first screen is used; if the stream completes without one, the Single fails instead
    // of producing a dialog.
    return screens.firstOrError().map(screen -> {
      // Looked up from the parent component on each create call and used only to format the amount
      // in the message.
      Formatter<Money> formatter =
          Components.componentInParent(context, CheckoutWorkflowRunner.ParentComponent.class)
              .moneyFormatter();
      // Charge sends the amount due and instrument token from the same screen data shown in the
      // message; Cancel and closing the dialog without a button both send DoNotChargeCardOnFile,
      // so an unanswered dismissal counts as declining. The message fills the amount,
      // customer_name and card_name placeholders.
      return new ThemedAlertDialog.Builder(context)

          .setPositiveButton(R.string.charge,
              (dialog, which) -> screen.workflow.sendEvent(
                  new ChargeCardOnFile(screen.data.amountDue, screen.data.instrumentToken)
              ))
          .setNegativeButton(R.string.cancel,
              (dialog, which) -> screen.workflow.sendEvent(DoNotChargeCardOnFile.INSTANCE))

          .setTitle(R.string.card_on_file_charge_confirmation_title)
          .setMessage(Phrase.from(context, R.string.card_on_file_charge_confirmation_body)
              .put("amount", formatter.format(screen.data.amountDue))
              .put("customer_name", screen.data.customerName)
              .put("card_name", screen.data.cardNameAndNumber)
              .format())
          .setOnCancelListener(
              (dialog) -> screen.workflow.sendEvent(DoNotChargeCardOnFile.INSTANCE))

          .setPositiveButtonBackground(R.drawable.marin_selector_blue)
          .setPositiveButtonTextColor(R.color.noho_text_button_primary_enabled)
          .create();
    });
  }
}
