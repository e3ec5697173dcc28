/*
 * Card-layer screen in tender scope whose view prompts for a swiped, dipped or tapped card. Its
 * presenter fills in the action bar and a prompt chosen from card reader state when the view
 * loads. On entering its Mortar scope, it registers a chip insert/remove handler and a contactless
 * authorization handler. That handler passes the result to SmartPaymentFlowStarter for navigation.
 */
package com.squareup.ui.tender;

import android.os.Bundle;
import android.os.Parcelable;

import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.SmartPaymentResult;

import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

@CardScreen @WithComponent(PayCardCnpDisabledScreen.Component.class)
public final class PayCardCnpDisabledScreen extends InTenderScope implements LayoutScreen {

  public static final PayCardCnpDisabledScreen INSTANCE = new PayCardCnpDisabledScreen();
  public static final Parcelable.Creator<PayCardCnpDisabledScreen> CREATOR = ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  @Override public int screenLayout() {
    return R.layout.pay_card_cnp_disabled_view;
  }

  @Subcomponent
  public interface Component {
    void inject(PayCardCnpDisabledView view);
  }

  private PayCardCnpDisabledScreen() {
  }

  /**
   * All five collaborators come from injection and are kept for the presenter's lifetime.
   */
  public static class Presenter extends ViewPresenter<PayCardCnpDisabledView> {
    private final EmvDipScreenHandler emvDipScreenHandler;
    private final NfcProcessor nfcProcessor;
    private final SmartPaymentFlowStarter smartPaymentFlowStarter;
    private final TenderScopeRunner tenderScopeRunner;
    private final CardReaderHubUtils cardReaderHubUtils;

    @Inject Presenter(
        EmvDipScreenHandler emvDipScreenHandler,
        NfcProcessor nfcProcessor,
        SmartPaymentFlowStarter smartPaymentFlowStarter,
        CardReaderHubUtils cardReaderHubUtils,
        TenderScopeRunner tenderScopeRunner
    ) {

      this.emvDipScreenHandler = emvDipScreenHandler;
      this.nfcProcessor = nfcProcessor;
      this.smartPaymentFlowStarter = smartPaymentFlowStarter;
      this.tenderScopeRunner = tenderScopeRunner;
      this.cardReaderHubUtils = cardReaderHubUtils;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      PayCardCnpDisabledView view = getView();

      // Starts from the shared tender config and only turns on the up button, leaving every other
      // setting as the runner built it.
      MarinActionBar.Config config =
          tenderScopeRunner.buildTenderActionBarConfig().buildUpon()
              .setUpButtonEnabled(true)
              .build();

      view.getActionBar().setConfig(config);
      view.setMessageText(getMessageResId());
    }

    private int getMessageResId() {
      // The checks run in this order. A payment already started on a contactless reader prompts
      // swipe, dip or tap. Otherwise, a connected payment-ready smart reader prompts swipe or dip.
      // Otherwise the prompt is swipe only. For example, a connected smart reader with no
      // contactless payment started gets the swipe-or-dip text.
      if (cardReaderHubUtils.hasPaymentStartedOnContactlessReader()) {
        return R.string.reader_sdk_swipe_dip_or_tap_card;
      } else if (cardReaderHubUtils.isPaymentReadySmartReaderConnected()) {
        return R.string.reader_sdk_swipe_or_dip_card;
      } else {
        return R.string.reader_sdk_swipe_card;
      }
    }

    @Override protected void onEnterScope(MortarScope scope) {
      // This setup is tied to entering the scope rather than to loading the view, and both
      // registrations are given the scope.
      emvDipScreenHandler.registerDefaultEmvCardInsertRemoveProcessor(scope);
      nfcProcessor.startMonitoringWithAutoFieldRestart();
      // Each contactless authorization is turned into a smart payment result, and navigation
      // follows that result. This screen shows nothing for it itself.
      nfcProcessor.registerNfcAuthDelegate(scope, data -> {
        SmartPaymentResult result = smartPaymentFlowStarter.getContactlessTenderInBuyerFlowResult(
            data.cardReaderInfo, data.authorizationData);
        smartPaymentFlowStarter.navigateForSmartPaymentResult(result);
      });
    }
  }
}
