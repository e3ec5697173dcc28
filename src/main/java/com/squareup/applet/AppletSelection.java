/*
 * Tracks which applet is selected, using a BehaviorRelay that replays the latest applet to each
 * new subscriber. On entering a Mortar scope it subscribes to every applet's onSelected stream,
 * and those subscriptions are disposed when the scope exits.
 */
package com.squareup.applet;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class AppletSelection implements Scoped {

  private final BehaviorRelay<Applet> selectedApplet = BehaviorRelay.create();

  private final List<Applet> applets;

  @Inject AppletSelection(Applets applets) {
    this.applets = applets.getApplets();
  }

  @Override public void onEnterScope(MortarScope scope) {
    for (Applet applet : applets) {
      MortarScopes.disposeOnExit(scope,
          applet.onSelected().subscribe(unit -> {
            // Re-selecting the current applet emits nothing, so subscribers see only changes.
            if (selectedApplet.getValue() == applet) return;
            selectedApplet.accept(applet);
          }));
    }
  }

  @Override public void onExitScope() {
  }

  public Observable<Applet> selectedApplet() {
    return selectedApplet;
  }
}
