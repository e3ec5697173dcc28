// Stand-in for the Wire add-on "wired" (shadow.com.squareup.wired), which no public repository serves.
// Written from its callers: the account-status messages (com.squareup.server.account.protos).
package shadow.com.squareup.wired;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Wired {
  private Wired() {
  }

  /**
   * Populates the defaults of every element. Returns the same list when no element changed, so that callers can
   * tell "unchanged" by reference; else a new unmodifiable list.
   */
  public static <T extends PopulatesDefaults<T>> List<T> populateDefaults(List<T> list) {
    List<T> populated = null;
    for (int i = 0; i < list.size(); i++) {
      T element = list.get(i);
      T result = element.populateDefaults();
      if (result != element && populated == null) populated = new ArrayList<>(list);
      if (populated != null) populated.set(i, result);
    }
    return populated == null ? list : Collections.unmodifiableList(populated);
  }
}
