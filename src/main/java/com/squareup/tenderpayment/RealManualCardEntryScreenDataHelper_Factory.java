/*
 * Builds RealManualCardEntryScreenDataHelper from four providers: the card-not-present fees
 * message helper, resources, the money formatter, and the transaction. The constructor only stores
 * the providers. Each get() resolves all four at that moment and makes a new helper. A helper
 * built later therefore receives whatever transaction the provider returns then. The static create
 * wraps the providers, and newInstance takes ready objects.
 */
package com.squareup.tenderpayment;

import com.squareup.cnp.CnpFeesMessageHelper;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealManualCardEntryScreenDataHelper_Factory implements Factory<RealManualCardEntryScreenDataHelper> {
  private final Provider<CnpFeesMessageHelper> cnpFeesMessageHelperProvider;

  private final Provider<Res> resProvider;

  private final Provider<Formatter<Money>> formatterProvider;

  private final Provider<Transaction> transactionProvider;

  public RealManualCardEntryScreenDataHelper_Factory(Provider<CnpFeesMessageHelper> cnpFeesMessageHelperProvider, Provider<Res> resProvider, Provider<Formatter<Money>> formatterProvider, Provider<Transaction> transactionProvider) {
    this.cnpFeesMessageHelperProvider = cnpFeesMessageHelperProvider;
    this.resProvider = resProvider;
    this.formatterProvider = formatterProvider;
    this.transactionProvider = transactionProvider;
  }

  @Override
  public RealManualCardEntryScreenDataHelper get() {
    // The providers are asked in constructor order, fees helper first and transaction last.
    // Changing the order here must match the constructor's parameter list.
    return newInstance(cnpFeesMessageHelperProvider.get(), resProvider.get(), formatterProvider.get(), transactionProvider.get());
  }

  public static RealManualCardEntryScreenDataHelper_Factory create(Provider<CnpFeesMessageHelper> cnpFeesMessageHelperProvider, Provider<Res> resProvider, Provider<Formatter<Money>> formatterProvider, Provider<Transaction> transactionProvider) {
    return new RealManualCardEntryScreenDataHelper_Factory(cnpFeesMessageHelperProvider, resProvider, formatterProvider, transactionProvider);
  }

  /**
   * This builds a helper directly from the given objects, bypassing the providers.
   */
  public static RealManualCardEntryScreenDataHelper newInstance(CnpFeesMessageHelper cnpFeesMessageHelper, Res res, Formatter<Money> formatter, Transaction transaction) {
    return new RealManualCardEntryScreenDataHelper(cnpFeesMessageHelper, res, formatter, transaction);
  }
}
