/*
 * Wires a real DipperEventHandler, with every dependency null except the active reader, the
 * dipped-card tracker and the listeners, into a RealEmvDipScreenHandler. That handler carries a
 * processor which records each insert and removal. A ReaderUiEventSink for the screen handler is
 * registered in a Mortar scope, and the same reader is dipped once while the scope lives and once
 * after it is destroyed. Only the first dip may be heard.
 */
package com.squareup.ui.main;

import static org.junit.Assert.assertEquals;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.cardreader.dipper.DipperEventHandler;
import com.squareup.cardreader.dipper.DipperEventHandler_Factory;
import com.squareup.cardreader.dipper.EmvCardInsertRemoveProcessor;
import com.squareup.cardreader.dipper.ReaderUiEventSink;
import com.squareup.cardreader.dipper.RealEmvDipScreenHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import shadow.mortar.MortarScope;

/**
 * The main activity's scope takes the readers' UI events: while it lives, a chip card going into a
 * reader reaches the screen that takes dips; once it is gone, dips reach no screen.
 */
public class MainActivityScopeTest {
  /**
   * Each event the processor receives, written as "inserted <id>" or "removed <id>".
   */
  private final List<String> heard = new ArrayList<>();

  @Test public void aDipReachesTheScreenOnlyWhileTheMainActivityScopeLives() {
    CardReaderHub hub = new CardReaderHub();
    // Every listener method returns null.
    CardReaderListeners listeners = (CardReaderListeners) Proxy.newProxyInstance(
        CardReaderListeners.class.getClassLoader(), new Class<?>[] {CardReaderListeners.class},
        (p, method, args) -> null);
    // The active reader is tracked over the same hub that the dipped-card tracker uses.
    ActiveCardReader activeCardReader = new ActiveCardReader(hub);
    // Another reader holds the payment, so the dip is not logged as a payment event.
    activeCardReader.setActiveCardReader(new CardReaderId(9));
    DipperEventHandler dipper = DipperEventHandler_Factory.newInstance(null, null, null, null, null,
        null, activeCardReader, new DippedCardTracker(hub, listeners), null, listeners, null, null,
        null, null, null, null, null, null, null);
    RealEmvDipScreenHandler dipScreens = new RealEmvDipScreenHandler(dipper, null);
    dipScreens.addEmvCardInsertRemoveProcessor(new EmvCardInsertRemoveProcessor() {
      @Override public void processEmvCardInserted(CardReaderInfo info) {
        heard.add("inserted " + info.getCardReaderId());
      }

      @Override public void processEmvCardRemoved(CardReaderInfo info) {
        heard.add("removed " + info.getCardReaderId());
      }
    });
    // Reader 3 is not the active reader 9, so its dip falls outside the active payment.
    CardReaderInfo reader = new CardReaderInfo(new CardReaderId(3),
        CardReaderInfo.ConnectionType.BLE, "addr3", "R");

    MortarScope scope = MortarScope.buildRootScope().build("main");
    // Registering the sink ties it to the scope, so destroying the scope below ends delivery to
    // the screens.
    scope.register(new ReaderUiEventSink(dipScreens));
    dipper.onCardInserted(reader);
    scope.destroy();
    // The same dip after the scope is gone must add nothing to heard.
    dipper.onCardInserted(reader);

    // Exactly one insert, the one made while the scope was alive, reached the screens.
    assertEquals(List.of("inserted " + reader.getCardReaderId()), heard);
  }
}
