/*
 * Checks that a traversal whose destination ends in a CalculatedKey is rewritten by the processor.
 * The key's function receives the history below the key and returns a command whose result becomes
 * the new destination. When the function returns null, the destination is simply that lower
 * history. The key stores the origin from before its calculation in precalcOrigin. When one
 * calculated traversal leads straight into another, the first origin is carried forward, and
 * withPreCalcChainOrigin reads it back.
 */
package com.squareup.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import shadow.flow.Direction;
import shadow.flow.History;
import shadow.flow.Processor;
import shadow.flow.Traversal;

/** A calculated key on top of a destination is replaced by what its calculation makes of the history below it. */
public class CalculatedKeyTest {
  /**
   * A plain named key that reports itself persistent, in contrast to the calculated key, which
   * reports false.
   */
  static class Key extends ContainerTreeKey implements MaybePersistent {
    final String name;

    Key(String name) {
      this.name = name;
    }

    @Override public String getName() {
      return name;
    }

    @Override public boolean isPersistent() {
      return true;
    }
  }

  private final Key home = new Key("home");
  private final Key detail = new Key("detail");
  private final Processor processor = CalculatedKey.processorForTests();

  @Test public void calculationReplacesTheKeyWithItsCommand() {
    // The function gets the history below the key (just home) and sets it to that history plus
    // detail, so the result is home with detail on top.
    CalculatedKey calc = new CalculatedKey("push detail", old -> Command.set(old, detail));
    History origin = History.single(home);
    Traversal result = processor.process(new Traversal(origin,
        History.emptyBuilder().push(home).push(calc).build(), Direction.FORWARD));

    assertEquals(2, result.destination.size());
    assertSame(detail, result.destination.top());
    assertSame(home, result.destination.peek(1));
    assertEquals(Direction.FORWARD, result.direction);
    assertSame(origin, result.origin);
    // The origin before the calculation is kept for the traversal helpers.
    assertSame(origin, calc.precalcOrigin);
    assertFalse(calc.isPersistent());
  }

  @Test public void noCommandShowsTheHistoryBelowTheKey() {
    // A null command leaves the destination as the history under the key, and the traversal's
    // direction is kept.
    CalculatedKey calc = new CalculatedKey("nothing", old -> null);
    Traversal result = processor.process(new Traversal(History.single(detail),
        History.emptyBuilder().push(home).push(calc).build(), Direction.BACKWARD));

    assertEquals(1, result.destination.size());
    assertSame(home, result.destination.top());
    assertEquals(Direction.BACKWARD, result.direction);
  }

  @Test public void chainedCalculationsKeepTheFirstOrigin() {
    History first = History.single(home);
    CalculatedKey calc1 = new CalculatedKey("one", old -> null);
    // The first call records first as calc1's origin; the returned boolean is not needed here.
    CalculatedKey.redirectForCalculatedKeyInTest(new Traversal(first,
        History.emptyBuilder().push(home).push(calc1).build(), Direction.FORWARD));
    CalculatedKey calc2 = new CalculatedKey("two", old -> null);
    // This traversal starts from a history topped by calc1, so calc2 inherits calc1's recorded
    // origin instead of this traversal's own origin.
    Traversal second = new Traversal(History.emptyBuilder().push(home).push(calc1).build(),
        History.emptyBuilder().push(detail).push(calc2).build(), Direction.FORWARD);

    assertTrue(CalculatedKey.redirectForCalculatedKeyInTest(second));
    assertSame(first, calc2.precalcOrigin);
    // Given a traversal whose origin has calc2 on top, withPreCalcChainOrigin swaps in calc2's
    // precalcOrigin, which is first.
    assertSame(first, TraversalsKt.withPreCalcChainOrigin(new Traversal(
        History.single(calc2), History.single(detail), Direction.FORWARD)).origin);
    // A REPLACE traversal whose destination has no calculated key on top is not redirected.
    assertFalse(CalculatedKey.redirectForCalculatedKeyInTest(new Traversal(first, first, Direction.REPLACE)));
  }
}
