/*
 * Supplies GroupEditPresenter to Dagger through one shared factory that holds no state. create()
 * returns that single INSTANCE, and each get() builds a new presenter.
 */
package com.squareup.ui.crm.cards.group;

import dagger.internal.Factory;

public final class GroupEditPresenter_Factory implements Factory<GroupEditPresenter> {
  private static final GroupEditPresenter_Factory INSTANCE = new GroupEditPresenter_Factory();

  @Override
  public GroupEditPresenter get() {
    return newInstance();
  }

  public static GroupEditPresenter_Factory create() {
    return INSTANCE;
  }

  public static GroupEditPresenter newInstance() {
    return new GroupEditPresenter();
  }
}
