package com.squareup.activity;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import io.reactivex.Observable;
import kotlin.Unit;

/**
 * Base of the cards the activity applet shows over a bill; {@link Runner} is what such a card asks
 * of the flow that opened it (the applet's {@code BillHistoryRunner}, the customer history flows).
 */
public abstract class AbstractActivityCardPresenter {

  public interface Runner {
    /** The bill the card shows. */
    BillHistory getBill();

    /** The tender chosen on that bill, or null when none is chosen. */
    TenderHistory getTender();

    Observable<Unit> onBillIdChanged();

    Observable<Unit> onTransactionsHistoryChanged();

    String getPaymentIdForReceipt();

    void printGiftReceiptForSelectedTender(String tenderId);

    void showStartRefundScreen(String tenderId);

    /** Closes the refund screens, putting the refunded bill in place of the one shown. */
    void closeIssueRefundScreen(BillHistory updatedBill);

    void closeIssueRefundScreen();

    void showIssueReceiptScreen(String tenderId);

    void closeIssueReceiptScreen();

    /** Leaves the receipt and refund screens, which describe the bill shown before. */
    void goBackBecauseBillIdChanged();

    void goBack();

    void showSelectBuyerLanguageScreen();
  }
}
