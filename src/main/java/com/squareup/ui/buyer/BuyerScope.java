/*
 * Navigation key for the buyer flow's scope, carrying an optional contactless PIN request. It
 * saves three boolean flags of that request to a Parcel and rebuilds itself from them. When its
 * Mortar scope is built, the parent's workflow runner adds services, and register attaches objects
 * from BuyerScopeComponent plus an exit hook.
 */
package com.squareup.ui.buyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.RegistersInScope;
import com.squareup.container.spot.ModalBodyScreen;
import com.squareup.dagger.Components;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.workflow.BuyerFlowWorkflowRunner;
import com.squareup.ui.main.InMainActivityScope;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

@WithComponent(BuyerScopeComponent.class)
public final class BuyerScope extends InMainActivityScope implements ModalBodyScreen,
    RegistersInScope {
  public final ContactlessPinRequest pinRequest;

  /**
   * Starts the scope with ContactlessPinRequest.NONE.
   */
  public static BuyerScope create() {
    return new BuyerScope(ContactlessPinRequest.NONE);
  }

  public static BuyerScope fromContactlessPin(ContactlessPinRequest pinRequest) {
    return new BuyerScope(pinRequest);
  }

  private BuyerScope(ContactlessPinRequest pinRequest) {
    this.pinRequest = pinRequest;
  }

  @Override public boolean getHideMaster() {
    return true;
  }

  /**
   * Each flag is stored as an int, 1 for true and 0 for false; CREATOR reads them back in this
   * same order, so the two must change together.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeInt(pinRequest.canSkip ? 1 : 0);
    dest.writeInt(pinRequest.isFinal ? 1 : 0);
    dest.writeInt(pinRequest.pinRequested ? 1 : 0);
  }

  public static final Parcelable.Creator<BuyerScope> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(inputParcel -> {
    boolean canSkip = inputParcel.readInt() == 1;
    boolean isFinal = inputParcel.readInt() == 1;
    boolean pinRequested = inputParcel.readInt() == 1;
    // Only the three flags survive the parcel; the fourth constructor argument comes back as null.
    return new BuyerScope(new ContactlessPinRequest(canSkip, isFinal, pinRequested, null));
  });

  @Override public void register(MortarScope scope) {
    BuyerScopeComponent component = Components.component(scope, BuyerScopeComponent.class);
    scope.register(component.scopeRunner());
    scope.register(component.displayNameProvider());

    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {

      }

      // Runs when the buyer scope is destroyed: resets the buyer locale override, then calls
      // toastIfAvailable on the ChangeHudToaster.
      @Override public void onExitScope() {
        component.customLocale().reset();
        component.changeHudToaster().toastIfAvailable();
      }
    });
  }

  @Override public MortarScope.Builder buildScope(MortarScope parentScope) {
    MortarScope.Builder builder = super.buildScope(parentScope);
    BuyerFlowWorkflowRunner.ParentComponent component =
        Components.component(parentScope, BuyerFlowWorkflowRunner.ParentComponent.class);
    component.buyerScopeWorkflowRunner().registerServices(builder);

    return builder;
  }
}
