/*
 * Dagger members injector for LoyaltyView that fills five fields: the loyalty presenter, a phone
 * number scrubber, a curated image, Res and Device. injectMembers asks each provider once per
 * call, in that order, and hands each value to a static setter that writes the field directly.
 * Unlike the other four setters, the presenter setter takes Object and casts it.
 */
package com.squareup.ui.buyer.loyalty;

import com.squareup.merchantimages.CuratedImage;
import com.squareup.text.InsertingScrubber;
import com.squareup.util.Device;
import com.squareup.util.Res;
import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a LoyaltyView straight from its provider. */
public final class LoyaltyView_MembersInjector implements MembersInjector<LoyaltyView> {
  private final Provider<LoyaltyPresenter> presenterProvider;
  /**
   * This provider supplies a general InsertingScrubber, which is stored in the view's
   * phoneNumberScrubber field.
   */
  private final Provider<InsertingScrubber> phoneNumberScrubberProvider;
  private final Provider<CuratedImage> curatedImageProvider;
  private final Provider<Res> resProvider;
  private final Provider<Device> deviceProvider;

  public LoyaltyView_MembersInjector(Provider<LoyaltyPresenter> presenterProvider, Provider<InsertingScrubber> phoneNumberScrubberProvider, Provider<CuratedImage> curatedImageProvider, Provider<Res> resProvider, Provider<Device> deviceProvider) {
    this.presenterProvider = presenterProvider;
    this.phoneNumberScrubberProvider = phoneNumberScrubberProvider;
    this.curatedImageProvider = curatedImageProvider;
    this.resProvider = resProvider;
    this.deviceProvider = deviceProvider;
  }

  public static MembersInjector<LoyaltyView> create(Provider<LoyaltyPresenter> presenterProvider, Provider<InsertingScrubber> phoneNumberScrubberProvider, Provider<CuratedImage> curatedImageProvider, Provider<Res> resProvider, Provider<Device> deviceProvider) {
    return new LoyaltyView_MembersInjector(presenterProvider, phoneNumberScrubberProvider, curatedImageProvider, resProvider, deviceProvider);
  }

  @Override
  public void injectMembers(LoyaltyView instance) {
    // The presenter goes first, so a failure in its setter stops the call before any of the other
    // four fields is written.
    injectPresenter(instance, presenterProvider.get());
    injectPhoneNumberScrubber(instance, phoneNumberScrubberProvider.get());
    injectCuratedImage(instance, curatedImageProvider.get());
    injectRes(instance, resProvider.get());
    injectDevice(instance, deviceProvider.get());
  }

  /** The component hands the presenter over from an untyped provider. */
  public static void injectPresenter(LoyaltyView instance, Object presenter) {
    // Any argument other than a LoyaltyPresenter makes this cast throw ClassCastException. A null
    // argument passes the cast and is stored.
    instance.presenter = (LoyaltyPresenter) presenter;
  }

  /**
   * The remaining setters are plain field writes that store whatever they are given, including
   * null.
   */
  public static void injectPhoneNumberScrubber(LoyaltyView instance, InsertingScrubber phoneNumberScrubber) {
    instance.phoneNumberScrubber = phoneNumberScrubber;
  }

  public static void injectCuratedImage(LoyaltyView instance, CuratedImage curatedImage) {
    instance.curatedImage = curatedImage;
  }

  public static void injectRes(LoyaltyView instance, Res res) {
    instance.res = res;
  }

  public static void injectDevice(LoyaltyView instance, Device device) {
    instance.device = device;
  }
}
