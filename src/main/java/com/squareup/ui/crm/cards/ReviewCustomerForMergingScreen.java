/*
 * Describes the card that comes before a merge: a key in the CRM scope that names its layout, its
 * Dagger subcomponent and the coordinator that runs it. provideCoordinator looks up Component from
 * the view and asks it for a ReviewCustomerForMergingCoordinator, which receives Runner, Res and
 * the renderer from that component. Only crmPath is parceled; the contact itself always comes from
 * Runner.getContactForReviewCustomerForMergingScreen.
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
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

/** Card showing the customer chosen to merge with, before the merge is confirmed. */
@CardScreen @WithComponent(ReviewCustomerForMergingScreen.Component.class)
public class ReviewCustomerForMergingScreen extends InCrmScope
    implements LayoutScreen, CoordinatorProvider, MaybePersistent {
  /**
   * Reads back the one crmPath that doWriteToParcel appends after the superclass data.
   */
  public static final Parcelable.Creator<ReviewCustomerForMergingScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new ReviewCustomerForMergingScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public ReviewCustomerForMergingScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override public int screenLayout() {
    return R.layout.crm_review_customer_for_merging_view;
  }

  public interface Runner {
    Contact getContactForReviewCustomerForMergingScreen();

    void cancelReviewCustomerForMergingScreen();

    /**
     * Receives the contact the card was showing when the primary button was pressed.
     */
    void mergeContact(Contact contact);
  }

  @Subcomponent
  public interface Component {
    ReviewCustomerForMergingCoordinator coordinator();
  }

  @Override public Coordinator provideCoordinator(View view) {
    return Components.component(view, Component.class).coordinator();
  }

  @Override protected void doWriteToParcel(Parcel outParcel, int flags) {
    super.doWriteToParcel(outParcel, flags);
    outParcel.writeParcelable(crmPath, flags);
  }

  /**
   * Reports false; nothing but crmPath is written to the parcel, and the contact lives with the
   * runner.
   */
  @Override public boolean isPersistent() {
    return false;
  }
}
