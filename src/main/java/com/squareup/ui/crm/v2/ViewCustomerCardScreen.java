/*
 * Describes the customer profile shown as a card layer in the CRM flow. It carries the CrmScope
 * data, names the layout to inflate and, through its Dagger subcomponent, supplies the coordinator
 * that drives that view. It shares its layout, coordinator and subcomponent shape with
 * ViewCustomerDetailScreen, and differs in analytics name and card presentation.
 */
package com.squareup.ui.crm.v2;

import android.view.View;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.CardScreen;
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

@CardScreen
@WithComponent(ViewCustomerCardScreen.Component.class)
public final class ViewCustomerCardScreen extends InCrmScope
    implements LayoutScreen, CoordinatorProvider, MaybePersistent {

  public ViewCustomerCardScreen(CrmScope screenData) {
    super(screenData);
  }

  @Override
  public Coordinator provideCoordinator(View view) {
    // Resolves the Component registered for this screen from the inflated view, so this only works
    // on a view inflated under this screen's scope.
    return Components.component(view, Component.class).coordinator();
  }

  @Override
  public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_V2_DIRECTORY_CUSTOMER_PROFILE_CARD;
  }

  @Override
  public int screenLayout() {
    return R.layout.crm_v2_view_customer;
  }

  @Override
  public boolean isPersistent() {
    return false;
  }

  /**
   * Extending the section views' component interfaces lets those nested views inject from this one
   * subcomponent, with PersonalInformationSectionModuleV2 adding its bindings.
   */
  @Subcomponent(modules = PersonalInformationSectionModuleV2.class)
  public interface Component extends ErrorsBarView.Component, ActivityListSectionView.Component,
      ProfileAttachmentsSectionView.Component, LoyaltySectionView.Component, RewardsSectionView.Component {
    ViewCustomerCoordinator coordinator();

    ViewCustomerCoordinator.Runner runner();
  }
}
