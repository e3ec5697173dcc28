/*
 * Drives the screen for recording a payment with another tender type, fed by a stream of workflow
 * screens. attach binds the views, then subscribes for as long as the view stays attached; each
 * screen reconfigures the back handler, action bar, helper and disclaimer texts and the record
 * button to send events to that screen's workflow. Back sends CancelOtherTender, and the button
 * sends ChargeClicked with the current note.
 */
package com.squareup.tenderpayment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.debounce.Debouncers;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.widgets.SelectableEditText;

import io.reactivex.Observable;

import javax.inject.Inject;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.com.squareup.workflow.legacy.WorkflowInput;
import shadow.com.squareup.workflow.ui.HandlesBack;

/** Coordinator for the Other Tender screen. */
public class PayOtherTenderCoordinator extends Coordinator {

  private final Observable<Screen<PayOtherTender.ScreenData, PayOtherTender.Event>> screens;
  private final Formatter<Money> moneyFormatter;
  /**
   * Set by bindViews during attach, so every update method relies on attach having bound the views
   * first.
   */
  private SelectableEditText paymentNote;
  private MarinActionBar actionBar;
  private TextView helperText;
  private TextView disclaimerText;
  private View tenderButton;

  private PayOtherTenderCoordinator(
      Observable<Screen<PayOtherTender.ScreenData, PayOtherTender.Event>> screens,
      Formatter<Money> moneyFormatter) {
    this.screens = screens;
    this.moneyFormatter = moneyFormatter;
  }

  @Override public void attach(@NonNull View view) {
    super.attach(view);
    bindViews(view);

    // disposeOnDetach ties the subscription to the view, so screens stop arriving once the view is
    // detached.
    Rx2Views.disposeOnDetach(view, () -> screens.subscribe(screen -> {
      updateBackHandler(view, screen);
      updateActionBar(screen);
      updateDisclaimerText(screen.data);
      updateHelperText(screen.data);
      updateTenderButton(screen);
    }));

    // Focus and the soft keyboard are requested in a posted task, so they run after attach has
    // returned rather than during it.
    paymentNote.post(() -> {
      paymentNote.requestFocus();
      Views.showSoftKeyboard(paymentNote, true);
    });
  }

  private void updateBackHandler(View view,
      Screen<PayOtherTender.ScreenData, PayOtherTender.Event> screen) {
    // The handler is replaced on every screen, so Back always cancels through the latest workflow
    // input, not one captured from an earlier screen.
    HandlesBack.Helper.setBackHandler(view, () -> goBack(screen.workflow));
  }

  private void updateTenderButton(Screen<PayOtherTender.ScreenData, PayOtherTender.Event> screen) {
    // A new listener is set per screen so the charge goes to the current workflow; the note is
    // read at click time, so edits made after the screen arrived are included.
    tenderButton.setOnClickListener(
        Debouncers.debounce(view -> screen.workflow.sendEvent(
            new PayOtherTender.Event.ChargeClicked(getNoteText()))));
  }

  private void updateDisclaimerText(PayOtherTender.ScreenData screenData) {
    // -1 means no text: the view is set to GONE and takes no layout space; any other value is used
    // as a string resource id.
    if (screenData.disclaimerTextId != -1) {
      disclaimerText.setText(screenData.disclaimerTextId);
      disclaimerText.setVisibility(View.VISIBLE);
    } else {
      disclaimerText.setVisibility(View.GONE);
    }
  }

  private void updateHelperText(PayOtherTender.ScreenData screenData) {
    if (screenData.helperTextId != -1) {
      helperText.setText(screenData.helperTextId);
      helperText.setVisibility(View.VISIBLE);
    } else {
      helperText.setVisibility(View.GONE);
    }
  }

  private void updateActionBar(Screen<PayOtherTender.ScreenData, PayOtherTender.Event> screen) {
    // The up button label joins the formatted amount due and the tender name with a space, e.g.
    // "12.00" and "Check" give "12.00 Check"; the up button and Back both go through goBack.
    actionBar.setConfig(actionBar.getConfig().buildUpon()
        .setUpButtonTextBackArrow(String
            .format("%s %s", moneyFormatter.format(screen.data.amountDue),
                screen.data.tenderTypeDisplayName))
        .showUpButton(() -> goBack(screen.workflow))
        .hidePrimaryButton()
        .setBackground(R.drawable.marin_white_border_bottom_light_gray_1px).build());
  }

  private void goBack(WorkflowInput<PayOtherTender.Event> workflowInput) {
    workflowInput.sendEvent(PayOtherTender.Event.CancelOtherTender.INSTANCE);
  }

  private String getNoteText() {
    return paymentNote.getText().toString();
  }

  private void bindViews(View view) {
    paymentNote = Views.findById(view, R.id.payment_note);
    actionBar = ((ActionBarView) Views.findById(view, R.id.stable_action_bar)).getPresenter();
    helperText = Views.findById(view, R.id.other_payment_type_helper_text);
    disclaimerText = Views.findById(view, R.id.other_tender_disclaimer);
    tenderButton = Views.findById(view, R.id.pay_other_record_payment_button);
  }

  /**
   * Keeps the injected money formatter so callers supply only the screen stream; each build gives
   * a coordinator its own stream.
   */
  @SuppressWarnings("WeakerAccess") public static class Factory {

    private final Formatter<Money> moneyFormatter;

    @Inject public Factory(Formatter<Money> moneyFormatter) {
      this.moneyFormatter = moneyFormatter;
    }

    PayOtherTenderCoordinator build(
        Observable<Screen<PayOtherTender.ScreenData, PayOtherTender.Event>> payOtherTenderScreens) {
      return new PayOtherTenderCoordinator(payOtherTenderScreens, moneyFormatter);
    }
  }
}
