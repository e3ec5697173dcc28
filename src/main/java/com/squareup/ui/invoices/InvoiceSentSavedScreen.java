package com.squareup.ui.invoices;

import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.main.InBuyerScope;
import dagger.Subcomponent;

/**
 * Shown in the buyer flow after an invoice payment: the invoice was sent or saved. Written from
 * its callers ({@code BuyerWorkflow}, {@code BuyerScopeComponent}, {@link InvoiceSentSavedView}).
 */
@WithComponent(InvoiceSentSavedScreen.Component.class)
public class InvoiceSentSavedScreen extends InBuyerScope implements LayoutScreen, PaymentExempt {
  public InvoiceSentSavedScreen(BuyerScope buyerScope) {
    super(buyerScope);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeParcelable(buyerPath, flags);
  }

  @Override public int screenLayout() {
    return R.layout.invoice_sent_saved_view;
  }

  @Subcomponent public interface Component {
    void inject(InvoiceSentSavedView view);
  }

  public static final Parcelable.Creator<InvoiceSentSavedScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          in -> new InvoiceSentSavedScreen(in.readParcelable(BuyerScope.class.getClassLoader())));
}
