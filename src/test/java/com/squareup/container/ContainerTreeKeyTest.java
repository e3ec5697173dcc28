/*
 * Checks the path of keys from the root to a screen, built by following getParentKey, and the
 * features that read it. isInScopeOf and elementOfType search that path. Histories.scrubbed cuts a
 * history at the first frame that is not kept, and a frame whose path holds a non-persistent key
 * is itself not kept. hidesMaster is true when some element in the path asks to hide the master,
 * but a card layer in the path cancels it. The small key classes exist only to differ by class,
 * parent, persistence or those markers.
 */
package com.squareup.container;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.container.layer.CardScreen;
import com.squareup.container.layer.HidesMaster;
import com.squareup.container.layer.HidesMasterKt;
import org.junit.Test;
import shadow.flow.History;
import shadow.flow.path.Path;

/** Keys form a path from the app's root to the screen; history scrubbing and master hiding read it. */
public class ContainerTreeKeyTest {
  /**
   * A key with its parent and persistence given directly, so each test can build any path shape.
   */
  static class Key extends ContainerTreeKey implements MaybePersistent {
    final Object parent;
    final boolean persistent;

    Key(Object parent, boolean persistent) {
      this.parent = parent;
      this.persistent = persistent;
    }

    /**
     * With no parent given, the base class's own parent key is used.
     */
    @Override public Object getParentKey() {
      return parent == null ? super.getParentKey() : parent;
    }

    @Override public boolean isPersistent() {
      return persistent;
    }
  }

  static class Root extends Key {
    Root(boolean persistent) {
      super(null, persistent);
    }
  }

  /**
   * A key in the path that asks for the master to be hidden.
   */
  static class Section extends Key implements HidesMaster {
    Section(Object parent) {
      super(parent, true);
    }

    @Override public boolean getHideMaster() {
      return true;
    }
  }

  static class Detail extends Key {
    Detail(Object parent, boolean persistent) {
      super(parent, persistent);
    }
  }

  @CardScreen static class Card extends Key {
    Card(Object parent) {
      super(parent, true);
    }
  }

  /**
   * A key class that never appears in the tested paths, used for the negative scope checks.
   */
  static class Other extends Key {
    Other() {
      super(null, true);
    }
  }

  @Test public void pathRunsFromTheRootThroughEachParent() {
    Root root = new Root(true);
    Section section = new Section(root);
    Detail detail = new Detail(section, true);

    // The elements start at Path.ROOT and then list each ancestor in order from the root down to
    // the key itself.
    assertEquals(asList(Path.ROOT, root, section, detail), detail.getElements());
    assertTrue(detail.isInScopeOf(Root.class));
    // isInScopeOf is true when any of the given classes appears in the path.
    assertTrue(detail.isInScopeOf(Other.class, Section.class));
    assertFalse(detail.isInScopeOf(Other.class));
    assertSame(section, detail.elementOfType(Section.class));
    // elementOfType returns null when no element of that class is in the path.
    assertNull(root.elementOfType(Section.class));
    // Keys are equal when their names are: the name is the class's.
    assertEquals(new Detail(root, false), detail);

    // A parent that is not a key makes getElements fail with an AssertionError.
    try {
      new Detail("not a key", true).getElements();
      fail();
    } catch (AssertionError expected) {
    }
  }

  @Test public void scrubbingKeepsTheFramesBelowTheFirstThatIsNotKept() {
    Root root = new Root(true);
    Section section = new Section(root);
    Detail dropped = new Detail(root, false);
    // From the bottom up the frames are root, section, dropped (not persistent) and a card.
    History history = History.emptyBuilder().push(root).push(section).push(dropped).push(new Card(root)).build();

    // Everything from dropped upward is removed, including the persistent card above it, leaving
    // root and section.
    assertEquals(History.emptyBuilder().push(root).push(section).build().toString(),
        Histories.scrubbed(history).toString());
    // A frame in the scope of a key that is not kept is not kept either.
    assertTrue(new Detail(new Root(false), true).anyElementsNotPersistent());
    // When the bottom frame itself is not kept, nothing remains and scrubbed returns null.
    assertNull(Histories.scrubbed(History.single(new Root(false))));
  }

  @Test public void masterIsHiddenByAnElementThatAsksUnlessALayerIsInThePath() {
    Root root = new Root(true);
    // The Section in the path asks to hide the master.
    assertTrue(HidesMasterKt.hidesMaster(new Detail(new Section(root), true)));
    // The card layer on top cancels the Section's request.
    assertFalse(HidesMasterKt.hidesMaster(new Card(new Section(root))));
    // Without any HidesMaster element in the path, the master stays.
    assertFalse(HidesMasterKt.hidesMaster(new Detail(root, true)));
  }
}
