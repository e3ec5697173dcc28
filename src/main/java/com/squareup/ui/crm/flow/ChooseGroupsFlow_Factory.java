/*
 * Supplies ChooseGroupsFlow objects to Dagger. It stores three providers, and each get() asks each
 * of them for a value and passes the values through newInstance to the flow's constructor, in
 * order. A CreateGroupFlow is taken from its provider on every get(), so whether flows share one
 * depends on that provider.
 */
package com.squareup.ui.crm.flow;

import com.squareup.x2.MaybeX2SellerScreenRunner;
import dagger.internal.Factory;
import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger factory that builds a new ChooseGroupsFlow on every get() call.
 */
public final class ChooseGroupsFlow_Factory implements Factory<ChooseGroupsFlow> {
  private final Provider<Flow> flowProvider;

  private final Provider<CreateGroupFlow> createGroupFlowProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  public ChooseGroupsFlow_Factory(Provider<Flow> flowProvider, Provider<CreateGroupFlow> createGroupFlowProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    this.flowProvider = flowProvider;
    this.createGroupFlowProvider = createGroupFlowProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
  }

  @Override
  public ChooseGroupsFlow get() {
    // Arguments are evaluated left to right. If one provider throws, the providers after it are
    // skipped and no flow is built.
    return newInstance(flowProvider.get(), createGroupFlowProvider.get(), x2SellerScreenRunnerProvider.get());
  }

  public static ChooseGroupsFlow_Factory create(Provider<Flow> flowProvider, Provider<CreateGroupFlow> createGroupFlowProvider, Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    return new ChooseGroupsFlow_Factory(flowProvider, createGroupFlowProvider, x2SellerScreenRunnerProvider);
  }

  /**
   * Direct construction path without providers. The three parameter types differ, so the compiler
   * rejects misordered arguments.
   */
  public static ChooseGroupsFlow newInstance(Flow flow, CreateGroupFlow createGroupFlow, MaybeX2SellerScreenRunner x2SellerScreenRunner) {
    return new ChooseGroupsFlow(flow, createGroupFlow, x2SellerScreenRunner);
  }
}
