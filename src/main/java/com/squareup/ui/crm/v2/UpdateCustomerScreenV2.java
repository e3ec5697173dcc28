/*
 * Card screen for creating or editing a customer inside an UpdateCustomerScope. The screen is
 * rebuilt from a parcel by reading back that scope. It names its layout and analytics view, and it
 * gets its coordinator from the Component reached through the view. The Runner interface holds
 * what the card works with: the contact, a stream of ScreenData for the card's state, and calls
 * for saving, closing and opening the pickers for groups, custom dates and enum attributes.
 */
package com.squareup.ui.crm.v2;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.address.AddressLayout;
import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InUpdateCustomerScope;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.rows.EditDateAttributeRow;
import com.squareup.ui.crm.rows.EnumAttribute;
import com.squareup.ui.crm.v2.profile.ContactEditView;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.x2.customers.CustomerInfoWithState;

import dagger.Subcomponent;

import io.reactivex.Observable;

import kotlin.Unit;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

/** The card that creates or edits a customer: the contact's fields, saved from the action bar. */
@CardScreen
@WithComponent(UpdateCustomerScreenV2.Component.class)
public final class UpdateCustomerScreenV2 extends InUpdateCustomerScope
    implements LayoutScreen, CoordinatorProvider {
  /**
   * Reads back the scope with UpdateCustomerScope's class loader, matching what doWriteToParcel
   * writes after the superclass data.
   */
  public static final Parcelable.Creator<UpdateCustomerScreenV2> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new UpdateCustomerScreenV2(
          parcel.readParcelable(UpdateCustomerScope.class.getClassLoader())));

  public UpdateCustomerScreenV2(UpdateCustomerScope updateCustomerScope) {
    super(updateCustomerScope);
  }

  @Override protected void doWriteToParcel(Parcel out, int flags) {
    super.doWriteToParcel(out, flags);
    // The scope is the only state this screen adds to the parcel; CREATOR rebuilds the whole
    // screen from it.
    out.writeParcelable(updateCustomerScope, flags);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_UPDATE_CUSTOMER;
  }

  @Override public int screenLayout() {
    return R.layout.crm_v2_update_customer_view;
  }

  @Override public Coordinator provideCoordinator(View view) {
    // The coordinator comes from the component on the view's context, so the view must be inflated
    // under this screen's scope or the lookup has no Component to find.
    return Components.component(view, Component.class).coordinator();
  }

  @Subcomponent
  public interface Component extends ErrorsBarView.Component, AddressLayout.Component {
    void inject(ContactEditView view);

    UpdateCustomerCoordinator coordinator();
  }

  /** What the card shows while the customer is edited or saved. */
  public static final class ScreenData {
    public final boolean loading;
    public final boolean saveButtonEnabled;
    public final boolean showContactEdit;
    public final boolean x2DisplayToCustomerEnabled;
    public final String errorMessage;

    /**
     * Every field is final and set only here, so each state change calls for a new ScreenData
     * rather than an update to an old one.
     */
    public ScreenData(boolean loading, boolean saveButtonEnabled, boolean showContactEdit,
        boolean x2DisplayToCustomerEnabled, String errorMessage) {
      this.loading = loading;
      this.saveButtonEnabled = saveButtonEnabled;
      this.showContactEdit = showContactEdit;
      this.x2DisplayToCustomerEnabled = x2DisplayToCustomerEnabled;
      this.errorMessage = errorMessage;
    }
  }

  public interface Runner {
    Contact getContact();

    /** Emits when a dialog of the scope changed the contact, for the card to show it again. */
    Observable<Unit> contactChangedByDialogScreen();

    Observable<ScreenData> getScreenData();

    void onContactUpdated(Contact contact);

    void showChooseGroupsScreen();

    void showChooseCustomDateAttributeScreen(EditDateAttributeRow.DateAttribute attribute);

    void showChooseEnumAttributeScreen(EnumAttribute enumAttribute);

    void X2displayCustomerDetailsOnBran(CustomerInfoWithState.State state);

    void closeUpdateCustomerScreen();

    void saveContact();

    String analyticsPathName();

    UpdateCustomerFlow.Type getType();

    String getTitle();

    boolean shouldShowAddressBookButton();

    void addressBookClicked();
  }
}
