package com.squareup.ui.activity;

import com.squareup.activity.CurrentBill;
import com.squareup.activity.TransactionsHistory;
import com.squareup.ui.main.RegisterTreeKey;

import javax.inject.Inject;

import shadow.flow.Flow;

/**
 * Opens the refund flow for the bill that CurrentBill currently points to.
 */
public class ActivityIssueRefundStarter {
    private final Flow flow;
    private final CurrentBill currentBill;
    private final TransactionsHistory transactionsHistory;

    @Inject ActivityIssueRefundStarter(Flow flow, CurrentBill currentBill,
            TransactionsHistory transactionsHistory) {
        this.flow = flow;
        this.currentBill = currentBill;
        this.transactionsHistory = transactionsHistory;
    }

    /**
     * Start {@link IssueRefundScopeRunner} with the bill history corresponding to
     * the currently loaded {@link CurrentBill}, passing along the given {@link RegisterTreeKey}.
     */
    public void showFirstIssueRefundScreen(RegisterTreeKey afterRefundKey, String refundableBillTenderId) {
        showStartRefundScreen(afterRefundKey, refundableBillTenderId, true);
    }

    /**
     * Start {@link IssueRefundScopeRunner} with the bill history corresponding to
     * the currently loaded {@link CurrentBill}, passing along the given {@link RegisterTreeKey}.
     */
    public void showStartRefundScreen(RegisterTreeKey afterRefundKey) {
        // No tender ID is passed, so the flow starts without a preselected tender.
        showStartRefundScreen(afterRefundKey, null, false);
    }

    /**
     * The showRefundTenderHint flag is passed through to the refund flow.
     */
    private void showStartRefundScreen(RegisterTreeKey afterRefundKey, String refundableBillTenderId,
            boolean showRefundTenderHint) {
        // Looks up the bill by the current ID, so CurrentBill must be set and loaded in the
        // history before this is called.
        IssueRefundScopeRunner.startIssueRefundFlow(transactionsHistory.getBill(currentBill.getId()),
                refundableBillTenderId, afterRefundKey, flow, showRefundTenderHint);
    }
}
