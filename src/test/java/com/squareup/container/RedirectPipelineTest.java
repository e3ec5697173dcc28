/*
 * Checks the container's redirect pipeline, as built by RedirectPipelineFactory over a root Mortar
 * scope. A forward traversal is run through every step. Frames whose layer is higher than the new
 * top screen's layer are dropped. A BlockingBootstrapTreeKey on top gets its doRegister run and is
 * replaced by WaitForBootstrap. Once a history comes with another screen above WaitForBootstrap,
 * the wait is removed.
 */
package com.squareup.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;
import org.junit.Test;
import shadow.flow.Direction;
import shadow.flow.History;
import shadow.flow.Traversal;
import shadow.mortar.MortarScope;

/** The container's redirects: lower layers can't sit above the top screen; a blocking bootstrap runs and waits. */
public class RedirectPipelineTest {
  /**
   * A named key with a layer number, read by the layer function given to the factory.
   */
  static class Key extends CalculatedKeyTest.Key {
    final int layer;

    Key(String name, int layer) {
      super(name);
      this.layer = layer;
    }
  }

  /**
   * Counts doRegister calls, so the test can see the pipeline runs the bootstrap exactly once.
   */
  static class Boot extends BlockingBootstrapTreeKey {
    int registered;

    @Override public void doRegister(MortarScope scope) {
      registered++;
    }
  }

  private final MortarScope scope = MortarScope.buildRootScope().build("container");
  /**
   * Keys report their own layer; anything else, such as Boot or WaitForBootstrap, counts as layer
   * 0. The other factory arguments are passed as they stand.
   */
  private final List<RedirectStep> pipeline = new RedirectPipelineFactory(
      key -> key instanceof Key ? ((Key) key).layer : 0, false, master -> null,
      AdditionalContainerLayerSetup.None.INSTANCE).buildPipeline(scope);

  /**
   * Runs every redirect step in order on a forward traversal from one history to another.
   */
  private Traversal process(History from, History to) {
    return RedirectPipelineFactoryKt.process(pipeline, new Traversal(from, to, Direction.FORWARD));
  }

  @Test public void framesOfHigherLayersThanTheTopAreDropped() {
    Key body = new Key("body", 0);
    Key card = new Key("card", 2);
    Key sheet = new Key("sheet", 1);
    Key next = new Key("next", 1);
    History from = History.single(body);
    // From the bottom up the layers are body 0, card 2 and next 1. The card's layer 2 is above the
    // top's layer 1, so the card is dropped and body and next remain.
    Traversal result = process(from, History.emptyBuilder().push(body).push(card).push(next).build());

    assertEquals(2, result.destination.size());
    assertSame(next, result.destination.top());
    assertSame(body, result.destination.peek(1));
    assertSame(from, result.origin);
    // Nothing to drop: the traversal goes on as asked.
    History kept = History.emptyBuilder().push(body).push(sheet).push(card).build();
    assertSame(kept, process(from, kept).destination);
  }

  @Test public void blockingBootstrapRunsAndIsReplacedUntilAnotherScreenComes() {
    Key body = new Key("body", 0);
    Boot boot = new Boot();
    // The boot key is registered once and shown as WaitForBootstrap above body.
    Traversal waiting = process(History.single(body),
        History.emptyBuilder().push(body).push(boot).build());

    assertEquals(1, boot.registered);
    assertSame(WaitForBootstrap.INSTANCE, waiting.destination.top());
    assertEquals(2, waiting.destination.size());

    Key next = new Key("next", 0);
    // A new layer-0 screen pushed above WaitForBootstrap removes the wait, leaving body and next.
    Traversal done = process(waiting.destination,
        History.emptyBuilder().push(body).push(WaitForBootstrap.INSTANCE).push(next).build());
    assertEquals(2, done.destination.size());
    assertSame(next, done.destination.top());
    assertSame(body, done.destination.peek(1));
  }
}
