package com.squareup.ui.crm.flow;

import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.sdk.reader.ReaderSdkConversionUtils;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopesRx1;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleService;

/**
 * Runs the scope that an API request to save a card on file opens: the add card on file flow
 * takes the card, and its end answers the request, with the card the server linked or as
 * cancelled.
 */
public final class ReaderSdkCrmRunner extends CrmScope.BaseRunner {
  private final AddCardOnFileFlow addCardOnFileFlow;
  private final ApiAddCardOnFileController apiAddCardOnFileController;

  @Inject ReaderSdkCrmRunner(AddCardOnFileFlow addCardOnFileFlow,
      ApiAddCardOnFileController apiAddCardOnFileController) {
    this.addCardOnFileFlow = addCardOnFileFlow;
    this.apiAddCardOnFileController = apiAddCardOnFileController;
  }

  @Override public void onEnterScope(MortarScope scope) {
    BundleService.getBundleService(scope).register(addCardOnFileFlow);
    // The flow saves the card for the customer the request names, whom the scope carries.
    addCardOnFileFlow.setContact(((CrmScope) RegisterTreeKey.get(scope)).contact);
    MortarScopesRx1.unsubscribeOnExit(scope,
        addCardOnFileFlow.onResult().subscribe(this::onCardSaved));
    MortarScopesRx1.unsubscribeOnExit(scope,
        addCardOnFileFlow.onCancel().subscribe(unit -> apiAddCardOnFileController.onCancel()));
  }

  private void onCardSaved(AddCardOnFileFlowResult result) {
    InstrumentSummary instrument = result.getState().getServerCardInfo();
    if (!result.getState().success || instrument == null || instrument.card == null) {
      apiAddCardOnFileController.onCancel();
      return;
    }
    apiAddCardOnFileController.onSuccess(ReaderSdkConversionUtils.from(instrument));
  }
}
