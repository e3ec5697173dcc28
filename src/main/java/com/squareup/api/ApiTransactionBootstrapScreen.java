package com.squareup.api;

import com.squareup.container.BootstrapTreeKey;
import com.squareup.dagger.Components;
import com.squareup.ui.main.MainActivityScope;
import com.squareup.ui.tender.TenderStarter;

import shadow.mortar.MortarScope;

/**
 * Where the main activity starts a transaction asked for through the API: registering it starts
 * the tender flow, whose screens then take its place. The API transaction's state lives in
 * {@link ApiTransactionController}.
 */
public final class ApiTransactionBootstrapScreen extends BootstrapTreeKey {
  @Override public Object getParentKey() {
    return MainActivityScope.INSTANCE;
  }

  @Override public void doRegister(MortarScope scope) {
    Components.component(scope, ParentComponent.class).tenderStarter().startTenderFlow();
  }

  public interface ParentComponent {
    TenderStarter tenderStarter();
  }
}
