package com.squareup.comms.protos.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import shadow.com.squareup.wire.ProtoAdapter;

/** A prompt variation from a peer with a newer schema is reported as an unknown enum value. */
public class PaymentPromptVariationTest {
  @Test public void aVariationThisVersionDoesNotKnowIsReportedAsUnknown() {
    // varint 7, a variation number past the last one known here
    ProtoAdapter.EnumConstantNotFoundException e = assertThrows(
        ProtoAdapter.EnumConstantNotFoundException.class,
        () -> PaymentPromptVariation.ADAPTER.decode(new byte[] {7}));

    assertEquals(7, e.value);
  }
}
