/*
 * Checks that RealPaymentProcessingEventSink's onPaymentProcessingComplete stream delivers only
 * the payment endings reported after a listener subscribes. paymentStarted adds nothing to the
 * stream, while collectNextTender, paymentCanceled and divertedToOnboarding each add one result,
 * in call order.
 */
package com.squareup.checkoutflow;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.squareup.protos.client.bills.CancelBillRequest.CancelBillType;
import io.reactivex.observers.TestObserver;
import org.junit.Test;

/** How the checkout flow tells its listeners that a payment ended. */
public class PaymentProcessingEventSinkTest {
  @Test public void listenersGetEachEndAfterTheySubscribe() {
    RealPaymentProcessingEventSink sink = new RealPaymentProcessingEventSink();
    sink.paymentStarted();
    sink.paymentCompleted();

    // The completion reported before this subscription is not replayed, so the observer's first
    // value comes from collectNextTender.
    TestObserver<PaymentProcessingResult> results = sink.onPaymentProcessingComplete().test();
    sink.paymentStarted();
    sink.collectNextTender();
    CancelBillType reason = CancelBillType.CANCEL_BILL_HUMAN_INITIATED;
    sink.paymentCanceled(reason);
    sink.divertedToOnboarding();

    // The cancellation carries the reason it was given, and the second paymentStarted adds no
    // value.
    results.assertValueSequence(asList(PaymentProcessingResult.CollectNextTender.INSTANCE,
        new PaymentProcessingResult.PaymentCancelled(reason),
        PaymentProcessingResult.DivertToOnboarding.INSTANCE));
  }
}
