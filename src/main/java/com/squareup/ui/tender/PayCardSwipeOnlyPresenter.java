/*
 * Presenter for the swipe-only card screen. On entering its scope it listens to the bus for
 * offline-mode changes and registers default EMV insert/remove handling for that scope. On load it
 * puts the formatted tender amount due into the action bar's up-button text. When an event reports
 * that offline mode has ended, it tells the tender scope runner that the app is online again.
 */
package com.squareup.ui.tender;

import android.os.Bundle;

import com.squareup.badbus.BadBus;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

public class PayCardSwipeOnlyPresenter extends ViewPresenter<PayCardSwipeOnlyView> {

  private final Res res;
  private final Formatter<Money> formatter;
  private final BadBus bus;
  private final Transaction transaction;
  private final EmvDipScreenHandler emvDipScreenHandler;
  private final TenderScopeRunner tenderScopeRunner;

  @Inject PayCardSwipeOnlyPresenter(Res res,
      Formatter<Money> formatter,
      BadBus bus,
      Transaction transaction,
      EmvDipScreenHandler emvDipScreenHandler,
      TenderScopeRunner tenderScopeRunner) {
    this.res = res;
    this.formatter = formatter;
    this.bus = bus;
    this.tenderScopeRunner = tenderScopeRunner;
    this.transaction = transaction;
    this.emvDipScreenHandler = emvDipScreenHandler;
  }

  @Override protected void onEnterScope(MortarScope scope) {
    // The subscription is bound to the scope, so it is disposed when the scope exits and no
    // callbacks arrive after that.
    MortarScopes.disposeOnExit(scope,
        bus.events(OfflineModeMonitor.OfflineModeChangeEvent.class)
            .subscribe(this::onAvailabilityChanged));
    emvDipScreenHandler.registerDefaultEmvCardInsertRemoveProcessor(scope);
  }

  @Override
  protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);

    MarinActionBar.Config config = tenderScopeRunner.buildTenderActionBarConfig();
    // This uses the tender amount due, not the whole transaction's amount due, so the title shows
    // what this tender must cover.
    Money amount = transaction.getTenderAmountDue();

    CharSequence charge = formatter.format(amount);
    // The formatted amount fills the "amount" slot of the title phrase, and the result becomes the
    // back-arrow up-button text.
    CharSequence downArrowUpButton = res.phrase(R.string.pay_card_swipe_title)
        .put("amount", charge).format();
    config = config.buildUpon()
        .setUpButtonTextBackArrow(downArrowUpButton)
        .build();

    getView().getActionBar().setConfig(config);
  }

  private void onAvailabilityChanged(OfflineModeMonitor.OfflineModeChangeEvent event) {
    // Events that report going into offline mode are ignored. Only the return to online mode is
    // passed on.
    if (!event.isInOfflineMode) {
      tenderScopeRunner.availabilityOnline();
    }
  }
}
