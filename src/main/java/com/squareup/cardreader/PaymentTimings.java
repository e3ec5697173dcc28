package com.squareup.cardreader;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The steps of a payment as the reader timed them, in the order it gave them. */
public final class PaymentTimings implements Iterable<PaymentTiming> {
  public static final PaymentTimings EMPTY = new PaymentTimings(new PaymentTiming[0]);

  private final List<PaymentTiming> timings;

  public PaymentTimings(PaymentTiming[] timings) {
    this.timings = timings == null ? Collections.<PaymentTiming>emptyList()
        : Collections.unmodifiableList(Arrays.asList(timings.clone()));
  }

  @Override public Iterator<PaymentTiming> iterator() {
    return timings.iterator();
  }

  @Override public String toString() {
    return timings.toString();
  }
}
