/*
 * Fills the three injected fields of a RetryTenderView. injectMembers() takes one value from each
 * provider and assigns presenter, then apiTransactionState, then res through the static inject
 * methods, which write the fields directly. The static methods also let one field be set alone
 * with a value from elsewhere.
 */
package com.squareup.ui.buyer.retry;

import com.squareup.api.ApiTransactionState;
import com.squareup.util.Res;
import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a RetryTenderView straight from its provider. */
public final class RetryTenderView_MembersInjector implements MembersInjector<RetryTenderView> {
  private final Provider<RetryTenderPresenter> presenterProvider;
  private final Provider<ApiTransactionState> apiTransactionStateProvider;
  private final Provider<Res> resProvider;

  public RetryTenderView_MembersInjector(Provider<RetryTenderPresenter> presenterProvider, Provider<ApiTransactionState> apiTransactionStateProvider, Provider<Res> resProvider) {
    this.presenterProvider = presenterProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<RetryTenderView> create(Provider<RetryTenderPresenter> presenterProvider, Provider<ApiTransactionState> apiTransactionStateProvider, Provider<Res> resProvider) {
    return new RetryTenderView_MembersInjector(presenterProvider, apiTransactionStateProvider, resProvider);
  }

  @Override
  public void injectMembers(RetryTenderView instance) {
    // The presenter comes from RetryTenderPresenter's provider, so the view gets whichever
    // strategy the screen's component binds.
    injectPresenter(instance, presenterProvider.get());
    injectApiTransactionState(instance, apiTransactionStateProvider.get());
    injectRes(instance, resProvider.get());
  }

  public static void injectPresenter(RetryTenderView instance, RetryTenderPresenter presenter) {
    // These are plain field writes with no checks: the fields must stay visible to this package,
    // and whatever the provider returns is stored as it is.
    instance.presenter = presenter;
  }

  public static void injectApiTransactionState(RetryTenderView instance, ApiTransactionState apiTransactionState) {
    instance.apiTransactionState = apiTransactionState;
  }

  public static void injectRes(RetryTenderView instance, Res res) {
    instance.res = res;
  }
}
