/*
 * Looks up a gift card by server token, then either opens the balance check flow or shows a
 * failure popup. fetch pushes a request into loadCardRelay; while the scope is active each request
 * is sent to the service helper behind a glass spinner, and the result picks the next screen or an
 * alert. The constructor pipes every request into lastRequest, so a Retry from the popup replays
 * the most recent request through the same pipeline. The spinner is bound to the popup's view from
 * onLoad until dropView.
 */
package com.squareup.ui.activity;

import android.os.Bundle;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.giftcard.GiftCardServiceHelper;
import com.squareup.giftcardactivation.GiftCardActivationFlow;
import com.squareup.protos.client.giftcards.GetGiftCardByServerTokenRequest;
import com.squareup.protos.client.giftcards.GiftCard;
import com.squareup.register.widgets.FailureAlertDialogFactory;
import com.squareup.register.widgets.GlassSpinner;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Res;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import javax.inject.Inject;

import rx.Subscription;

import shadow.com.squareup.mortar.Popup;
import shadow.com.squareup.mortar.PopupPresenter;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;

public class GiftCardByTokenCallPresenter
    extends PopupPresenter<FailureAlertDialogFactory, Boolean> {

  private final Flow flow;
  private final Res res;
  private final GiftCardServiceHelper giftCardServiceHelper;
  private final GlassSpinner glassSpinner;
  private final GiftCardActivationFlow giftCardActivationFlow;

  // When the user clicks "retry", we will fetch the gift card data
  // with the last token value passed to fetch().
  private final PublishRelay<GetGiftCardByServerTokenRequest> loadCardRelay =
      PublishRelay.create();
  /**
   * Caches the latest request; fed from loadCardRelay in the constructor.
   */
  private final BehaviorRelay<GetGiftCardByServerTokenRequest> lastRequest =
      BehaviorRelay.create();

  /**
   * Set in onLoad and cleared in dropView when the current view is dropped.
   */
  private Subscription progressSpinnerSubscription;

  @Inject GiftCardByTokenCallPresenter(
      Flow flow,
      Res res,
      GiftCardServiceHelper giftCardServiceHelper,
      GlassSpinner glassSpinner,
      GiftCardActivationFlow giftCardActivationFlow) {
    this.flow = flow;
    this.res = res;
    this.giftCardServiceHelper = giftCardServiceHelper;
    this.glassSpinner = glassSpinner;
    this.giftCardActivationFlow = giftCardActivationFlow;
    // Subscribed for the presenter's whole life rather than per scope, so any fetched request is
    // remembered for a later retry.
    loadCardRelay.subscribe(lastRequest);
  }

  public void fetch(GetGiftCardByServerTokenRequest request) {
    loadCardRelay.call(request);
  }

  @Override protected void onPopupResult(Boolean retry) {
    // take(1) on the BehaviorRelay emits the cached request once and completes, so a retry
    // re-sends exactly one request; if nothing was ever fetched, nothing is sent.
    if (retry) lastRequest.take(1).subscribe(loadCardRelay);
  }

  @Override protected void onEnterScope(MortarScope scope) {
    // flatMap lets several lookups run at once, each with its own request. The single from the
    // helper is converted to an RxJava 1 observable with BackpressureStrategy.ERROR, and the
    // spinner transform shows the checking message while it runs.
    MortarScopesRx1.unsubscribeOnExit(scope, loadCardRelay
        .flatMap(request -> RxJavaInterop.toV1Observable(
            giftCardServiceHelper.checkBalanceByServerToken(request.gift_card_server_token)
                .toObservable(), BackpressureStrategy.ERROR)
            .compose(glassSpinner.spinnerTransform(R.string.gift_card_checking, 800,
                GlassSpinner.MIN_SPINNER_TIME_UNIT)))
        .subscribe(result -> result.handle(
            response -> {
              // Only ACTIVE cards move on; flow.set moves to the balance-check screen built from
              // the card and the current top screen. Any other state gets a dismiss-only alert.
              if (response.gift_card.state == GiftCard.State.ACTIVE) {
                flow.set(giftCardActivationFlow.checkBalanceFor(response.gift_card,
                    flow.getHistory().top()));
              } else {
                show(FailureAlertDialogFactory.noRetry(
                    res.getString(R.string.gift_card_checking_failure_not_active_title),
                    res.getString(R.string.gift_card_checking_failure_not_active_desc),
                    res.getString(R.string.dismiss)));

              }
            },
            failure -> {
              // Retryable failures offer Retry, whose answer returns through onPopupResult; other
              // failures only offer Dismiss.
              if (failure.getRetryable()) {
                show(FailureAlertDialogFactory.retry(
                    res.getString(R.string.network_error_title),
                    res.getString(R.string.network_error_message),
                    res.getString(R.string.dismiss),
                    res.getString(R.string.retry)));
              } else {
                show(FailureAlertDialogFactory.noRetry(
                    res.getString(R.string.gift_card_checking_failure),
                    res.getString(R.string.server_error_message),
                    res.getString(R.string.dismiss)));
              }
            }
        )));
  }
  @Override public void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    // Needs the loaded view's Context; the returned subscription is kept so dropView can end it.
    progressSpinnerSubscription = glassSpinner.showOrHideSpinner(getView().getContext());
  }

  @Override public void dropView(Popup<FailureAlertDialogFactory, Boolean> view) {
    // Unsubscribes only when the view being dropped is the current one, so dropping a stale view
    // leaves the spinner binding in place.
    if (view == getView() && progressSpinnerSubscription != null) {
      progressSpinnerSubscription.unsubscribe();
      progressSpinnerSubscription = null;
    }
    super.dropView(view);
  }
}
