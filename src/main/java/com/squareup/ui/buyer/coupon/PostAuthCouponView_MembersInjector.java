/*
 * Dagger members injector that sets the coupon view's presenter from the provider it was created
 * with.
 */
package com.squareup.ui.buyer.coupon;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a PostAuthCouponView straight from its provider. */
public final class PostAuthCouponView_MembersInjector implements MembersInjector<PostAuthCouponView> {
  private final Provider<PostAuthCouponPresenter> presenterProvider;

  public PostAuthCouponView_MembersInjector(Provider<PostAuthCouponPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PostAuthCouponView> create(Provider<PostAuthCouponPresenter> presenterProvider) {
    return new PostAuthCouponView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PostAuthCouponView instance) {
    // Resolves the provider on every injection rather than once at creation.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PostAuthCouponView instance, PostAuthCouponPresenter presenter) {
    // Plain field write, so the presenter field must stay non-private and within this package's
    // reach.
    instance.presenter = presenter;
  }
}
