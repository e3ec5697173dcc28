/*
 * Feeds a NavigationListener one forward Traversal from a single-screen history to another. The
 * OhSnapLogger.log calls and the ledger's strings are captured in lists. Key is a minimal
 * persistent container key whose getName supplies the screen names in the ledger line.
 */
package com.squareup.navigation;

import static org.junit.Assert.assertEquals;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.MaybePersistent;
import com.squareup.log.OhSnapLogger;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import shadow.flow.Direction;
import shadow.flow.History;
import shadow.flow.Traversal;

/** Each screen change is logged for crash reports and written to the ledger as "out with X, in with Y". */
public class NavigationListenerTest {
  static class Key extends ContainerTreeKey implements MaybePersistent {
    final String name;

    Key(String name) {
      this.name = name;
    }

    @Override public String getName() {
      return name;
    }
  }

  @Test public void screenChangeGoesToLogAndLedger() {
    List<String> logged = new ArrayList<>();
    List<String> ledger = new ArrayList<>();
    OhSnapLogger ohSnap = new OhSnapLogger() {
      // Only log records anything; the other logger methods are stubs.
      @Override public String getLastEventsAsString() { return null; }
      @Override public void logFull(EventType eventType, String message) { }
      @Override public void log(EventType eventType, String message) { logged.add(eventType + " " + message); }
      @Override public void logExtraDataForCrash() { }
    };
    // ledger::add stands in for the ledger, so each line it writes lands in the list.
    NavigationListener listener = new NavigationListener(ohSnap, ledger::add);

    listener.onDispatch(new Traversal(History.single(new Key("home")),
        History.single(new Key("detail")), Direction.FORWARD));

    // One traversal yields two log entries but a single ledger line, built from the direction and
    // both screens' names.
    assertEquals(2, logged.size());
    assertEquals(1, ledger.size());
    assertEquals("FORWARD: Out with home, in with detail", ledger.get(0));
  }
}
