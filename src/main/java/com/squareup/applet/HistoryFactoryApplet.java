package com.squareup.applet;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.Histories;
import com.squareup.permissions.Permission;
import com.squareup.ui.main.HistoryFactory;
import com.squareup.ui.main.Home;
import com.squareup.ui.main.HomeKt;
import com.squareup.ui.main.PosContainer;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import shadow.flow.Direction;
import shadow.flow.History;

/**
 * An Applet that can activate and create history.
 */
public abstract class HistoryFactoryApplet extends Applet implements HistoryFactory {

  protected final Lazy<PosContainer> container;
  protected final AppletEntryPoint appletEntryPoint;

  /**
   * Leaves appletEntryPoint null, so getPermissions returns null for applets built this way.
   */
  protected HistoryFactoryApplet(Lazy<PosContainer> container) {
    this.container = container;
    this.appletEntryPoint = null;
  }

  protected HistoryFactoryApplet(Lazy<PosContainer> container, AppletEntryPoint entryPoint) {
    this.container = container;
    this.appletEntryPoint = entryPoint;
  }

  /**
   * Replaces the whole back stack with the history this applet builds, rather than pushing onto
   * it.
   */
  @Override public final void activate() {
    container.get().resetHistory(this, Direction.REPLACE);
  }

  /**
   * Pushes only this applet's own home screens forward, without the home history that
   * createHistory prepends.
   */
  @Override public final void pushActivationScreen() {
    HistoryFactory applicationHomeScreens = new HistoryFactory() {
      @Override public History createHistory(Home home, History seed) {
        List<ContainerTreeKey> homeScreens = HistoryFactoryApplet.this.getHomeScreens(seed);
        // With no seed there is nothing to push onto, so the home screens alone form the history
        // in their given order.
        if (seed == null) {
          return History.emptyBuilder().pushAll(homeScreens).build();
        }

        // As in createHistory, the screens are reversed here before being pushed.
        return Histories.pushStack(seed, reverse(homeScreens)).getFirst();
      }

      @Override public Set<Permission> getPermissions() {
        return HistoryFactoryApplet.this.getPermissions();
      }
    };

    container.get().resetHistory(applicationHomeScreens, Direction.FORWARD);
  }

  /**
   * Builds the history from the home history (or the seed with the home screens pushed onto it),
   * with this applet's home screens pushed on top.
   */
  @Override public final History createHistory(Home home, History seed) {
    // Reverse all the screens because their order is from home to front, but to push into history
    // they need to be done from the front to back.
    if (seed == null) {
      // With no seed the base is the home history, and this applet's screens are asked for with a
      // null seed.
      return Histories.pushStack(HomeKt.getHomeHistory(home, null),
          reverse(getHomeScreens(null))).getFirst();
    } else {
      List<ContainerTreeKey> homeScreens = home.getHomeScreens(seed);
      // The home screens go onto the seed first, so this applet's screens end up above them.
      History attachedHistory = Histories.pushStack(seed, reverse(homeScreens)).getFirst();
      return Histories.pushStack(attachedHistory, reverse(getHomeScreens(seed))).getFirst();
    }
  }

  /**
   * Copies the list before reversing so the caller's list is left unchanged.
   */
  private static <T> List<T> reverse(List<T> list) {
    List<T> reversed = new ArrayList<>(list);
    Collections.reverse(reversed);
    return reversed;
  }

  /**
   * Returns null both when there is no entry point and when nothing is required; an empty set is
   * never returned.
   */
  @Override public Set<Permission> getPermissions() {
    // Without an entry point there are no sections to collect permissions from.
    if (appletEntryPoint == null) {
      return null;
    }

    final Set<Permission> permissions = new HashSet<>();

    for (AppletSection section : appletEntryPoint.getAllSections()) {
      SectionAccess accessControl = section.getAccessControl();
      if (accessControl.determineVisibility()) {
        final Set<Permission> requiredPermissions = accessControl.getPermissions();

        // One visible section needing no permission makes the whole applet open, so the loop stops
        // at once with null.
        if (requiredPermissions.isEmpty()) {
          return null;
        } else {
          permissions.addAll(requiredPermissions);
        }
      }
    }

    // Permissions from all visible sections are merged, so any one of them is enough to allow
    // access to the applet.
    return permissions.isEmpty() ? null : permissions;
  }

  /** Returns the base of the history the applet maintains. */
  protected abstract List<ContainerTreeKey> getHomeScreens(History seed);

  public String getIntentScreenExtra() {
    return null;
  }
}
