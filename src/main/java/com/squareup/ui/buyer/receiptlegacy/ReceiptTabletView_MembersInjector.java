/*
 * Dagger members injector for ReceiptTabletView, holding one Provider per injected field.
 * injectMembers takes a value from each provider and assigns the view's fields in a fixed order.
 * The static inject methods set a single field each, so callers can fill fields one at a time.
 */
package com.squareup.ui.buyer.receiptlegacy;

import com.squareup.merchantimages.CuratedImage;
import com.squareup.settings.server.Features;
import com.squareup.text.InsertingScrubber;
import com.squareup.util.Res;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptTabletView_MembersInjector implements MembersInjector<ReceiptTabletView> {
  private final Provider<ReceiptTabletPresenter> presenterProvider;

  private final Provider<InsertingScrubber> phoneNumberScrubberProvider;

  private final Provider<CuratedImage> curatedImageProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Res> resProvider;

  public ReceiptTabletView_MembersInjector(
      Provider<ReceiptTabletPresenter> presenterProvider,
      Provider<InsertingScrubber> phoneNumberScrubberProvider,
      Provider<CuratedImage> curatedImageProvider,
      Provider<Features> featuresProvider,
      Provider<Res> resProvider) {
    this.presenterProvider = presenterProvider;
    this.phoneNumberScrubberProvider = phoneNumberScrubberProvider;
    this.curatedImageProvider = curatedImageProvider;
    this.featuresProvider = featuresProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<ReceiptTabletView> create(
      Provider<ReceiptTabletPresenter> presenterProvider,
      Provider<InsertingScrubber> phoneNumberScrubberProvider,
      Provider<CuratedImage> curatedImageProvider,
      Provider<Features> featuresProvider,
      Provider<Res> resProvider) {
    return new ReceiptTabletView_MembersInjector(presenterProvider,
        phoneNumberScrubberProvider,
        curatedImageProvider,
        featuresProvider,
        resProvider);
  }

  /**
   * Called from the view's constructor through the component, so every field is set before
   * onFinishInflate runs.
   */
  @Override
  public void injectMembers(ReceiptTabletView instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPhoneNumberScrubber(instance, phoneNumberScrubberProvider.get());
    injectCuratedImage(instance, curatedImageProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectRes(instance, resProvider.get());
  }

  /**
   * Takes Object and casts, so passing anything that is not a ReceiptTabletPresenter throws
   * ClassCastException here rather than failing at compile time.
   */
  public static void injectPresenter(ReceiptTabletView instance, Object presenter) {
    instance.presenter = (ReceiptTabletPresenter) presenter;
  }

  public static void injectPhoneNumberScrubber(ReceiptTabletView instance, InsertingScrubber phoneNumberScrubber) {
    instance.phoneNumberScrubber = phoneNumberScrubber;
  }

  public static void injectCuratedImage(ReceiptTabletView instance, CuratedImage curatedImage) {
    instance.curatedImage = curatedImage;
  }

  public static void injectFeatures(ReceiptTabletView instance, Features features) {
    instance.features = features;
  }

  public static void injectRes(ReceiptTabletView instance, Res res) {
    instance.res = res;
  }
}
