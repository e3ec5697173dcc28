/*
 * Builds a T2 reader through RealCardReaderFactory, with the reader's context put together by hand
 * in t2Context. It then checks that the factory registered the reader in the hub, typed it T2 and
 * left a native card reader behind it. A proxy helper supplies collaborators that run posted work
 * inline and record one chosen method name into heard, which shows the order of graph
 * initialization and backend initialization. The factory must be initialized with a parent before
 * it hands out readers.
 */
package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.cardreader.ble.BleBackendLegacy;
import com.squareup.cardreader.lcr.BleBackendNativePassthrough;
import com.squareup.cardreader.lcr.CardreaderNativePassthrough;
import com.squareup.cardreader.lcr.TimerNativePassthrough;
import com.squareup.protos.client.bills.CardData;
import com.squareup.settings.server.Features;
import com.squareup.thread.executor.MainThread;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * A reader made by the factory is set up, joins the hub, and is initialized through the legacy
 * stack (CardReaderSwig, CardReaderFeatureLegacy) over the native library's stand-in. The reader's
 * Dagger graph is wired by hand here: its generated component is not built yet.
 */
public class RealCardReaderFactoryTest {
  private final List<String> heard = new ArrayList<>();
  private final CardReaderHub hub = new CardReaderHub();
  private final Features features = proxy(Features.class, null);
  /**
   * Assigned in t2Context and read later through the backend's supplier and by the test, which is
   * why it is a field and not a local.
   */
  private CardReaderFeatureLegacy cardReaderFeature;

  private final RealCardReaderFactory factory = new RealCardReaderFactory(hub, features) {
    // Replaces only the T2 component; the returned component hands back the hand-built context and
    // passes this factory on to it.
    @Override protected CardReaderContextComponent createT2CardReaderComponent(CardReaderId id) {
      return () -> t2Context(id, this);
    }
  };

  @SuppressWarnings("unchecked")
  private <T> T proxy(Class<T> type, String record) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getName().equals("execute")) {
            ((Runnable) args[0]).run();
          } else if (record != null && method.getName().equals(record)) {
            heard.add(record);
          }
          return method.getReturnType() == boolean.class ? false : null;
        });
  }

  private CardReaderContext t2Context(CardReaderId id, CardReaderFactory factory) {
    CardReaderInfo info =
        new CardReaderInfo(id, CardReaderInfo.ConnectionType.BLE, "00:11:22:33:44:55", "T2");
    MainThread mainThread = proxy(MainThread.class, null);
    // One-element holder: the backend needs the dispatch, and the dispatch (the swig) needs the
    // feature that needs the backend. The backend therefore reads dispatch[0] lazily, and the slot
    // is filled once swig exists.
    CardReaderDispatch[] dispatch = new CardReaderDispatch[1];
    // The cardreader supplier reads the cardReaderFeature field only when called, which is after
    // the assignment below.
    BleBackendLegacy backend = new BleBackendLegacy(() -> null, info, () -> null,
        () -> dispatch[0], () -> cardReaderFeature.getCardreader(), null, mainThread,
        new BleBackendNativePassthrough(), new CardreaderNativePassthrough(), null);
    cardReaderFeature = new CardReaderFeatureLegacy(() -> backend,
        new TimerApiLegacy(new TimerNativePassthrough()), new CardreaderNativePassthrough());
    CardReader reader = new LocalCardReader(info, null, null, null);
    // Runnable::run makes the swig's executor run tasks inline, like the main thread proxy.
    CardReaderSwig swig = new CardReaderSwig(mainThread, Runnable::run, cardReaderFeature, null,
        null, null, null, null, null, null, null, null, null,
        proxy(CardReaderDispatch.CardReaderListener.class, "onCardReaderBackendInitialized"),
        null, null, null, null, null, reader, factory, null, null);
    dispatch[0] = swig;
    CardReaderFactory.CardReaderGraphInitializer graph =
        proxy(CardReaderFactory.CardReaderGraphInitializer.class, "initialize");
    return new CardReaderContext(id, reader, info, swig, graph);
  }

  @Test public void t2ReaderInitializesThroughTheNativeLibraryAndJoinsTheHub() {
    // The parent proxy records nothing; forT2 would throw without this call, as the next test
    // shows.
    factory.initialize(proxy(CardReaderContextParent.class, null));

    CardReaderContext context = factory.forT2();

    assertSame(context.cardReader, hub.getCardReader(context.cardReaderId));
    assertEquals(CardData.ReaderType.T2, context.cardReaderInfo.getReaderType());
    assertNotNull(cardReaderFeature.getCardreader().getId());
    // Graph initialization comes before the backend-initialized callback.
    assertEquals(List.of("initialize", "onCardReaderBackendInitialized"), heard);
    // The address is the one given to the reader's info in t2Context.
    assertTrue(factory.hasCardReaderWithAddress("00:11:22:33:44:55"));
  }

  @Test public void readersAreRefusedBeforeTheFactoryIsInitialized() {
    // Without initialize, the factory refuses with IllegalStateException and adds nothing to the
    // hub.
    try {
      factory.forT2();
      fail();
    } catch (IllegalStateException expected) {
    }
    assertTrue(hub.getCardReaders().isEmpty());
  }
}
