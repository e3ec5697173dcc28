/*
 * Checks two rules in the main package. First, a RegisterTreeKey annotated with @WithComponent
 * gets, in its scope built under a root scope holding a Parent, the Child component that Parent's
 * child() method made; a key without the annotation gets no Child. Second, the Home helpers in
 * HomeKt treat a history as home only when it is exactly the home screens from the bottom, in
 * order. Parent keeps the ChildImpl it last built, so the test can compare identity.
 */
package com.squareup.ui.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.Histories;
import com.squareup.dagger.Components;
import com.squareup.leakcanary.ScopedObjectWatcher;
import com.squareup.ui.WithComponent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.flow.History;
import shadow.mortar.MortarScope;

/** Screens' scopes get the component their key names; home is the history's bottom screens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTreeKeyTest {
  public interface Child {
  }

  public static class ChildImpl implements Child {
  }

  public static class Parent {
    /**
     * Set by each child() call, so after building the scope it holds the instance that scope got.
     */
    ChildImpl made;

    public Child child() {
      made = new ChildImpl();
      return made;
    }
  }

  @WithComponent(Child.class) static class WithChild extends RegisterTreeKey {
  }

  static class Plain extends RegisterTreeKey {
  }

  static class A extends RegisterTreeKey {
  }

  static class B extends RegisterTreeKey {
  }

  static class C extends RegisterTreeKey {
  }

  @Test public void aKeysScopeHoldsTheComponentItNamesAndAPlainKeysNone() {
    Parent parent = new Parent();
    MortarScope.Builder rootBuilder = MortarScope.buildRootScope();
    // Parent becomes a component service of the root, which key scopes ask when creating the
    // component their annotation names.
    Components.addAsScopeService(rootBuilder, parent);
    ScopedObjectWatcher.addService(rootBuilder);
    MortarScope root = rootBuilder.build("root");

    MortarScope withChild = new WithChild().buildScope(root).build("with-child");
    // assertSame proves the scope holds the very object child() returned, not a copy or a new one.
    assertSame(parent.made, Components.component(withChild, Child.class));
    withChild.destroy();

    // No component: the scope still builds (no leak watching) and holds no child component.
    MortarScope plain = new Plain().buildScope(root).build("plain");
    try {
      // Asking a scope for a component it lacks throws IllegalArgumentException. Reaching fail()
      // would mean the plain key's scope had one.
      Components.component(plain, Child.class);
      fail();
    } catch (IllegalArgumentException expected) {
    }
    plain.destroy();
    root.destroy();
  }

  @Test public void homeIsExactlyTheHomeScreensFromTheBottom() {
    ContainerTreeKey a = new A();
    ContainerTreeKey b = new B();
    ContainerTreeKey c = new C();
    // This Home ignores the current history and always names a then b as the home screens.
    Home home = currentHistory -> asList(a, b);

    assertTrue(HomeKt.isHome(home, History.emptyBuilder().push(a).push(b).build()));
    // An extra key on top means the history is no longer home.
    assertFalse(HomeKt.isHome(home, History.emptyBuilder().push(a).push(b).push(c).build()));
    // The same keys in the wrong order do not match either.
    assertFalse(HomeKt.isHome(home, History.emptyBuilder().push(b).push(a).build()));
    assertTrue(HomeKt.contains(home, b, null));
    assertFalse(HomeKt.contains(home, c, null));

    History homeHistory =
        HomeKt.getHomeHistory(home, History.emptyBuilder().push(c).build());
    assertEquals(asList(a, b), Histories.toList(homeHistory));
  }
}
