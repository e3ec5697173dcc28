/*
 * Key for the invoice-paid screen inside a buyer scope: it names the layout to inflate, declares
 * the subcomponent that injects InvoicePaidView, and carries the transaction key and dip reader id
 * that InvoicePaidPresenter reads on entering scope. Parceling writes the buyer scope after the
 * parent's data, and CREATOR reads that scope back and rebuilds through the one-argument
 * constructor, so a restored screen has both fields null.
 */
package com.squareup.ui.buyer.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.cardreader.CardReaderId;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.main.InBuyerScope;

import dagger.Subcomponent;

@WithComponent(InvoicePaidScreen.Component.class)
public class InvoicePaidScreen extends InBuyerScope implements LayoutScreen, PaymentExempt {
  public final CardReaderId smartCardReaderId;
  public final String uniqueKey;

  /**
   * Leaves the key and reader id null; with no reader id the presenter never shows the remove-card
   * title.
   */
  public InvoicePaidScreen(BuyerScope buyerScope) {
    this(buyerScope, null, null);
  }

  public InvoicePaidScreen(BuyerScope buyerScope, String uniqueKey,
      CardReaderId smartCardReaderId) {
    super(buyerScope);
    this.uniqueKey = uniqueKey;
    this.smartCardReaderId = smartCardReaderId;
  }

  @Override
  protected void doWriteToParcel(Parcel outputParcel, int flags) {
    super.doWriteToParcel(outputParcel, flags);
    outputParcel.writeParcelable(buyerPath, flags);
  }

  @Override
  public int screenLayout() {
    return R.layout.invoice_paid_view;
  }

  @Subcomponent public interface Component {
    void inject(InvoicePaidView view);
  }

  public static final Parcelable.Creator<InvoicePaidScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
      inputParcel -> {
        BuyerScope parentPath = inputParcel.readParcelable(BuyerScope.class.getClassLoader());
        return new InvoicePaidScreen(parentPath);
      }
  );
}
