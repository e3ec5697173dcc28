/*
 * Singleton scope key for the bulk settle screens: register pulls the runner from this scope's
 * Dagger subcomponent and registers it with the Mortar scope, so the runner's onEnterScope and
 * onExitScope follow this scope. The subcomponent also exposes components for the screen and its
 * two dialogs.
 */
package com.squareup.ui.activity;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.RegistersInScope;
import com.squareup.dagger.Components;
import com.squareup.ui.WithComponent;

import dagger.Subcomponent;

import shadow.mortar.MortarScope;

@WithComponent(BulkSettleScope.Component.class)
public class BulkSettleScope extends InActivityAppletScope implements RegistersInScope {

  public static final BulkSettleScope INSTANCE = new BulkSettleScope();
  /**
   * Unparceling restores the shared INSTANCE rather than building a new scope.
   */
  public static final Parcelable.Creator<BulkSettleScope> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private BulkSettleScope() {
  }

  @Override public void register(MortarScope scope) {
    scope.register(Components.component(scope, Component.class).bulkSettleController());
  }

  @Subcomponent public interface Component {
    BulkSettleRunner bulkSettleController();
    BulkSettleScreen.Component bulkSettleScreen();
    BulkTipSettlementFailedDialogScreen.Component bulkTipSettlementFailedDialog();
    CloseWithoutSettlingDialogScreen.Component closeWithoutSettlingDialog();
  }
}
