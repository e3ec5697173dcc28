/*
 * Builds a PaymentFeatureLegacy over a fake native interface and a fake listener, feeds it reader
 * callbacks and captures what reaches the listener. One proxy factory serves both fakes. It saves
 * the swipe passed to onMagSwipePassthrough and the bytes passed to
 * onSendContactlessAuthorization, and returns null for every call.
 */
package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface;
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_cardreader_t;
import com.squareup.protos.client.bills.CardData;
import com.squareup.wavpool.swipe.SwipeEvents.SuccessfulSwipe;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import shadow.com.squareup.Card;

/**
 * A swipe that the reader passes through becomes a card read by that kind of reader, carrying its
 * encrypted track in Base64 and the last digits and name the reader gave.
 */
public class PaymentFeatureLegacyTest {
  private final List<SuccessfulSwipe> swipes = new ArrayList<>();
  private final List<byte[]> contactlessAuths = new ArrayList<>();

  private <T> T fake(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          // Matched on the method name only, so whichever fake receives the call, the swipe lands
          // in swipes.
          if (method.getName().equals("onMagSwipePassthrough")) swipes.add((SuccessfulSwipe) args[0]);
          if (method.getName().equals("onSendContactlessAuthorization")) {
            contactlessAuths.add((byte[]) args[0]);
          }
          return null;
        }));
  }

  @Test public void passedThroughSwipeIsTheReadersEncryptedTrack() {
    CardReaderInfo info = new CardReaderInfo(new CardReaderId(3),
        CardReaderInfo.ConnectionType.AUDIO, "jack", "R6");
    // With the reader type R6, the passed-through swipe is expected to come out as an R6 encrypted
    // track.
    info.setReaderType(CardData.ReaderType.R6);
    PaymentFeatureLegacy feature = new PaymentFeatureLegacy(
        () -> new CardReaderPointer(new SWIGTYPE_p_cr_cardreader_t() { }), info, null,
        fake(PaymentFeatureNativeInterface.class), null, null);
    feature.initializePayment(fake(PaymentFeatureLegacy.PaymentFeatureListener.class), 60, 30);

    feature.onSwipePassthrough(new byte[] {1, 2, 3},
        new CardInfo(Card.Brand.VISA, "1111", "A CARDHOLDER", null, 0, 0));

    Card card = swipes.get(0).card;
    assertEquals(Card.InputType.R6_ENCRYPTED_TRACK, card.getInputType());
    assertEquals("AQID", card.getTrackData());
    // The PAN is the last-digits string given in CardInfo, unchanged.
    assertEquals("1111", card.getPan());
  }

  @Test public void contactlessAuthRequestWithoutQuickChipGoesToTheListener() {
    CardReaderInfo info = new CardReaderInfo(new CardReaderId(3),
        CardReaderInfo.ConnectionType.BLE, "AA:BB", "R12");
    info.setReaderType(CardData.ReaderType.R12);
    PaymentFeatureLegacy feature = new PaymentFeatureLegacy(
        () -> new CardReaderPointer(new SWIGTYPE_p_cr_cardreader_t() { }), info, null,
        fake(PaymentFeatureNativeInterface.class), null, null);
    feature.initializePayment(fake(PaymentFeatureLegacy.PaymentFeatureListener.class), 60, 30);
    byte[] authRequest = {4, 5, 6};

    // The false flag after the request is the case the test name calls without QuickChip.
    feature.onContactlessEmvAuthRequest(authRequest, false,
        new CardInfo(Card.Brand.VISA, "1111", "A CARDHOLDER", null, 0, 0));

    assertEquals(1, contactlessAuths.size());
    // assertSame shows the listener gets the very array passed in, not a copy.
    assertSame(authRequest, contactlessAuths.get(0));
  }
}
