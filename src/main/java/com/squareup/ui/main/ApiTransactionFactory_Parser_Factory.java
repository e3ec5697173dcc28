/*
 * Builds ApiTransactionFactory.Parser instances for the Dagger graph. The transaction controller
 * is taken from its provider on each get, so each call makes a new parser; newInstance lets other
 * generated code build one from a controller it already holds.
 */
package com.squareup.ui.main;

import com.squareup.api.ApiTransactionController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiTransactionFactory_Parser_Factory
    implements Factory<ApiTransactionFactory.Parser> {
  /**
   * Kept as a provider, so the controller is looked up only when a parser is asked for.
   */
  private final Provider<ApiTransactionController> apiTransactionControllerProvider;

  public ApiTransactionFactory_Parser_Factory(
      Provider<ApiTransactionController> apiTransactionControllerProvider) {
    this.apiTransactionControllerProvider = apiTransactionControllerProvider;
  }

  @Override
  public ApiTransactionFactory.Parser get() {
    return newInstance(apiTransactionControllerProvider.get());
  }

  public static ApiTransactionFactory_Parser_Factory create(
      Provider<ApiTransactionController> apiTransactionControllerProvider) {
    return new ApiTransactionFactory_Parser_Factory(apiTransactionControllerProvider);
  }

  public static ApiTransactionFactory.Parser newInstance(
      ApiTransactionController apiTransactionController) {
    return new ApiTransactionFactory.Parser(apiTransactionController);
  }
}
