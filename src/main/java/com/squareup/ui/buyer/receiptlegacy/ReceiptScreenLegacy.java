/*
 * Defines the key for the receipt screen inside the buyer scope. The WithComponent.Responsive
 * annotation picks the phone or the tablet subcomponent, and those subcomponents inject the
 * matching view. The key reports a fixed analytics name and layout and adds nothing to the Mortar
 * scope. Only the parent BuyerScope is parceled. So a key restored from a Parcel always has
 * allowAutocomplete false and a null uniqueKey and reader id, whatever it held before.
 */
package com.squareup.ui.buyer.receiptlegacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.cardreader.CardReaderId;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.RegistersInScope;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.InReceiptScreen;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.main.InBuyerScope;

import dagger.Subcomponent;

import shadow.mortar.MortarScope;

/**
 * Legacy receipt screen. Handles both tablet and phone.
 */
@WithComponent.Responsive(
    phone = ReceiptScreenLegacy.PhoneComponent.class,
    tablet = ReceiptScreenLegacy.TabletComponent.class)
@Deprecated
public final class ReceiptScreenLegacy extends InBuyerScope
    implements LayoutScreen, InReceiptScreen, PaymentExempt, RegistersInScope {

  public static final String SHOWN_RECEIPT = "Shown ReceiptScreenLegacy";
  public static final String SHOWN_ALL_DONE = "Shown Receipt -- All Done";

  /**
   * ReceiptTabletPresenter.onEnterScope copies this into its autocompletePossible flag. That flag
   * gates every automatic finish on the tablet.
   */
  public final boolean allowAutocomplete;
  public final String uniqueKey;
  public final CardReaderId smartCardReaderId;

  /**
   * Used only by CREATOR when rebuilding from a Parcel. It resets the three extra fields to false
   * and null.
   */
  private ReceiptScreenLegacy(BuyerScope scope) {
    this(scope, false, null, null);
  }

  public ReceiptScreenLegacy(
      BuyerScope scope,
      boolean allowAutocomplete,
      String uniqueKey,
      CardReaderId smartCardReaderId) {
    super(scope);
    this.allowAutocomplete = allowAutocomplete;
    this.uniqueKey = uniqueKey;
    this.smartCardReaderId = smartCardReaderId;
  }

  /**
   * The lambda reads back one BuyerScope parcelable, using BuyerScope's class loader. It must stay
   * in step with what doWriteToParcel writes; if the written fields change, this read has to
   * change with them.
   */
  public static final Parcelable.Creator<ReceiptScreenLegacy> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> {
        BuyerScope parent = in.readParcelable(BuyerScope.class.getClassLoader());
        return new ReceiptScreenLegacy(parent);
      });

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.PAYMENT_FLOW_RECEIPT;
  }

  /**
   * Writes buyerPath after the superclass data. This is the value CREATOR reads back to rebuild
   * the key.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(buyerPath, flags);
  }

  @Override public int screenLayout() {
    return R.layout.receipt_view_legacy;
  }

  /**
   * Does nothing, so entering this screen registers no services in the parent MortarScope.
   */
  @Override public void register(MortarScope parentScope) {
    // no-op
  }

  /**
   * Chosen on phones by the Responsive annotation above. Its inject method fills a
   * ReceiptPhoneView's fields.
   */
  @Subcomponent
  public interface PhoneComponent {
    void inject(ReceiptPhoneView view);
  }

  @Subcomponent
  public interface TabletComponent {
    void inject(ReceiptTabletView view);
  }
}
