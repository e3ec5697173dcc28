/*
 * Shows a waiting screen while an EMV payment is prepared on the reader, reusing the shared EMV
 * progress layout. When its Presenter enters the Mortar scope, it resumes NFC monitoring and
 * subscribes to the runner's card-presence stream to keep the card-removal title current. It then
 * starts the payment on the active reader unless a dip payment has already started. Module binds
 * Presenter as the AbstractEmvProgressPresenter, so the EmvProgressView injected through Component
 * talks to this presenter. Back presses are swallowed for the whole time the screen is shown.
 */
package com.squareup.ui.buyer.emv.preparing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.buyer.emv.CardholderNameProcessor;
import com.squareup.ui.buyer.emv.EmvPaymentStarter;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.InEmvScope;
import com.squareup.ui.buyer.emv.RealEmvPaymentStarter;
import com.squareup.ui.buyer.emv.progress.AbstractEmvProgressPresenter;
import com.squareup.ui.buyer.emv.progress.EmvProgressView;
import com.squareup.util.SubscriptionsKt;

import dagger.Binds;
import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.MortarScope;

@WithComponent(PreparingPaymentScreen.Component.class)
public final class PreparingPaymentScreen extends InEmvScope implements LayoutScreen, PaymentExempt {

  public PreparingPaymentScreen(EmvScope emvScope) {
    super(emvScope);
  }

  @Override
  protected void doWriteToParcel(Parcel destination, int flags) {
    super.doWriteToParcel(destination, flags);
    // The CREATOR below reads back a single EmvScope parcelable, so what is written here after the
    // superclass data must stay in step with that read.
    destination.writeParcelable(emvPath, flags);
  }

  public static final Parcelable.Creator<PreparingPaymentScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(source -> {
        EmvScope emvScope = source.readParcelable(EmvScope.class.getClassLoader());
        return new PreparingPaymentScreen(emvScope);
      });

  @Override
  public int screenLayout() {
    return R.layout.emv_progress_view;
  }

  public static class Presenter extends AbstractEmvProgressPresenter {
    private final NfcProcessor nfcProcessor;
    private final CardholderNameProcessor.NameFetchInfo nameFetchInfo;
    private final EmvPaymentStarter emvPaymentStarter;
    private final EmvScope.Runner emvRunner;

    @Inject
    Presenter(
        NfcProcessor nfcProcessor,
        CardholderNameProcessor.NameFetchInfo nameFetchInfo,
        RealEmvPaymentStarter emvPaymentStarter,
        EmvScope.Runner emvRunner,
        BuyerAmountTextProvider buyerAmountTextProvider) {
      super(buyerAmountTextProvider);
      this.nfcProcessor = nfcProcessor;
      this.nameFetchInfo = nameFetchInfo;
      this.emvPaymentStarter = emvPaymentStarter;
      this.emvRunner = emvRunner;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      nfcProcessor.continueMonitoring();

      // The subscription is tied to the scope and is unsubscribed when the scope exits. Each
      // emitted value picks the title text: true shows the do-not-remove message and false shows
      // the remove-card message. The title is always made visible because withSpinner is passed as
      // true.
      SubscriptionsKt.unsubscribeOnExit(
          emvRunner.cardPresenceRequired()
              .subscribe(required -> getView().showCardRemovalPrompt(true, required)),
          scope);

      // Skips starting when nameFetchInfo reports that a dip payment has already started, so
      // entering the scope again does not start a second payment.
      if (!nameFetchInfo.hasDipPaymentStarted()) {
        emvPaymentStarter.startPaymentOnActiveReader();
      }
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      EmvProgressView view = getView();
      view.setSpinnerMessageText(R.string.emv_prepare_payment);
    }

    /**
     * Returning true consumes the press, so back cannot leave the screen while the payment is
     * being prepared.
     */
    @Override
    public boolean onBackPressed() {
      // do nothing
      return true;
    }
  }

  @Subcomponent(modules = {Module.class})
  public interface Component extends EmvProgressView.Component {
  }

  @dagger.Module
  public abstract static class Module {
    /**
     * This binding lets EmvProgressView, which injects the abstract presenter type, receive this
     * screen's Presenter.
     */
    @Binds
    abstract AbstractEmvProgressPresenter provideAbstractEmvProgressPresenter(Presenter presenter);
  }
}
