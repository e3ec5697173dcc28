package com.squareup.ui.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import com.squareup.analytics.Analytics;
import com.squareup.deeplinks.DeepLinkHandler;
import com.squareup.deeplinks.DeepLinkResult;
import com.squareup.deeplinks.DeepLinkStatus;
import com.squareup.eventstream.v1.EventStreamEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Deep links: an internal link opens the screens its handler gives by resetting the history; a
 * link to a host the app does not own is refused; a short link no handler knows waits for the link
 * service; each outcome is logged.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {
  /**
   * The value of each event passed to logEvent, in call order.
   */
  private final List<String> logged = new ArrayList<>();
  /**
   * Each argument passed to resetHistory, in call order.
   */
  private final List<Object> resets = new ArrayList<>();

  /**
   * Every method returns null; only the object's identity matters, and it is checked with
   * assertSame.
   */
  private final HistoryFactory depositsScreens = (HistoryFactory) Proxy.newProxyInstance(
      HistoryFactory.class.getClassLoader(), new Class<?>[] {HistoryFactory.class},
      (p, method, args) -> null);
  /**
   * Matches on the host alone: "deposits" yields a result carrying the factory, and any other host
   * yields UNRECOGNIZED.
   */
  private final DeepLinkHandler depositsHandler = uri -> "deposits".equals(uri.getHost())
      ? new DeepLinkResult(depositsScreens) : new DeepLinkResult(DeepLinkStatus.UNRECOGNIZED);

  private final DeepLinks deepLinks = new DeepLinks(
      (Analytics) Proxy.newProxyInstance(Analytics.class.getClassLoader(),
          new Class<?>[] {Analytics.class}, (p, method, args) -> {
            // Only logEvent calls are recorded; every other Analytics method just returns null.
            if (method.getName().equals("logEvent")) {
              logged.add(((EventStreamEvent) args[0]).value);
            }
            return null;
          }),
      (PosContainer) Proxy.newProxyInstance(PosContainer.class.getClassLoader(),
          new Class<?>[] {PosContainer.class}, (p, method, args) -> {
            if (method.getName().equals("resetHistory")) resets.add(args[0]);
            return null;
          }),
      asList(depositsHandler));

  @Test public void internalLinksOpenTheirHandlersScreens() {
    assertTrue(deepLinks.handleInternalDeepLink("square-register://deposits"));
    assertSame(depositsScreens, resets.get(0));
    assertEquals(asList("Deep Link: Handled"), logged);

    // The handler doesn't recognise "items", so the link is refused and logged as rejected.
    assertFalse(deepLinks.handleInternalDeepLink("square-register://items"));
    assertEquals("Deep Link: Rejected", logged.get(1));
    // This second refusal adds no log entry, and neither refusal resets history, leaving two log
    // entries and one reset.
    assertFalse(deepLinks.handleInternalDeepLink("square-register://elsewhere"));
    assertEquals(2, logged.size());
    assertEquals(1, resets.size());
  }

  @Test public void internalLinkWithoutSchemeOpensItsHandlersScreens() {
    // A string with no scheme still reaches the deposits handler and resets history.
    assertTrue(deepLinks.handleInternalDeepLink("deposits"));
    assertSame(depositsScreens, resets.get(0));
  }

  /**
   * A short link on square.app.link waits for the link service, one on bnc.lt with an unknown path
   * is refused, and an internal-scheme link is known. Each is logged in that order, and none of
   * them resets history.
   */
  @Test public void unknownShortLinksWaitForTheLinkServiceAndOthersAreRefused() {
    assertEquals(DeepLinkStatus.WAITING_FOR_BRANCH,
        deepLinks.handleExternalDeepLink(Uri.parse("https://square.app.link/abc")).getStatus());
    assertEquals(DeepLinkStatus.UNRECOGNIZED,
        deepLinks.handleExternalDeepLink(Uri.parse("https://bnc.lt/other")).getStatus());
    assertEquals(DeepLinkStatus.KNOWN,
        deepLinks.handleExternalDeepLink(Uri.parse("square-register://deposits")).getStatus());
    assertEquals(asList("Deep Link: Waiting For Branch", "Deep Link: Rejected", "Deep Link: Handled"),
        logged);
    assertTrue(resets.isEmpty());
  }
}
