/*
 * Checks that the receipt handler, once registered against a card reader hub, passes card inserts,
 * card removals and reader detaches on as reader ids on its card listener relay, and stops after
 * unregistering. The anonymous dip-screen handler keeps whatever processor the handler adds in a
 * shared list, so the test can drive that processor directly. Readers are dynamic proxies, which
 * lets the hub hold, compare and remove them.
 */
package com.squareup.checkoutflow.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import shadow.mortar.MortarScope;

/** Card inserts, removals and reader detaches reach the receipt screen as reader ids. */
public class ReceiptReaderHandlerTest {
  /**
   * Processors the handler has added. The test takes the first one after register and expects the
   * list to be empty after unregister.
   */
  private final List<EmvCardInsertRemoveProcessor> processors = new ArrayList<>();
  /**
   * Only add and remove may be called; either scope-based register method fails the test with an
   * AssertionError.
   */
  private final EmvDipScreenHandler dipScreenHandler = new EmvDipScreenHandler() {
    @Override public void registerEmvCardInsertRemoveProcessor(MortarScope scope,
        EmvCardInsertRemoveProcessor processor) {
      throw new AssertionError();
    }

    @Override public void registerDefaultEmvCardInsertRemoveProcessor(MortarScope scope) {
      throw new AssertionError();
    }

    @Override public void addEmvCardInsertRemoveProcessor(EmvCardInsertRemoveProcessor processor) {
      processors.add(processor);
    }

    @Override
    public void removeEmvCardInsertRemoveProcessor(EmvCardInsertRemoveProcessor processor) {
      processors.remove(processor);
    }
  };

  /**
   * Builds a context for the given reader id; for example, context(2) has id 2 and the name
   * "Reader 2". The proxy answers getId with that id and uses identity for hashCode and equals, so
   * the hub can find and remove the very same reader object. Every other call returns null.
   */
  private static CardReaderContext context(int id) {
    CardReaderId readerId = new CardReaderId(id);
    CardReaderInfo info = new CardReaderInfo(readerId, CardReaderInfo.ConnectionType.BLE,
        "00:11:22:33:44:0" + id, "Reader " + id);
    CardReader reader = (CardReader) Proxy.newProxyInstance(CardReader.class.getClassLoader(),
        new Class<?>[] {CardReader.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getId": return readerId;
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            default: return null;
          }
        });
    return new CardReaderContext(readerId, reader, info, null, null);
  }

  @Test public void relaysDipsAndDetachesUntilUnregistered() {
    CardReaderHub hub = new CardReaderHub();
    // Built through the generated factory, whose provider hands back the recording dip-screen
    // handler.
    ReceiptReaderHandler handler = ReceiptReaderHandler_Factory.create(() -> dipScreenHandler).get();
    List<Integer> heard = new ArrayList<>();
    // Records the int value of each relayed reader id, in order.
    handler.getCardListenerRelay().subscribe(id -> heard.add(id.id));
    CardReaderContext one = context(1);
    CardReaderContext two = context(2);
    hub.addCardReader(one);
    hub.addCardReader(two);

    handler.register(hub);
    EmvCardInsertRemoveProcessor processor = processors.get(0);
    processor.processEmvCardInserted(one.cardReaderInfo);
    processor.processEmvCardRemoved(two.cardReaderInfo);
    // An insert without reader info adds nothing. The expected list comes from 1 for the insert, 2
    // for the removal and 1 for the detach of reader one.
    processor.processEmvCardInserted(null);
    hub.removeCardReader(one.cardReader);
    assertEquals(List.of(1, 2, 1), heard);

    // After unregistering, the processor has been removed and a detach of reader two is no longer
    // relayed, so the list is unchanged.
    handler.unregister(hub);
    hub.removeCardReader(two.cardReader);
    assertTrue(processors.isEmpty());
    assertEquals(List.of(1, 2, 1), heard);
  }
}
