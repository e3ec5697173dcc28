/*
 * Fills the four injectable fields of a ReceiptPhoneView from providers given at construction.
 * create is a static factory for the same constructor. injectMembers asks each provider for a
 * value in a fixed order: presenter, phone-number scrubber, curated image, then resources. It
 * hands each value to a static setter, and those setters can also be called on their own.
 */
package com.squareup.ui.buyer.receiptlegacy;

import com.squareup.merchantimages.CuratedImage;
import com.squareup.text.InsertingScrubber;
import com.squareup.util.Res;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptPhoneView_MembersInjector implements MembersInjector<ReceiptPhoneView> {
  /**
   * Providers are kept instead of values, so every injectMembers call runs get() again. Whether
   * that yields a new or a shared object depends on the provider's binding.
   */
  private final Provider<ReceiptPhonePresenter> presenterProvider;

  private final Provider<InsertingScrubber> phoneNumberScrubberProvider;

  private final Provider<CuratedImage> curatedImageProvider;

  private final Provider<Res> resProvider;

  public ReceiptPhoneView_MembersInjector(
      Provider<ReceiptPhonePresenter> presenterProvider,
      Provider<InsertingScrubber> phoneNumberScrubberProvider,
      Provider<CuratedImage> curatedImageProvider,
      Provider<Res> resProvider) {
    this.presenterProvider = presenterProvider;
    this.phoneNumberScrubberProvider = phoneNumberScrubberProvider;
    this.curatedImageProvider = curatedImageProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<ReceiptPhoneView> create(
      Provider<ReceiptPhonePresenter> presenterProvider,
      Provider<InsertingScrubber> phoneNumberScrubberProvider,
      Provider<CuratedImage> curatedImageProvider,
      Provider<Res> resProvider) {
    return new ReceiptPhoneView_MembersInjector(
        presenterProvider,
        phoneNumberScrubberProvider,
        curatedImageProvider,
        resProvider);
  }

  @Override
  public void injectMembers(ReceiptPhoneView instance) {
    // The providers run in this order at injection time. If one of them throws, the fields after
    // it stay unassigned.
    injectPresenter(instance, presenterProvider.get());
    injectPhoneNumberScrubber(instance, phoneNumberScrubberProvider.get());
    injectCuratedImage(instance, curatedImageProvider.get());
    injectRes(instance, resProvider.get());
  }

  /**
   * Takes Object and casts it, so any argument that is not a ReceiptPhonePresenter fails with a
   * ClassCastException at the assignment.
   */
  public static void injectPresenter(ReceiptPhoneView instance, Object presenter) {
    instance.presenter = (ReceiptPhonePresenter) presenter;
  }

  public static void injectPhoneNumberScrubber(
      ReceiptPhoneView instance, InsertingScrubber phoneNumberScrubber) {
    instance.phoneNumberScrubber = phoneNumberScrubber;
  }

  public static void injectCuratedImage(ReceiptPhoneView instance, CuratedImage curatedImage) {
    instance.curatedImage = curatedImage;
  }

  public static void injectRes(ReceiptPhoneView instance, Res res) {
    instance.res = res;
  }
}
