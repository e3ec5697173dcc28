/*
 * Shows the comp screen, which discounts one item being configured to zero, and records who
 * authorized it. The screen carries its ConfigureItemScope and an authorized employee token
 * through a Parcel. Its Presenter is bound as the VoidCompPresenter for CatalogDiscount and reads
 * the screen back from the Mortar scope on entry. When the primary button is pressed, the
 * presenter looks up the employee by token, comps the item in the scope runner's state with the
 * checked reason, logs the action and exits. Cancel logs and goes back.
 */
package com.squareup.configure.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.sdk.reader.api.R;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.tickets.voidcomp.CompDiscountsCache;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Optional;
import com.squareup.util.Res;
import com.squareup.util.rx2.Rx2Views;

import dagger.Binds;
import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.MortarScope;

/**
 * Configures an item discount-applied to 0.
 */
@CardScreen
@WithComponent(ConfigureItemCompScreen.Component.class)
public final class ConfigureItemCompScreen extends InConfigureItemScope implements LayoutScreen {
  /**
   * Reads the scope first and the token second, matching the order doWriteToParcel writes them.
   * Reordering one side without the other would hand the wrong values to the constructor.
   */
  public static final Parcelable.Creator<ConfigureItemCompScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(inputParcel -> {
        final ConfigureItemScope path =
            (ConfigureItemScope) inputParcel.readParcelable(
                ConfigureItemScope.class.getClassLoader());
        final String authorizedEmployeeToken = inputParcel.readString();

        return new ConfigureItemCompScreen(
            path,
            authorizedEmployeeToken);
      });

  private final String authorizedEmployeeToken;

  public ConfigureItemCompScreen(
      ConfigureItemScope path,
      String authorizedEmployeeToken) {
    super(path);
    this.authorizedEmployeeToken = authorizedEmployeeToken;
  }

  // Analytics
  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.SELLER_FLOW_CONFIGURE_ITEM_COMP;
  }

  // Parcelable

  @Override protected void doWriteToParcel(Parcel outputParcel, int flags) {
    super.doWriteToParcel(outputParcel, flags);
    outputParcel.writeParcelable(configureItemPath, flags);
    outputParcel.writeString(authorizedEmployeeToken);
  }

  public static class Presenter extends VoidCompPresenter<CatalogDiscount> {
    private final Analytics analytics;
    private final ConfigureItemNavigator navigator;
    private final ConfigureItemScopeRunner scopeRunner;
    private final EmployeeManagement employeeManagement;

    /**
     * Set in onEnterScope. onPrimaryClicked reads the token from it, so the presenter must have
     * entered a scope before the button is pressed.
     */
    private ConfigureItemCompScreen screen;

    @Inject Presenter(Analytics analytics, ConfigureItemNavigator navigator,
        Res res, ConfigureItemScopeRunner scopeRunner, CompDiscountsCache discounts,
        EmployeeManagement employeeManagement) {
      super(res, discounts);
      this.analytics = analytics;
      this.navigator = navigator;
      this.scopeRunner = scopeRunner;
      this.employeeManagement = employeeManagement;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      screen = (ConfigureItemCompScreen) RegisterTreeKey.get(scope);
    }


    @Override protected int getCancelButtonTextResourceId() {
      return R.string.comp_item;
    }

    @Override protected int getPrimaryButtonTextResourceId() {
      return R.string.comp_initial;
    }

    @Override protected int getReasonHeaderTextResourceId() {
      return R.string.comp_uppercase_reason;
    }

    @Override public void onPrimaryClicked() {
      // The lookup's subscription is disposed when the view detaches, so the comp is not applied
      // if the view goes away before the employee arrives.
      Rx2Views.disposeOnDetach(getView(), () ->
          employeeManagement.oneEmployeeProtoByToken(screen.authorizedEmployeeToken)
              .map(Optional::of)
              .toSingle(Optional.empty())
              .subscribe(employee -> {
                // The comp is applied to the shared state before logging and exiting, so the
                // navigator leaves only after the item is comped.
                scopeRunner.getState().compItem(getCheckedReason(), employee.getValueOrNull());
                analytics.logAction(RegisterActionName.COMP_ITEMIZATION_COMPED);
                navigator.exit();
              })
      );
    }

    @Override public void onCancelClicked() {
      analytics.logAction(RegisterActionName.COMP_ITEMIZATION_CANCELED);
      navigator.goBack();
    }
  }

  @dagger.Module
  public abstract static class Module {
    /**
     * Lets VoidCompView's component inject this Presenter wherever a
     * VoidCompPresenter<CatalogDiscount> is requested.
     */
    @Binds abstract VoidCompPresenter<CatalogDiscount> provideVoidCompPresenter(
        Presenter presenter);
  }

  @Subcomponent(modules = Module.class)
  public interface Component extends VoidCompView.Component {
  }

  @Override
  public int screenLayout() {
    return R.layout.void_comp_view;
  }
}
