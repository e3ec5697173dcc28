package com.squareup.ui.crm.cards.group;


import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for GroupEditPresenter; each get() builds a new one. */
public final class GroupEditPresenter_Factory implements Factory<GroupEditPresenter> {
  public GroupEditPresenter_Factory() {
  }

  @Override public GroupEditPresenter get() {
    return newInstance();
  }

  public static GroupEditPresenter_Factory create() {
    return new GroupEditPresenter_Factory();
  }

  public static GroupEditPresenter newInstance() {
    return new GroupEditPresenter();
  }
}
