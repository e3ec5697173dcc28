/*
 * Describes a card screen in the CRM scope for one invoice, found by its id. It names the layout
 * to inflate and declares the subcomponent whose inject method fills the view's presenter. It
 * writes itself to a Parcel and is rebuilt from one by CREATOR, so the field order in both must
 * agree.
 */
package com.squareup.invoices.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

/**
 * Card opened from a customer's invoice list: one invoice as the server has it, read only.
 */
@CardScreen
@WithComponent(InvoiceDetailReadOnlyScreen.Component.class)
public final class InvoiceDetailReadOnlyScreen extends InCrmScope implements LayoutScreen {
  /**
   * Package-private, so other classes in this package can read which invoice to load.
   */
  final String invoiceId;

  public InvoiceDetailReadOnlyScreen(String invoiceId, RegisterTreeKey crmPath) {
    super(crmPath);
    this.invoiceId = invoiceId;
  }

  public static final Parcelable.Creator<InvoiceDetailReadOnlyScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> {
        String invoiceId = parcel.readString();
        RegisterTreeKey crmPath =
            parcel.readParcelable(RegisterTreeKey.class.getClassLoader());
        return new InvoiceDetailReadOnlyScreen(invoiceId, crmPath);
      });

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    // The superclass writes first, then this screen's own fields follow it.
    super.doWriteToParcel(parcel, flags);
    parcel.writeString(invoiceId);
    parcel.writeParcelable(crmPath, flags);
  }

  @Override public int screenLayout() {
    return R.layout.invoice_detail_read_only_view;
  }

  @Subcomponent
  public interface Component {
    /**
     * Called from the view's constructor to set its presenter field.
     */
    void inject(InvoiceDetailReadOnlyView view);
  }
}
