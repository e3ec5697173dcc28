/*
 * Defines the CRM-scoped card screen for editing a loyalty account's phone number. It names the
 * layout, and supplies UpdateLoyaltyPhoneCoordinator from its Component, found on the view. Runner
 * is the contract the coordinator uses for save progress, errors, the current mapping, saving and
 * closing. Only the CrmScope is written to and read from a parcel.
 */
package com.squareup.ui.crm.cards;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.CardScreen;
import com.squareup.dagger.Components;
import com.squareup.protos.client.loyalty.LoyaltyAccountMapping;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.InCrmScope;

import dagger.Subcomponent;

import rx.Observable;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

@CardScreen @WithComponent(UpdateLoyaltyPhoneScreen.Component.class)
public class UpdateLoyaltyPhoneScreen extends InCrmScope
    implements LayoutScreen, CoordinatorProvider, MaybePersistent {

  /**
   * Reads back the single CrmScope that doWriteToParcel writes.
   */
  public static final Parcelable.Creator<UpdateLoyaltyPhoneScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> {
        CrmScope crmPath = parcel.readParcelable(CrmScope.class.getClassLoader());
        return new UpdateLoyaltyPhoneScreen(crmPath);
      });

  public UpdateLoyaltyPhoneScreen(CrmScope crmPath) {
    super(crmPath);
  }

  @Override
  public int screenLayout() {
    return R.layout.crm_update_loyalty_phone;
  }

  public interface Runner {
    /**
     * saveLoyaltyPhoneInProgress and onUpdateLoyaltyError emit the flags the coordinator turns
     * into progress and errors bar state.
     */
    Observable<Boolean> saveLoyaltyPhoneInProgress();

    Observable<Boolean> onUpdateLoyaltyError();

    void saveLoyaltyPhone(String phoneNumber);

    void closeUpdateLoyaltyPhoneScreen();

    Observable<LoyaltyAccountMapping> getLoyaltyAccountMapping();

    void showUpdateLoyaltyPhoneConflictDialog(String phoneNumber, Contact contact);
  }

  @Subcomponent
  public interface Component extends ErrorsBarView.Component {
    UpdateLoyaltyPhoneCoordinator updateLoyaltyPhoneCoordinator();
  }

  @Override
  public Coordinator provideCoordinator(View view) {
    // The coordinator is pulled from the Component found on the view this screen inflates.
    return Components.component(view, Component.class).updateLoyaltyPhoneCoordinator();
  }

  @Override
  protected void doWriteToParcel(Parcel outParcel, int flags) {
    super.doWriteToParcel(outParcel, flags);
    // The CrmScope is written after the superclass data; it is the value CREATOR reads back.
    outParcel.writeParcelable(crmPath, flags);
  }

  @Override
  public boolean isPersistent() {
    return false;
  }
}
