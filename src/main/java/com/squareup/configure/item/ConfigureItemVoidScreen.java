/*
 * A card screen in the configure-item scope where an employee picks a void reason and voids the
 * item being configured. The screen carries its scope and the token of the employee who unlocked
 * it, and both are written to and read from a Parcel. The Dagger Module binds Presenter as the
 * VoidCompPresenter used by VoidCompView.Component. On entering the scope, Presenter takes the
 * screen from that scope. The primary button looks up the employee by token, voids the item
 * through the scope runner's state, logs the action and exits. Cancel logs the action and goes
 * back.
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
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.tickets.voidcomp.VoidReasonsCache;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Optional;
import com.squareup.util.Res;
import com.squareup.util.rx2.Rx2Views;

import dagger.Binds;
import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.MortarScope;

/** In-cart void screen. */
@WithComponent(ConfigureItemVoidScreen.Component.class)
@CardScreen
public final class ConfigureItemVoidScreen extends InConfigureItemScope implements LayoutScreen {
  /**
   * Reads the scope first and then the token, matching the order doWriteToParcel writes them.
   * Changing either order without the other would mix up the values.
   */
  public static final Parcelable.Creator<ConfigureItemVoidScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
      inputParcel -> {
        ConfigureItemScope configureItemPath =
            inputParcel.readParcelable(ConfigureItemScope.class.getClassLoader());
        String authorizedEmployeeToken = inputParcel.readString();
        return new ConfigureItemVoidScreen(
            configureItemPath, authorizedEmployeeToken);
      });

  /** Employee token for the employee that unlocked the void comp screen. */
  private final String authorizedEmployeeToken;

  public ConfigureItemVoidScreen(
      ConfigureItemScope configureItemPath, String authorizedEmployeeToken) {
    super(configureItemPath);
    this.authorizedEmployeeToken = authorizedEmployeeToken;
  }

  /**
   * The write order here must match the read order in CREATOR.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(configureItemPath, flags);
    dest.writeString(authorizedEmployeeToken);
  }

  @Override public int screenLayout() {
    return R.layout.void_comp_view;
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.SELLER_FLOW_CONFIGURE_ITEM_VOID;
  }

  @dagger.Module
  public abstract static class Module {
    @Binds
    abstract VoidCompPresenter provideVoidCompPresenter(Presenter presenter);
  }

  @Subcomponent(modules = Module.class)
  public interface Component extends VoidCompView.Component {
  }

  public static class Presenter extends VoidCompPresenter<String> {
    private final Analytics analytics;
    private final ConfigureItemNavigator navigator;
    private final ConfigureItemScopeRunner scopeRunner;
    private final EmployeeManagement employeeManagement;
    private final VoidCompSettings voidCompSettings;
    private ConfigureItemVoidScreen screen;

    @Inject Presenter(Analytics analytics, ConfigureItemNavigator navigator,
        Res res, ConfigureItemScopeRunner scopeRunner,
        VoidReasonsCache voidReasonsCache,
        EmployeeManagement employeeManagement, VoidCompSettings voidCompSettings) {
      super(res, voidReasonsCache);
      this.analytics = analytics;
      this.navigator = navigator;
      this.scopeRunner = scopeRunner;
      this.employeeManagement = employeeManagement;
      this.voidCompSettings = voidCompSettings;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      // The screen is captured on entering the scope because onPrimaryClicked reads its token
      // later.
      screen = (ConfigureItemVoidScreen) RegisterTreeKey.get(scope);
    }

    @Override protected int getCancelButtonTextResourceId() {
      return R.string.void_item;
    }

    @Override protected int getPrimaryButtonTextResourceId() {
      return R.string.void_initial;
    }

    @Override protected int getReasonHeaderTextResourceId() {
      return R.string.void_uppercase_reason;
    }

    @Override public void onPrimaryClicked() {
      // The subscription is tied to the view, so it is disposed when the view detaches. If that
      // happens before the lookup finishes, the item is not voided.
      Rx2Views.disposeOnDetach(getView(), () -> {
        // Wrapping the result in Optional and using toSingle with an empty default makes the chain
        // emit even when no employee matches the token. In that case voidItem receives a null
        // employee.
        return employeeManagement.oneEmployeeProtoByToken(screen.authorizedEmployeeToken)
            .map(Optional::of)
            .toSingle(Optional.empty())
            .subscribe(authorizingEmployee -> {
              // The item is voided before logging and exiting. navigator.exit() leaves the flow,
              // whereas cancel uses goBack().
              scopeRunner.getState().voidItem(getCheckedReason(),
                  authorizingEmployee.getValueOrNull());
              analytics.logAction(RegisterActionName.VOID_ITEMIZATION_VOIDED);
              navigator.exit();
            });
      });
    }

    /**
     * Nothing changes on the item here; this only logs the cancel and returns to the previous
     * screen.
     */
    @Override public void onCancelClicked() {
      analytics.logAction(RegisterActionName.VOID_ITEMIZATION_CANCELED);
      navigator.goBack();
    }
  }
}
