/*
 * Describes the customer profile shown as a detail pane of the customers applet. Like
 * ViewCustomerCardScreen, it wraps CrmScope data, inflates crm_v2_view_customer and obtains
 * ViewCustomerCoordinator from its own Dagger subcomponent. Unlike that screen, it is not a card
 * and it reports a different analytics name.
 */
package com.squareup.ui.crm.v2;

import android.view.View;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.crm.v2.profile.ActivityListSectionView;
import com.squareup.ui.crm.v2.profile.LoyaltySectionView;
import com.squareup.ui.crm.v2.profile.PersonalInformationSectionModuleV2;
import com.squareup.ui.crm.v2.profile.ProfileAttachmentsSectionView;
import com.squareup.ui.crm.v2.profile.RewardsSectionView;

import dagger.Subcomponent;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

@WithComponent(ViewCustomerDetailScreen.Component.class)
public final class ViewCustomerDetailScreen extends InCrmScope
    implements CustomersAppletDetailScreen, LayoutScreen, CoordinatorProvider, MaybePersistent {
  public ViewCustomerDetailScreen(CrmScope screenData) {
    super(screenData);
  }

  @Override
  public Coordinator provideCoordinator(View view) {
    // The lookup goes through the view, so the view must have been inflated under this screen's
    // scope for the Component to be found.
    return Components.component(view, Component.class).coordinator();
  }

  @Override
  public RegisterViewName getAnalyticsName() {
    // A separate name lets analytics tell this pane from the card, since the two share a layout
    // and coordinator.
    return RegisterViewName.CRM_V2_DIRECTORY_CUSTOMER_PROFILE;
  }

  @Override
  public int screenLayout() {
    return R.layout.crm_v2_view_customer;
  }

  @Override
  public boolean isPersistent() {
    return false;
  }

  @Subcomponent(modules = PersonalInformationSectionModuleV2.class)
  public interface Component extends ErrorsBarView.Component, ActivityListSectionView.Component,
      ProfileAttachmentsSectionView.Component, LoyaltySectionView.Component, RewardsSectionView.Component {
    ViewCustomerCoordinator coordinator();

    ViewCustomerCoordinator.Runner runner();
  }
}
