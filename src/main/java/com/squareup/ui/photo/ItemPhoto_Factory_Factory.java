/*
 * Dagger factory for ItemPhoto.Factory, which takes no dependencies; each get() makes a new one,
 * and a single shared instance comes only from the component's scoping.
 */
package com.squareup.ui.photo;

import dagger.internal.Factory;

public final class ItemPhoto_Factory_Factory implements Factory<ItemPhoto.Factory> {
  public ItemPhoto_Factory_Factory() {
  }

  @Override
  public ItemPhoto.Factory get() {
    return newInstance();
  }

  public static ItemPhoto_Factory_Factory create() {
    return new ItemPhoto_Factory_Factory();
  }

  public static ItemPhoto.Factory newInstance() {
    return new ItemPhoto.Factory();
  }
}
