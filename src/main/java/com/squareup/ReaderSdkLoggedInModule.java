/*
 * Supplies the logged-in dependency graph with mostly inert pieces: a JailKeeper that always
 * reports ready, and do-nothing bindings for the cash drawer, catalog, missed loyalty and
 * localizer. The transaction lock mode is bound to never lock after each sale. The authorization
 * manager is added to the scoped-service set, and there are no extra bus services. The included
 * modules supply the remaining logged-in bindings.
 */
package com.squareup;

import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments;
import com.squareup.cogs.Cogs;
import com.squareup.cogs.NoCogs;
import com.squareup.container.ContainerTreeKey;
import com.squareup.crm.RolodexModule;
import com.squareup.crossplatform.i18n.NoLocalizer;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.log.CheckoutLogModule;
import com.squareup.payment.tender.DefaultTenderProtoFactoryModule;
import com.squareup.print.receiptinfoprovider.ReceiptInfoProvider;
import com.squareup.printer.epson.EpsonPrinterNoOpModule;
import com.squareup.queue.loyalty.MissedLoyaltyEnqueuer;
import com.squareup.queue.loyalty.NoOpMissedLoyaltyEnqueuer;
import com.squareup.sdk.reader.authorization.RealAuthorizationManager;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.passcode.PasscodeEnabledDefaultModule;
import com.squareup.settings.server.passcode.TransactionLockModeDefault;
import com.squareup.shared.i18n.Localizer;
import com.squareup.skipreceiptscreen.NoOpSkipReceiptScreenModule;
import com.squareup.tickets.NoTicketsModule;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Collections;
import java.util.Set;

import shadow.mortar.Scoped;

@dagger.Module(
    includes = {
        NoTicketsModule.class,
        PasscodeEnabledDefaultModule.class,
        DefaultTenderProtoFactoryModule.class,
        ReceiptInfoProvider.NoBarcodeReceiptInfoProviderModule.class,
        CheckoutLogModule.class,
        NoOpSkipReceiptScreenModule.class,
        EpsonPrinterNoOpModule.class,
        RolodexModule.class,
    })
public abstract class ReaderSdkLoggedInModule {
  // The keeper never blocks anyone: foreground sync just runs the background sync, which refreshes
  // the account settings, and then reports READY.
  @Provides static JailKeeper provideJailKeeper(final AccountStatusSettings settings) {
    return new JailKeeper() {
      @Override public void backgroundSync() {
        settings.refresh();
      }

      @Override public State foregroundSync() {
        backgroundSync();
        return State.READY;
      }

      // Since getState always reports READY, callers have no reason to ask for a jail screen;
      // asking for one throws.
      @Override public ContainerTreeKey getJailScreen() {
        throw new UnsupportedOperationException("Jail screen is not available.");
      }

      @Override public State getState() {
        // The SDK does not support the jail at all.
        return State.READY;
      }
    };
  }

  @Binds abstract CashDrawerShiftManagerForPayments bindCashDrawerShiftManagerForPayments(
      CashDrawerShiftManagerForPayments.NoOp noop);

  @Binds abstract Cogs provideCogs(NoCogs impl);

  // @ElementsIntoSet merges this one-element set into the Scoped multibinding, so the
  // authorization manager follows the logged-in scope's enter and exit along with any other
  // contributed services.
  @Provides @ElementsIntoSet static Set<Scoped> provideForLoggedInSetScoped(RealAuthorizationManager realAuthorizationManager) {
    return Collections.singleton(realAuthorizationManager);
  }

  // The method reference yields an empty list on every call, so no additional bus services get
  // registered.
  @Provides static LoggedInScopeRunner.AdditionalBusServices provideAdditionalBusServices() {
    return Collections::emptyList;
  }

  @Binds
  abstract TransactionLockModeDefault provideTransactionLockModeDefault(
      TransactionLockModeDefault.DoNotLockAfterEachSale impl
  );

  // No scope annotation is applied, so each request builds a fresh no-op enqueuer.
  @Provides static MissedLoyaltyEnqueuer providesMissedLoyaltyEnqueuer() {
    return new NoOpMissedLoyaltyEnqueuer();
  }

  @Binds abstract Localizer provideLocalizer(NoLocalizer impl);
}
