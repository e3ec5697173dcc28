/*
 * Dagger factory that resolves the Flow provider on each get and builds a CreateGroupFlow;
 * newInstance reaches the constructor, which has no access modifier, from the same package.
 */
package com.squareup.ui.crm.flow;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class CreateGroupFlow_Factory implements Factory<CreateGroupFlow> {
  private final Provider<Flow> flowProvider;

  public CreateGroupFlow_Factory(Provider<Flow> flowProvider) {
    this.flowProvider = flowProvider;
  }

  @Override
  public CreateGroupFlow get() {
    return newInstance(flowProvider.get());
  }

  public static CreateGroupFlow_Factory create(Provider<Flow> flowProvider) {
    return new CreateGroupFlow_Factory(flowProvider);
  }

  public static CreateGroupFlow newInstance(Flow flow) {
    return new CreateGroupFlow(flow);
  }
}
