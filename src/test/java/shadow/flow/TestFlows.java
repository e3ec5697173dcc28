package shadow.flow;

import com.squareup.container.CalculatedKey;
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

  /**
   * As {@link #create}, with the container's step for the Flows helpers: a calculated key on top
   * becomes the history it makes.
   */
  public static Flow createResolvingCalculatedKeys(Object firstKey) {
    Flow flow = new Flow(new KeyManager(Collections.emptyList()), History.single(firstKey));
    Processor calculate = CalculatedKey.processorForTests();
    flow.setDispatcher((traversal, callback) -> {
      callback.onTraversalCompleted();
      if (traversal.destination.top() instanceof CalculatedKey) {
        Traversal calculated = calculate.process(traversal);
        flow.setHistory(calculated.destination, calculated.direction);
      }
    });
    return flow;
  }
}
