package com.squareup.payment;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.client.bills.Cart;

import javax.inject.Inject;

import rx.Observable;

/**
 * Relays are hot: subscribers only see events emitted after they subscribe.
 */
public class BillPaymentEvents {

  private final PublishRelay<BillPayment> onBillPaymentCreated;
  private final PublishRelay<AddedTenderEvent> onTenderAddedFromCompleteBill;
  private final PublishRelay<IdPair> onBillCaptured;

  @Inject
  public BillPaymentEvents() {
    this.onBillPaymentCreated = PublishRelay.create();
    this.onTenderAddedFromCompleteBill = PublishRelay.create();
    this.onBillCaptured = PublishRelay.create();
  }

  public void emitNewBillPayment(BillPayment billPayment) {
    onBillPaymentCreated.call(billPayment);
  }

  public void notifyAddTenderResponseReceived(AddedTender addedTender, Cart cart, IdPair id) {
    onTenderAddedFromCompleteBill.call(new AddedTenderEvent(addedTender, cart, id));
  }

  public void notifyBillCaptured(IdPair id) {
    onBillCaptured.call(id);
  }

  /**
   * Emits every instance of a {@link BillPayment} when it is first created.
   */
  public Observable<BillPayment> onBillPaymentCreated() {
    return onBillPaymentCreated;
  }

  /**
   * Funnels all add tender events into a single Observable. This merges successful added tenders
   * of each created {@link BillPayment} with those reported via
   * {@link #notifyAddTenderResponseReceived(AddedTender, Cart, IdPair)}.
   */
  public Observable<AddedTenderEvent> onAddedTenderEvent() {
    return onBillPaymentCreated()
        .flatMap(billPayment -> billPayment
            .onAddTendersResponse()
            .filter(addedTender -> addedTender.status.success)
            .filter(addedTender -> billPayment.getFirstAddTenderRequestCart() != null)
            .map(addedTender -> new AddedTenderEvent(
                addedTender,
                billPayment.getFirstAddTenderRequestCart(),
                billPayment.getBillId())))
        .mergeWith(onTenderAddedFromCompleteBill);
  }

  /**
   * Emits added tender events reported via
   * {@link #notifyAddTenderResponseReceived(AddedTender, Cart, IdPair)}.
   */
  public Observable<AddedTenderEvent> onAddedTenderEventFromCompleteBill() {
    return onTenderAddedFromCompleteBill;
  }

  public Observable<IdPair> onBillCompleted() {
    return onBillCaptured;
  }
}
