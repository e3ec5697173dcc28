/*
 * Names the configure-item flow in the navigation tree and builds its Dagger subcomponent. A key
 * carries either a new WorkingItem or an index into the cart. ComponentFactory turns the key into
 * a Module bound to that key, then asks the parent component for the subcomponent. register adds
 * the ConfigureItemScopeRunner to the Mortar scope, and the Module's navigator opens the price,
 * comp and void screens, each built on this same key so they all share one scope.
 */
package com.squareup.configure.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.Flows;
import com.squareup.container.RegistersInScope;
import com.squareup.dagger.Components;
import com.squareup.orderentry.OrderEntryScreenState;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Device;

import dagger.Provides;
import dagger.Subcomponent;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;

/**
 * Scope for configuring either a new {@link #workingItem} or the cart item at {@link #indexToEdit}.
 */
@WithComponent.FromFactory(ConfigureItemScope.ComponentFactory.class)
public final class ConfigureItemScope extends RegisterTreeKey implements RegistersInScope {
  private final RegisterTreeKey parentKey;
  /**
   * cartItem tells the scope runner whether its state comes from a cart item or a working item.
   * indexToEdit is -1 when no cart index is set, and workingItem is null for cart items.
   */
  final boolean cartItem;
  final WorkingItem workingItem;
  final int indexToEdit;

  ConfigureItemScope(RegisterTreeKey key, WorkingItem workingItem) {
    this.parentKey = key;
    this.workingItem = workingItem;
    this.indexToEdit = -1;
    this.cartItem = false;
  }

  ConfigureItemScope(RegisterTreeKey key, int index) {
    this.parentKey = key;
    this.workingItem = null;
    this.indexToEdit = index;
    this.cartItem = true;
  }

  /**
   * A parcel restores only the parent key and the cartItem flag. workingItem comes back null and
   * indexToEdit comes back -1, so the scope runner takes one of its empty-state branches.
   */
  private ConfigureItemScope(Parcel source) {
    this.parentKey = source.readParcelable(RegisterTreeKey.class.getClassLoader());
    this.cartItem = source.readInt() == 1;
    this.workingItem = null;
    this.indexToEdit = -1;
  }

  @Override public Object getParentKey() {
    return parentKey;
  }

  @Override public void register(MortarScope incomingScope) {
    Component component = Components.component(incomingScope, Component.class);
    // Registering the runner with the Mortar scope is what makes its onEnterScope run and create
    // the state.
    incomingScope.register(component.scopeRunner());
  }

  /**
   * The write order must match the parcel constructor: the parent key first, then the flag as 1 or
   * 0.
   */
  @Override public void doWriteToParcel(Parcel dest, int flags) {
    dest.writeParcelable(parentKey, flags);
    dest.writeInt(cartItem ? 1 : 0);
  }

  public WorkingItem getWorkingItem() {
    return workingItem;
  }

  @dagger.Module
  public class Module {
    @Provides ConfigureItemNavigator provideConfigureItemNavigator(Device device, Flow flow) {
      return new RealConfigureItemNavigator(device, flow, ConfigureItemScope.this);
    }
  }

  public static class RealConfigureItemNavigator implements ConfigureItemNavigator {
    private final Device device;
    private final Flow flow;
    private final ConfigureItemScope configureItemScope;

    public RealConfigureItemNavigator(
        Device device, Flow flow, ConfigureItemScope configureItemScope) {
      this.device = device;
      this.flow = flow;
      this.configureItemScope = configureItemScope;
    }

    @Override public void goBack() {
      flow.goBack();
    }

    /**
     * On phones, every screen of the flow is popped from the history. On tablets, the card holding
     * those screens is closed instead.
     */
    @Override public void exit() {
      if (device.isPhone()) {
        Flows.goBackPast(flow, InConfigureItemScope.class);
      } else {
        Flows.closeCard(flow, InConfigureItemScope.class);
      }
    }

    /**
     * Each target screen reuses this scope key, so it sees the same runner and the same state.
     */
    @Override public void goToPriceScreen() {
      flow.set(new ConfigureItemPriceScreen(configureItemScope));
    }

    @Override public void goToCompScreen(String compReason) {
      flow.set(new ConfigureItemCompScreen(configureItemScope, compReason));
    }

    @Override public void goToVoidScreen(String originalReason) {
      flow.set(new ConfigureItemVoidScreen(configureItemScope, originalReason));
    }
  }

  public static class ComponentFactory implements WithComponent.Factory {
    @Override public Object create(MortarScope parentScope, ContainerTreeKey path) {
      // The path passed in is cast to ConfigureItemScope, and the cast fails on any other kind of
      // key.
      ConfigureItemScope scope = (ConfigureItemScope) path;
      Module module = scope.new Module();
      ParentComponent parentComponent = Components.component(parentScope, ParentComponent.class);
      // The parent scope's component must implement ParentComponent for this lookup to succeed.
      return parentComponent.configureItem(module);
    }
  }

  public interface ParentComponent {
    Component configureItem(Module module);
  }

  @Subcomponent(modules = {Module.class})
  public interface Component {
    OrderEntryScreenState orderEntryScreenState();
    ConfigureItemHost host();
    ConfigureItemNavigator navigator();
    ConfigureItemScopeRunner scopeRunner();
    ConfigureItemCompScreen.Component configureItemComp();
    ConfigureItemVoidScreen.Component configureItemVoid();
    ConfigureItemDetailScreen.Component configureItemDetail();
    InvoiceConfigureItemDetailScreen.Component invoiceConfigureItemDetail();
    AppointmentConfigureItemDetailScreen.Component appointmentConfigureItemDetail();
    ConfigureItemPriceScreen.Component configureItemPrice();
  }

  public static final Parcelable.Creator<ConfigureItemScope> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(ConfigureItemScope::new);
}
