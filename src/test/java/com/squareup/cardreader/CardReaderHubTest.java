/*
 * Builds reader contexts around CardReader proxies that report their id and info, record each
 * cancelPayment, and compare by identity. One hub is shared by each test. The tests check, in
 * order, attach listeners and connection events through adds and repeated removes, the stream of
 * reader infos, and ActiveCardReader's rule that the first reader to ask stays active until it is
 * unset.
 */
package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.dipper.events.CardReaderConnectionEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.junit.Test;

/** The hub keeps the connected readers: by id, for its attach listeners, and as a stream of states. */
public class CardReaderHubTest {
  private final CardReaderHub hub = new CardReaderHub();
  /**
   * Ids of the readers whose cancelPayment was called, in call order.
   */
  private final List<Integer> cancelled = new ArrayList<>();

  private CardReaderContext context(int id) {
    CardReaderId readerId = new CardReaderId(id);
    CardReaderInfo info =
        new CardReaderInfo(readerId, CardReaderInfo.ConnectionType.BLE, "00:11:22:33:44:0" + id,
            "Reader " + id);
    CardReader reader = (CardReader) Proxy.newProxyInstance(CardReader.class.getClassLoader(),
        new Class<?>[] {CardReader.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getId": return readerId;
            case "getCardReaderInfo": return info;
            case "cancelPayment": cancelled.add(id); return null;
            // Without these, the default branch would return null for hashCode, which cannot be
            // unboxed to int. Identity equality also keeps each proxy its own key in the hub's
            // collections.
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            default: return null;
          }
        });
    return new CardReaderContext(readerId, reader, info, null, null);
  }

  @Test public void readersComeAndGoForListenersAndConnectionEvents() {
    List<String> heard = new ArrayList<>();
    hub.addCardReaderAttachListener(new CardReaderHub.CardReaderAttachListener() {
      @Override public void onCardReaderAdded(CardReader cardReader) {
        heard.add("added " + cardReader.getId().id);
      }

      @Override public void onCardReaderRemoved(CardReader cardReader) {
        heard.add("removed " + cardReader.getId().id);
      }
    });
    List<CardReaderConnectionEvent> events = new ArrayList<>();
    hub.cardReaderConnectionEvents().subscribe(events::add);

    CardReaderContext one = context(1);
    CardReaderContext two = context(2);
    assertFalse(hub.hasCardReader());
    hub.addCardReader(one);
    hub.addCardReader(two);
    assertTrue(hub.hasCardReaderContext(one));
    assertSame(two.cardReader, hub.getCardReader(new CardReaderId(2)));
    assertEquals(2, hub.getCardReaders().size());

    hub.removeCardReader(one.cardReader);
    // The second removal of the same reader changes nothing: listeners hear one removal and only
    // three connection events are sent.
    hub.removeCardReader(one.cardReader);
    assertNull(hub.getCardReader(new CardReaderId(1)));
    assertFalse(hub.hasCardReaderContext(one));
    assertTrue(hub.hasCardReader());

    assertEquals(List.of("added 1", "added 2", "removed 1"), heard);
    // Two connected events for the adds and one disconnected event for the removal, which carries
    // the removed reader.
    assertEquals(3, events.size());
    assertTrue(events.get(0).isConnected());
    assertSame(one.cardReader, events.get(2).getCardReader());
    assertFalse(events.get(2).isConnected());
  }

  @Test public void statesFollowEachChangeOfAConnectedReaderOnly() {
    List<Collection<CardReaderInfo>> states = new ArrayList<>();
    hub.cardReaderInfos().subscribe(states::add);
    // Subscribing delivers the current state at once, an empty collection before any reader is
    // added.
    assertEquals(1, states.size());
    assertTrue(states.get(0).isEmpty());

    CardReaderContext one = context(1);
    hub.addCardReader(one);
    assertEquals(List.of(one.cardReaderInfo), new ArrayList<>(states.get(1)));

    one.cardReaderInfo.setFirmwareVersion("4.1");
    // A firmware change on a connected reader's info pushes a new state: the initial state, the
    // add, then this change.
    assertEquals(3, states.size());
    assertEquals("4.1", states.get(2).iterator().next().getFirmwareVersion());

    hub.removeCardReader(one.cardReader);
    assertTrue(states.get(3).isEmpty());
    one.cardReaderInfo.setFirmwareVersion("4.2");
    // After removal, changing the same info object sends nothing, so the count stays at four.
    assertEquals(4, states.size());
  }

  @Test public void theFirstReaderToAskDrivesThePaymentUntilItIsUnset() {
    ActiveCardReader active = new ActiveCardReader(hub);
    hub.addCardReader(context(1));
    hub.addCardReader(context(2));
    CardReaderId one = new CardReaderId(1);
    CardReaderId two = new CardReaderId(2);

    assertTrue(active.setActiveCardReader(two));
    // Asking again for the reader that is already active succeeds, while a different reader is
    // refused.
    assertTrue(active.setActiveCardReader(two));
    assertFalse(active.setActiveCardReader(one));
    assertSame(hub.getCardReader(two), active.getActiveCardReader());

    active.cancelPaymentsOnNonActiveCardReaders();
    active.cancelPayment();
    // Cancelling on the non-active readers cancels reader 1, then cancelPayment cancels the active
    // reader 2, giving [1, 2].
    assertEquals(List.of(1, 2), cancelled);

    // Only the active id can unset itself. The unset id is remembered as the most recent, and any
    // reader may then become active.
    assertFalse(active.unsetActiveCardReader(one));
    assertTrue(active.unsetActiveCardReader(two));
    assertFalse(active.hasActiveCardReader());
    assertNull(active.getActiveCardReader());
    assertEquals(two, active.getMostRecentActiveCardReaderId());
    assertTrue(active.setActiveCardReader(one));
  }
}
