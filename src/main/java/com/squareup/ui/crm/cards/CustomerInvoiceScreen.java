/*
 * Defines the card screen that lists a customer's invoices. It gets its coordinator from the CRM
 * customer-profile component and its layout from a resource. It writes its CRM scope to a Parcel
 * and reads it back to rebuild itself. Runner declares the calls the coordinator needs for
 * navigation, paging and load progress.
 */
package com.squareup.ui.crm.cards;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.dagger.Components;
import com.squareup.datafetch.Rx1AbstractLoader;
import com.squareup.protos.client.invoice.InvoiceDisplayDetails;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.util.Optional;

import rx.Observable;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

@CardScreen
public class CustomerInvoiceScreen extends InCrmScope implements CoordinatorProvider, LayoutScreen {
  public CustomerInvoiceScreen(CrmScope parentPath) {
    super(parentPath);
  }

  /**
   * Reads the CrmScope that doDoWriteToParcel writes; the two must stay in the same order.
   */
  public static final Parcelable.Creator<CustomerInvoiceScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(inParcel -> {
        final CrmScope scope = inParcel.readParcelable(CrmScope.class.getClassLoader());
        return new CustomerInvoiceScreen(scope);
      });

  @Override public int screenLayout() {
    return R.layout.crm_customer_invoice_view;
  }

  /**
   * Looks up the customer-profile component from the view and asks it for the coordinator.
   */
  @Override public Coordinator provideCoordinator(View view) {
    return Components.component(view, CrmScope.CustomerProfileComponent.class)
        .customerInvoiceCoordinator();
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // Writes crmPath after the parent's data; CREATOR reads it back as a CrmScope.
    dest.writeParcelable(crmPath, flags);
  }

  public interface Runner {
    void closeCustomerInvoiceScreen();

    /**
     * Asks for the next page with the given size; the coordinator passes 50.
     */
    void loadMoreInvoices(Integer pageSize);

    /**
     * Emits the results loaded so far, with every page and whether more remain.
     */
    Observable<Rx1AbstractLoader.Results<String, InvoiceDisplayDetails>> invoiceResults();

    /**
     * Emits a present value while a load is running.
     */
    Observable<Optional<Rx1AbstractLoader.Progress<String>>> loadingInvoices();

    void showInvoiceReadOnlyScreen(String invoiceServerId);
  }
}
