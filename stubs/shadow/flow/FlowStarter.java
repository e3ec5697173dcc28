// Stand-in for the maker's fork of Flow, which lets a container start a Flow of its own (flow 1.0.0-alpha3
// in libs/ keeps the constructor package-private and starts one only from an Activity): a Flow at the
// given history, with no key services, that waits for a dispatcher.
package shadow.flow;

import java.util.Collections;

public final class FlowStarter {
  private FlowStarter() {
  }

  public static Flow create(History history) {
    return new Flow(new KeyManager(Collections.emptyList()), history);
  }
}
