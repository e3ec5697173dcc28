/*
 * Dagger members injector for EmvProgressView. It sets the presenter, which is typed as the
 * abstract AbstractEmvProgressPresenter, so the view gets whichever subclass the component's
 * provider returns. It also sets the BuyerLocaleOverride.
 */
package com.squareup.ui.buyer.emv.progress;

import com.squareup.buyer.language.BuyerLocaleOverride;
import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a EmvProgressView straight from its provider. */
public final class EmvProgressView_MembersInjector implements MembersInjector<EmvProgressView> {
  private final Provider<AbstractEmvProgressPresenter> presenterProvider;
  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  public EmvProgressView_MembersInjector(Provider<AbstractEmvProgressPresenter> presenterProvider, Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.presenterProvider = presenterProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  public static MembersInjector<EmvProgressView> create(Provider<AbstractEmvProgressPresenter> presenterProvider, Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new EmvProgressView_MembersInjector(presenterProvider, buyerLocaleOverrideProvider);
  }

  @Override
  public void injectMembers(EmvProgressView instance) {
    // Both values are fetched from their providers on every call, presenter first and then the
    // locale override.
    injectPresenter(instance, presenterProvider.get());
    injectBuyerLocaleOverride(instance, buyerLocaleOverrideProvider.get());
  }

  public static void injectPresenter(EmvProgressView instance, AbstractEmvProgressPresenter presenter) {
    // The field takes any AbstractEmvProgressPresenter subclass, whose onLoad sets the total and
    // subtitle and whose onBackPressed decides what back does.
    instance.presenter = presenter;
  }

  public static void injectBuyerLocaleOverride(EmvProgressView instance, BuyerLocaleOverride buyerLocaleOverride) {
    instance.buyerLocaleOverride = buyerLocaleOverride;
  }
}
