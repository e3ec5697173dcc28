/*
 * A Dagger factory for NoHelpBadge: create returns one shared factory, held in a holder class that
 * is loaded on first use, and each get builds a new NoHelpBadge.
 */
package com.squareup.ui.help;

import dagger.internal.Factory;

public final class HelpBadge_NoHelpBadge_Factory implements Factory<HelpBadge.NoHelpBadge> {
  @Override
  public HelpBadge.NoHelpBadge get() {
    return newInstance();
  }

  public static HelpBadge_NoHelpBadge_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HelpBadge.NoHelpBadge newInstance() {
    return new HelpBadge.NoHelpBadge();
  }

  private static final class InstanceHolder {
    private static final HelpBadge_NoHelpBadge_Factory INSTANCE = new HelpBadge_NoHelpBadge_Factory();
  }
}
