/*
 * Tracks at most one outstanding payment authorization in the AtomicSyncedValue and turns it into
 * a queued void when asked. Every typed read goes through readLastAuth, which wraps the stored
 * AuthorizationInfo in a CardPaymentVoidable or BillPaymentVoidable by payment type, or yields
 * null when nothing usable is stored. writeLastAuth and onFailedAuth first void a stored entry for
 * a different client bill id, then replace it. voidLastAuth logs the void, notifies VoidMonitor,
 * enqueues the type-specific task on the RetrofitQueue, clears the entry and returns the amount to
 * report.
 */
package com.squareup.payment;

import com.squareup.PaymentType;
import com.squareup.account.ServerClock;
import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.persistent.AtomicSyncedValue;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.Merchant;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.RemoveTendersRequest;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.queue.Cancel;
import com.squareup.queue.bills.CancelBill;
import com.squareup.queue.bills.RemoveTendersTask;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.util.Objects;
import com.squareup.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/** Keeps track of the last payment authorization that may need to be voided later. */
public class RealDanglingAuth implements DanglingAuth {
  private final ServerClock serverClock;
  /**
   * The only mutable state here; a null value means no dangling auth, and every method reads or
   * replaces this one entry.
   */
  private final AtomicSyncedValue<AuthorizationInfo> lastAuthKey;
  /**
   * Used by Voidable to turn the stored long amount into Money.
   */
  private final CurrencyCode currencyCode;
  private final OhSnapLogger ohSnapLogger;
  private final AccountStatusSettings settings;

  /**
   * Kept as a Provider, so get() is called each time a void task is enqueued rather than once at
   * construction.
   */
  private final Provider<RetrofitQueue> tasksProvider;
  private final PaymentAccuracyLogger paymentAccuracyLogger;
  private final TransactionLedgerManager transactionLedgerManager;
  private final VoidMonitor voidMonitor;

  @Inject RealDanglingAuth(ServerClock serverClock, AtomicSyncedValue<AuthorizationInfo> lastAuthKey, CurrencyCode currencyCode,
      OhSnapLogger ohSnapLogger, AccountStatusSettings settings,
      Provider<RetrofitQueue> tasksProvider,
      TransactionLedgerManager transactionLedgerManager, PaymentAccuracyLogger paymentAccuracyLogger, VoidMonitor voidMonitor) {
    this.serverClock = serverClock;
    this.lastAuthKey = lastAuthKey;
    this.currencyCode = currencyCode;
    this.ohSnapLogger = ohSnapLogger;
    this.tasksProvider = tasksProvider;
    this.transactionLedgerManager = transactionLedgerManager;
    this.settings = settings;
    this.paymentAccuracyLogger = paymentAccuracyLogger;
    this.voidMonitor = voidMonitor;
  }

  /**
   * Returns null, without clearing the entry, for a missing entry, a blank client bill id, a BILL
   * or unknown type, or any exception while reading; a null stored type reads as CARD through
   * getType and so becomes a CardPaymentVoidable.
   */
  private Voidable readLastAuth() {
    try {
      AuthorizationInfo authInfo = lastAuthKey.get();
      if (authInfo == null) return null;

      IdPair billId = authInfo.getBillId();
      if (billId == null || Strings.isBlank(billId.client_id)) {
        RemoteLog.w(new IllegalStateException("Unexpected empty billId"));
        return null;
      }

      switch (authInfo.getType()) {
        case CARD:
          return new CardPaymentVoidable(authInfo);
        case BILL2:
          return new BillPaymentVoidable(authInfo);
        case BILL:
          // BILL entries are read as null.
          break;
        default:
          RemoteLog.w(new IllegalArgumentException("Unknown payment type: " + authInfo.getType()));
      }

      // Reached by BILL and unknown types, so such entries stay stored but are never voided.
      return null;
    } catch (Exception e) {
      // Entries that can't be read are dropped.
      RemoteLog.w(e, "Error reading last authorization key.");
    }
    return null;
  }

  /**
   * Goes through readLastAuth, so a stored BILL entry or one with a blank bill id counts as no
   * dangling auth.
   */
  @Override public boolean hasDanglingAuth() {
    return readLastAuth() != null;
  }

  /**
   * Reads the raw entry outside readLastAuth's try block, so it returns the bill id even for BILL
   * entries or blank ids.
   */
  @Override public IdPair getDanglingAuthBillId() {
    AuthorizationInfo info = lastAuthKey.get();
    return info == null ? null : info.getBillId();
  }

  @Override public void writeLastAuth(long amountToReportOnAutoVoid, IdPair billId, PaymentType paymentType,
      List<IdPair> tendersIds, boolean isPartialPayment) {
    AndroidMainThreadEnforcer.checkMainThread();

    Voidable lastAuth = readLastAuth();
    // billId must be non-null here; an entry for the same client id is replaced without being
    // voided, e.g. when the amount for one bill is written again.
    if (lastAuth != null && !Objects.equal(billId.client_id, lastAuth.billId.client_id)) {
      // Void the previous dangling auth before it gets overwritten.
      voidLastAuth(CancelBillRequest.CancelBillType.CANCEL_BILL_OTHER, "Overwriting last auth");
    }

    // Passing -1 as the amount makes a later void report no amount.
    lastAuthKey.set(new AuthorizationInfo(amountToReportOnAutoVoid, billId, paymentType, tendersIds, isPartialPayment));
  }

  @Override public void onFailedAuth(IdPair billId) {
    AndroidMainThreadEnforcer.checkMainThread();

    Voidable lastAuth = readLastAuth();
    if (lastAuth != null && !Objects.equal(billId.client_id, lastAuth.billId.client_id)) {
      // Void the previous dangling auth before it gets overwritten.
      voidLastAuth(CancelBillRequest.CancelBillType.CANCEL_BILL_OTHER, "Overwriting last auth");
    }

    // The payment type still comes from the previous entry, but the partial flag and tender ids are
    // kept only for the same bill. With no previous entry the defaults are BILL2, not partial, and no tenders.
    boolean sameBill = lastAuth != null && Objects.equal(billId.client_id, lastAuth.billId.client_id);
    // Example: previous CARD entry for bill A, failure reported for bill B; A is voided first,
    // then B is stored as CARD with no tenders and not partial.
    PaymentType paymentType = lastAuth == null ? PaymentType.BILL2 : lastAuth.authorizationInfo.type;
    boolean isPartialPayment = sameBill ? lastAuth.authorizationInfo.isPartialPayment : false;
    List<IdPair> tenderIds = sameBill ? lastAuth.authorizationInfo.tenderIds : Collections.emptyList();

    // Amount -1 means the Voidable's amountToReport is null, so voidLastAuth returns null for this
    // entry.
    lastAuthKey.set(new AuthorizationInfo(-1, billId, paymentType, tenderIds, isPartialPayment));
  }

  @Override public void clearLastAuth() {
    // Unlike the writers, this has no main-thread check.
    lastAuthKey.set(null);
  }

  /**
   * Returns null when nothing is readable or the stored amount was -1; otherwise the Money built
   * from the stored amount.
   */
  @Override public Money voidLastAuth(CancelBillRequest.CancelBillType cancelReason, String reason) {
    AndroidMainThreadEnforcer.checkMainThread();

    Voidable voidable = readLastAuth();
    if (voidable == null) {
      ohSnapLogger.log(OhSnapLogger.EventType.AUTO_VOID, "nothing to do");
      return null;
    }

    // The logs are written before the task is enqueued, so they appear even if doVoidAuth throws.
    String logMessage = String.format("voiding %s", voidable);
    ohSnapLogger.log(OhSnapLogger.EventType.AUTO_VOID, logMessage);
    paymentAccuracyLogger.logVoidLastAuth(cancelReason, reason, voidable.billId, voidable.amountToReport,
        Objects.getHumanClassName(voidable));
    transactionLedgerManager.logVoidDanglingAuthorization(voidable.billId.client_id, reason);

    // Only CANCEL_BILL_OTHER, which the overwrite paths in writeLastAuth and onFailedAuth use,
    // raises a remote warning.
    if (cancelReason == CancelBillRequest.CancelBillType.CANCEL_BILL_OTHER) {
      RemoteLog.w(new RuntimeException(logMessage));
    }

    // If this throws, as a partial payment with no tender ids does, clearLastAuth is skipped and
    // the entry stays stored.
    voidable.voidAuth(cancelReason);

    // Cleared only after the task is enqueued, so a later call reads null and does not enqueue the
    // same void twice.
    clearLastAuth();
    return voidable.getAmountToReport();
  }

  @Override public String toString() {
    Voidable voidable = readLastAuth();
    return getClass().getSimpleName() + '{'
        + (voidable != null ? voidable.toString() : "")
        + "}";
  }

  /**
   * The stored form of a dangling auth; readLastAuth rebuilds a Voidable from it on every read.
   */
  public static class AuthorizationInfo {
    @Deprecated private final String value = null;
    /**
     * The value -1 marks an entry with no amount to report.
     */
    public final long amountToReportOnAutoVoid;
    private final IdPair billId;
    private final PaymentType type;
    private final List<IdPair> tenderIds;
    private final boolean isPartialPayment;

    AuthorizationInfo(long amountToReportOnAutoVoid, IdPair billId, PaymentType type, List<IdPair> tenderIds, boolean isPartialPayment) {
      this.amountToReportOnAutoVoid = amountToReportOnAutoVoid;
      this.billId = billId;
      this.type = type;
      this.tenderIds = tenderIds;
      this.isPartialPayment = isPartialPayment;
    }

    public PaymentType getType() {
      // Entries with no stored type are treated as card payments.
      return type == null ? PaymentType.CARD : type;
    }

    /**
     * When value is non-null, this returns an IdPair holding only that client id.
     */
    public IdPair getBillId() {
      if (value != null) {
        // Legacy entries only hold the client bill id.
        return new IdPair.Builder().client_id(value).build();
      }
      return billId;
    }
  }

  /** Represents the data necessary to attempt to void an authorization. */
  private abstract class Voidable {
    /**
     * Null when the stored amount is -1; otherwise, e.g. 1500 becomes MoneyBuilder.of(1500,
     * currencyCode).
     */
    final Money amountToReport;
    final AuthorizationInfo authorizationInfo;
    final IdPair billId;

    Voidable(AuthorizationInfo authorizationInfo) {
      long amountToReportOnAutoVoid = authorizationInfo.amountToReportOnAutoVoid;
      this.amountToReport = amountToReportOnAutoVoid == -1 ? null : MoneyBuilder.of(amountToReportOnAutoVoid, currencyCode);
      this.authorizationInfo = authorizationInfo;
      // Taken through getBillId, so entries with only a value field still yield a client id for
      // logging and voiding.
      this.billId = authorizationInfo.getBillId();
    }

    /**
     * Final so that every subclass notifies VoidMonitor before its own enqueue step runs.
     */
    final void voidAuth(CancelBillRequest.CancelBillType cancelReason) {
      voidMonitor.onDanglingAuthVoided(billId, cancelReason);
      doVoidAuth(authorizationInfo, cancelReason);
    }

    abstract void doVoidAuth(AuthorizationInfo authorizationInfo, CancelBillRequest.CancelBillType cancelReason);

    @Override public String toString() {
      return Objects.getHumanClassName(this) + "{" + billId.client_id + "}";
    }

    public Money getAmountToReport() {
      return amountToReport;
    }
  }

  private class CardPaymentVoidable extends Voidable {
    CardPaymentVoidable(AuthorizationInfo authorizationInfo) {
      super(authorizationInfo);
    }

    @Override public String toString() {
      return "CardPaymentVoidable: " + billId;
    }

    @Override void doVoidAuth(AuthorizationInfo authorizationInfo, CancelBillRequest.CancelBillType cancelReason) {
      // The card path cancels by client bill id only and also records the enqueue in the
      // transaction ledger.
      Cancel cancel = new Cancel(authorizationInfo.getBillId().client_id, cancelReason);
      tasksProvider.get().add(cancel);
      transactionLedgerManager.logCancelEnqueued(cancel);
    }
  }

  private class BillPaymentVoidable extends Voidable {
    BillPaymentVoidable(AuthorizationInfo authorizationInfo) {
      super(authorizationInfo);
    }

    @Override public String toString() {
      return "BillPaymentVoidable: " + billId.toString();
    }

    @Override void doVoidAuth(AuthorizationInfo authorizationInfo, CancelBillRequest.CancelBillType cancelReason) {
      // The merchant token is read at void time, not when the auth was written.
      String merchantToken = settings.getUserSettings().getToken();
      // A partial payment removes only its own tenders rather than cancelling the whole bill.
      if (authorizationInfo.isPartialPayment) {
        List<IdPair> ids = authorizationInfo.tenderIds;
        if (ids == null || ids.size() == 0) {
          // Without tender ids there is nothing to remove, so this throws out of voidLastAuth
          // before the entry is cleared.
          throw new RuntimeException("Have a partial payment auth with no tenderIds");
        }
        List<RemoveTendersRequest.RemoveTender> tenders = new ArrayList();
        for (IdPair tenderId : ids) {
          tenders.add(new RemoveTendersRequest.RemoveTender.Builder().tender_id_pair(tenderId).build());
        }
        tasksProvider.get().add(
            new RemoveTendersTask(billId, new Merchant.Builder().merchant_token(merchantToken).build(), tenders));
      } else {
        // Only the whole-bill cancel carries cancelReason; the remove-tenders task does not.
        tasksProvider.get().add(new CancelBill(billId, cancelReason, merchantToken));

      }
    }
  }
}
