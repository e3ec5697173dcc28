/*
 * Declares a modal warning screen that hides the master pane and inflates the warning_view layout,
 * and whose subclasses supply the data shown. The screen's Dagger subcomponent gets that data
 * through a Module created from the screen instance itself. When a view is attached, the
 * coordinator is built from this subcomponent's workflow and main-thread scheduler.
 */
package com.squareup.ui.main.errors;

import android.view.View;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.spot.ModalBodyScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.Main;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;
import com.squareup.util.Res;

import dagger.Provides;
import dagger.Subcomponent;

import rx.Scheduler;

import shadow.com.squareup.coordinators.CoordinatorProvider;
import shadow.mortar.MortarScope;

public abstract class NoPaymentWarningScreen
    extends InMainActivityScope
    implements CoordinatorProvider, LayoutScreen, ModalBodyScreen {

  /**
   * Looks up this screen's Component in the view's scope, so ComponentFactory must already have
   * created it for this key.
   */
  @Override public WarningCoordinator provideCoordinator(View view) {
    Component cc = Components.component(view, Component.class);
    return new WarningCoordinator(cc.workflow(), cc.mainScheduler());
  }

  @Override public boolean getHideMaster() {
    return true;
  }

  @Override public int screenLayout() {
    return R.layout.warning_view;
  }

  /**
   * Receives Res from the Dagger graph through Module.provideInitialViewData, so subclasses can
   * build resource-backed strings.
   */
  protected abstract WarningScreenData getInitialViewData(Res res);

  //region Dagger registration ==================================================

  @SuppressWarnings("unused")
  @dagger.Module
  public class Module {

    /**
     * Module is an inner, non-static class, so this provider can call getInitialViewData on the
     * screen instance that created it.
     */
    @Provides
    WarningScreenData provideInitialViewData(Res res) {
      return getInitialViewData(res);
    }
  }

  @SuppressWarnings("unused")
  @Subcomponent(modules = Module.class)
  public interface Component {

    @Main Scheduler mainScheduler();

    WarningWorkflow workflow();
  }

  public interface ParentComponent {

    Component noPaymentWarningScreen(Module module);
  }

  public static class ComponentFactory implements WithComponent.Factory {
    @Override public Object create(MortarScope parentScope, ContainerTreeKey key) {
      ParentComponent pc = Components.component(parentScope, ParentComponent.class);
      // The key is cast to NoPaymentWarningScreen to call `new Module()` on it. A key of any other
      // type throws ClassCastException.
      return pc.noPaymentWarningScreen(((NoPaymentWarningScreen) key).new Module());
    }
  }
  //endregion
}
