/*
 * Hands out the GiftCardActivationFlow from
 * ReaderSdkAppComponent.Module.provideGiftCadActivationFlow() as a Dagger Factory. create()
 * returns one shared instance held in InstanceHolder. get() delegates to the static method, which
 * calls the module every time and throws a NullPointerException if it returns null.
 */
package com.squareup.sdk.reader;

import com.squareup.giftcardactivation.GiftCardActivationFlow;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkAppComponent_Module_ProvideGiftCadActivationFlowFactory implements Factory<GiftCardActivationFlow> {
  @Override
  public GiftCardActivationFlow get() {
    return provideGiftCadActivationFlow();
  }

  public static ReaderSdkAppComponent_Module_ProvideGiftCadActivationFlowFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GiftCardActivationFlow provideGiftCadActivationFlow() {
    return Preconditions.checkNotNull(ReaderSdkAppComponent.Module.provideGiftCadActivationFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkAppComponent_Module_ProvideGiftCadActivationFlowFactory INSTANCE = new ReaderSdkAppComponent_Module_ProvideGiftCadActivationFlowFactory();
  }
}
