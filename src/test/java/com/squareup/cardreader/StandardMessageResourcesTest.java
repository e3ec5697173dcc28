package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.squareup.cardreader.lcr.CrPaymentStandardMessage;
import com.squareup.sdk.reader.api.R;
import org.junit.Test;

/**
 * A reader's standard message shows its own title and text; a processing error reads as a decline,
 * and a message without its own falls back to "Payment Failed".
 */
public class StandardMessageResourcesTest {
  @Test public void messagesMapToTheirTextsAndFallBackToPaymentFailed() {
    StandardMessageResources.MessageResources declined =
        StandardMessageResources.forMessage(CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_DECLINED);

    assertEquals(R.string.emv_declined, declined.titleId);
    assertSame(declined, StandardMessageResources.forMessage(
        CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_PROCESSING_ERROR));
    assertSame(StandardMessageResources.forMessage(CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_NONE),
        StandardMessageResources.forMessage(CrPaymentStandardMessage.CR_PAYMENT_STD_MSG_PIN_OK));
  }
}
