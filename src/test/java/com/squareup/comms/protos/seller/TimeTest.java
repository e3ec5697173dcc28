package com.squareup.comms.protos.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import shadow.okio.Buffer;

/** A Kotlin-generated message with required fields, on the relocated Wire runtime. */
public class TimeTest {
  @Test public void roundTripsThroughAdapter() throws Exception {
    Time time = new Time.Builder().time_in_millis(1_700_000_000_000L).time_zone("Europe/Oslo").build();

    Time decoded = Time.ADAPTER.decode(time.encode());

    assertEquals(time, decoded);
    assertEquals(1_700_000_000_000L, decoded.time_in_millis);
  }

  @Test public void requiredFieldsMustBeSet() {
    assertThrows(IllegalStateException.class, () -> new Time.Builder().time_in_millis(1L).build());
    // tag 1 (fixed64) only: time_zone is missing on the wire
    byte[] onlyMillis = new Buffer().writeByte((1 << 3) | 1).writeLongLe(5L).readByteArray();
    assertThrows(IllegalStateException.class, () -> Time.ADAPTER.decode(onlyMillis));
  }
}
