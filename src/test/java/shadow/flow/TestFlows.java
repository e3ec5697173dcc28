package shadow.flow;

import java.util.Collections;

/** Builds a Flow for tests (its constructor is package-private) whose traversals complete at once. */
public final class TestFlows {
  private TestFlows() {
  }

  public static Flow create(Object firstKey) {
    Flow flow = new Flow(new KeyManager(Collections.emptyList()), History.single(firstKey));
    flow.setDispatcher((traversal, callback) -> callback.onTraversalCompleted());
    return flow;
  }
}
