/*
 * Builds or reuses a Mortar child scope for each ContainerTreeKey path and destroys it again on
 * teardown. setUpContext takes the scope of the base context, looks up a child named by the key,
 * and builds one from the key only if none exists. The new scope's context is then handed back to
 * the path machinery. When a FlowProvider was given and the parent scope lacks the Flow service,
 * the provider's Flow is registered in the new scope.
 */
package com.squareup.container;

import android.content.Context;

import com.squareup.util.Preconditions;

import shadow.flow.Flow;
import shadow.flow.path.Path;
import shadow.flow.path.PathContextFactory;
import shadow.mortar.MortarScope;
import shadow.timber.log.Timber;

public class ContainerTreeKeyContextFactory implements PathContextFactory {

  /**
   * Create a factory that creates screen scopes, but does not provide
   * the Flow service.  Used with legacy Flow navigation.
   */
  @Deprecated public static ContainerTreeKeyContextFactory forLegacyFlows() {
    return new ContainerTreeKeyContextFactory(null);
  }

  static ContainerTreeKeyContextFactory forContainerPresenter(FlowProvider flowProvider) {
    return new ContainerTreeKeyContextFactory(
        Preconditions.nonNull(flowProvider, "shadow.flowProvider"));
  }

  private final FlowProvider flowProvider;

  private ContainerTreeKeyContextFactory(FlowProvider flowProvider) {
    this.flowProvider = flowProvider;
  }

  @Override public Context setUpContext(Path path, Context baseContext) {
    // The path must be a ContainerTreeKey, or the cast throws ClassCastException.
    return getScreenScope(baseContext, (ContainerTreeKey) path).createContext(baseContext);
  }

  @Override public void tearDownContext(Context context) {
    // The context passed here is expected to carry the screen scope created in setUpContext, so
    // that scope, with its children, is destroyed.
    MortarScope scope = MortarScope.getScope(context);
    Timber.d("Destroying scope %s", scope.getName());
    scope.destroy();
  }

  private <T extends ContainerTreeKey> MortarScope getScreenScope(Context context, T key) {
    MortarScope parentScope = MortarScope.getScope(context);
    String scopeName = key.getName();
    // Setting up the same key twice under one parent returns the existing scope instead of
    // building a duplicate.
    MortarScope screenScope = parentScope.findChild(scopeName);

    if (screenScope == null) {
      Timber.d("New scope %s", scopeName);
      MortarScope.Builder builder = key.buildScope(parentScope);

      // With no provider, as in forLegacyFlows, nothing is registered; a null Flow from the
      // provider fails the nonNull check.
      if (flowProvider != null && !parentScope.hasService("shadow.flow.Flow.FLOW_SERVICE")) {
        Flow flow = Preconditions.nonNull(flowProvider.getFlow(), "shadow.flow");
        builder.withService("shadow.flow.Flow.FLOW_SERVICE", flow);
      }

      screenScope = builder.build(scopeName);
    }
    return screenScope;
  }

  /** Supplies the Flow registered in newly built screen scopes. */
  interface FlowProvider {
    Flow getFlow();
  }
}
