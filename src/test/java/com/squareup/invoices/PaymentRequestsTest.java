package com.squareup.invoices;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.squareup.protos.client.invoice.PaymentRequest;
import com.squareup.protos.client.invoice.PaymentRequest.AmountType;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.util.Res;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An invoice split into a deposit and installments: what each request asks and how it is labelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentRequestsTest {
  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  private static PaymentRequest request(AmountType type, Long percentage) {
    return new PaymentRequest.Builder().amount_type(type).percentage_amount(percentage).build();
  }

  private final List<PaymentRequest> requests = asList(
      request(AmountType.PERCENTAGE_DEPOSIT, 20L),
      request(AmountType.PERCENTAGE_INSTALLMENT, 33L),
      request(AmountType.PERCENTAGE_INSTALLMENT, 67L),
      request(AmountType.REMAINDER, null));

  @Test public void depositThenPercentagesOfTheBalance() {
    List<Money> amounts = new ArrayList<>();
    for (Pair<PaymentRequest, Money> pair : PaymentRequestsKt.calculateAmounts(requests, usd(10001))) {
      amounts.add(pair.getSecond());
    }
    // The deposit is 20% of 100.01 (rounded half down); the remainder first takes what is left,
    // the percentage installments share that balance, the last taking the rounding.
    assertEquals(asList(usd(2000), usd(8001), usd(2640), usd(5361)), amounts);
  }

  @Test public void labelsNumberThePaymentsAfterTheDeposit() {
    Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
    List<String> labels = new ArrayList<>();
    for (CharSequence label : PaymentRequestsKt.labels(requests, res)) labels.add(label.toString());
    assertEquals(asList("Deposit", "Payment 1", "Payment 2", "Payment 3"), labels);
  }
}
