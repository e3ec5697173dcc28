/*
 * Sends reader issue requests through a sink backed by a real ReaderIssueNavigator over a test
 * Flow whose history starts at one home entry. The navigator gets that flow, a list that collects
 * NFC warning screens, and a PosContainer proxy whose every method answers null. One test stacks
 * two handlers and then unsets the newer one. The other test sets no handlers and checks what
 * reaches the NFC list and the flow history.
 */
package com.squareup.cardreader.dipper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.container.ContainerTreeKey;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.errors.RootReaderWarningScreen;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.flow.Flow;
import shadow.flow.TestFlows;

/** Reader issue requests go to the newest handler, else to the navigator, which shows the screen. */
@RunWith(RobolectricTestRunner.class)
public class ReaderIssueScreenRequestSinkTest {
  /**
   * The single starting history entry, so a history size of 1 means nothing was pushed.
   */
  private final Object home = new Object();
  private final Flow flow = TestFlows.create(home);
  /**
   * NFC warning screens handed to the navigator are collected here instead of being pushed onto
   * the flow.
   */
  private final List<ContainerTreeKey> nfcWarnings = new ArrayList<>();
  private final PosContainer posContainer = (PosContainer) Proxy.newProxyInstance(
      PosContainer.class.getClassLoader(), new Class<?>[] {PosContainer.class},
      (proxy, method, args) -> null);
  private final ReaderIssueScreenRequestSink sink = new ReaderIssueScreenRequestSink(
      new ReaderIssueNavigator(() -> flow, nfcWarnings::add, posContainer));

  private final List<String> handled = new ArrayList<>();
  /**
   * Each handler records its name and consumes the request.
   */
  private final Function1<ReaderIssueScreenRequest, Unit> first = request -> {
    handled.add("first");
    return Unit.INSTANCE;
  };
  private final Function1<ReaderIssueScreenRequest, Unit> second = request -> {
    handled.add("second");
    return Unit.INSTANCE;
  };

  private static ReaderIssueScreenRequest warning(ReaderWarningType type) {
    return new ReaderIssueScreenRequest.ShowWarningScreen(
        new ReaderWarningParameters.Builder().warningType(type).build());
  }

  @Test public void onlyTheNewestHandlerGetsRequestsUntilItIsUnset() {
    sink.setReaderIssueScreenRequestHandler(first);
    sink.setReaderIssueScreenRequestHandler(second);
    sink.requestReaderIssueScreen(warning(ReaderWarningType.NFC_ENABLED_WARNING));
    // After the newer handler is unset, the next request is expected to go to the older one.
    sink.unsetReaderIssueScreenRequestHandler(second);
    sink.requestReaderIssueScreen(warning(ReaderWarningType.NFC_ENABLED_WARNING));

    assertEquals(asList("second", "first"), handled);
    // Handlers took both requests, so the flow history still holds only home.
    assertEquals(1, flow.getHistory().size());
  }

  @Test public void withoutHandlersTheNavigatorShowsTheScreens() {
    ContainerTreeKey nfcScreen = new RootReaderWarningScreen(ReaderWarningType.NFC_ENABLED_WARNING);
    sink.requestReaderIssueScreen(new ReaderIssueScreenRequest.ShowNfcWarningScreen(nfcScreen));
    // The NFC screen goes to the NFC list, not onto the flow.
    assertEquals(asList(nfcScreen), nfcWarnings);

    sink.requestReaderIssueScreen(warning(ReaderWarningType.NFC_ENABLED_WARNING));
    RootReaderWarningScreen top = flow.getHistory().top();
    assertEquals(ReaderWarningType.NFC_ENABLED_WARNING, top.initialParameters.warningType);
    // Home plus the pushed warning screen.
    assertEquals(2, flow.getHistory().size());

    // Another reader warning does not stack on the one showing.
    sink.requestReaderIssueScreen(warning(ReaderWarningType.GENERIC_ERROR));
    assertEquals(2, flow.getHistory().size());
  }
}
