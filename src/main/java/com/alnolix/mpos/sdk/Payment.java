package com.alnolix.mpos.sdk;

import android.util.Log;

import com.alnolix.mpos.sdk.callbacks.ApplicationSelectionCallback;
import com.alnolix.mpos.sdk.callbacks.GetPendingTransactionsCallback;
import com.alnolix.mpos.sdk.callbacks.ReversePendingTransactionCallback;
import com.alnolix.mpos.sdk.callbacks.TransactionCallback;
import com.alnolix.mpos.sdk.jni.NativeHelper;
import com.alnolix.mpos.sdk.request.CashRefundTransactionRequest;
import com.alnolix.mpos.sdk.request.CashSaleTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditAuthAdjustTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditAuthCompleteTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditAuthCompleteVoidTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditAuthTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditAuthVoidTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditBalanceInquiryTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditCardRefundTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditForceSaleTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditReauthTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditRefundTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditResaleTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditSaleAdjustTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditSaleTransactionRequest;
import com.alnolix.mpos.sdk.request.CreditSaleVoidTransactionRequest;
import com.alnolix.mpos.sdk.request.DebitBalanceInquiryTransactionRequest;
import com.alnolix.mpos.sdk.request.DebitCardRefundTransactionRequest;
import com.alnolix.mpos.sdk.request.DebitSaleTransactionRequest;
import com.alnolix.mpos.sdk.request.DebitSaleVoidTransactionRequest;
import com.alnolix.mpos.sdk.request.KeyedCardSaleTransactionRequest;
import com.alnolix.mpos.sdk.request.KeyedCardSaleTransactionWithCardReaderRequest;
import com.alnolix.mpos.sdk.request.KeyedCreditAuthTransactionRequest;
import com.alnolix.mpos.sdk.request.KeyedCreditForceSaleTransactionRequest;
import com.alnolix.mpos.sdk.request.KeyedTokenEnrollmentTransactionRequest;
import com.alnolix.mpos.sdk.request.TokenEnrollmentTransactionRequest;
import com.alnolix.mpos.sdk.request.TokenSaleTransactionRequest;
import com.alnolix.mpos.sdk.request.VoidTransactionRequest;
import com.alnolix.mpos.sdk.response.TransactionResponse;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class which processes payment transactions.
 */
public class Payment {
    /**
     * This is the reference of the most recently registered callback. A dispatcher made after it
     * keeps this value as its own, and it stays null until registerCallback is first called.
     */
    private String reference;
    /**
     * This maps a transaction reference to the client callback waiting for it. An entry is removed
     * as soon as its done has been delivered.
     */
    private final Map<String, TransactionCallback> callbacks = new HashMap<String, TransactionCallback>();
    /**
     * This holds responses that arrived before any callback was registered for their reference,
     * keyed the same way as callbacks. Each value is a map with the response code and the
     * response.
     */
    private final Map<String,Object> savedResponses=new HashMap<String,Object>();

    /**
     * Processes a cash payment transaction.
     *
     * @param cashTransactionRequest A ${@link CashSaleTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCashTransaction(CashSaleTransactionRequest cashTransactionRequest, TransactionCallback transactionCallback){
        // Like the other process methods, this passes the request and callback straight to
        // NativeHelper. All progress and the final response arrive through transactionCallback.
        NativeHelper.processCashTransaction(cashTransactionRequest,transactionCallback);
    }

    /**
     * Completes a _Pre-Authorization_ transaction on a credit card.
     * @param creditAuthCompleteTransactionRequest A ${@link CreditAuthCompleteTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditAuthCompleteTransaction(CreditAuthCompleteTransactionRequest creditAuthCompleteTransactionRequest, TransactionCallback transactionCallback){
        NativeHelper.processCreditAuthCompleteTransaction(creditAuthCompleteTransactionRequest,transactionCallback);
    }

    /**
     * Adjusts a Sale transaction on a credit card.
     * @param creditSaleAdjustTransactionRequest A ${@link CreditSaleAdjustTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditSaleAdjustTransaction(CreditSaleAdjustTransactionRequest creditSaleAdjustTransactionRequest, TransactionCallback transactionCallback){
        NativeHelper.processCreditSaleAdjustTransaction(creditSaleAdjustTransactionRequest,transactionCallback);
    }

    /**
     * Adjusts a _Pre-Authorization_ transaction on a credit card.
     * @param creditAuthAdjustTransactionRequest A ${@link CreditAuthAdjustTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditAuthAdjustTransaction(CreditAuthAdjustTransactionRequest creditAuthAdjustTransactionRequest, TransactionCallback transactionCallback){
        NativeHelper.processCreditAuthAdjustTransaction(creditAuthAdjustTransactionRequest,transactionCallback);
    }

    /**
     * Processes a credit payment transaction with a connected payment card reader.
     *
     * @param creditSaleTransactionRequest A ${@link CreditSaleTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditSaleTransactionWithCardReader(CreditSaleTransactionRequest creditSaleTransactionRequest, TransactionCallback transactionCallback){
        NativeHelper.processCreditSaleTransactionWithCardReader(creditSaleTransactionRequest, transactionCallback);
    }

    /**
     * Processes a debit payment transaction with a connected payment card reader.
     *
     * @param debitSaleTransactionRequest A ${@link DebitSaleTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processDebitSaleTransactionWithCardReader(DebitSaleTransactionRequest debitSaleTransactionRequest, TransactionCallback transactionCallback){
        NativeHelper.processDebitSaleTransactionWithCardReader(debitSaleTransactionRequest, transactionCallback);
    }

    /**
     * Processes a credit authorization ("_Pre-Authorization_" or _Authorization Hold") transaction with a connected payment card reader.
     *
     * @param creditAuthTransactionRequest A ${@link CreditAuthTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditAuthTransactionWithCardReader(CreditAuthTransactionRequest creditAuthTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processAuthTransactionWithCardReader(creditAuthTransactionRequest,transactionCallback);
    }

    /**
     * Processes a credit keyed transaction
     *
     * @param keyedCreditAuthTransactionRequest A ${@link KeyedCreditAuthTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processKeyedCreditAuthTransaction(KeyedCreditAuthTransactionRequest keyedCreditAuthTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processKeyedCreditAuthTransaction(keyedCreditAuthTransactionRequest,transactionCallback);
    }

    /**
     * Processes a EMV keyed transaction
     *
     * @param keyedCardSaleTransactionRequest A ${@link KeyedCardSaleTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processKeyedTransaction(KeyedCardSaleTransactionRequest keyedCardSaleTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processKeyedTransaction(keyedCardSaleTransactionRequest,transactionCallback);
    }

    /**
     * Processes a EMV keyed transaction
     *
     * @param keyCardSaleTransactionWithCardReaderRequest A ${@link KeyedCardSaleTransactionWithCardReaderRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processKeyedTransactionWithCardReader(KeyedCardSaleTransactionWithCardReaderRequest keyCardSaleTransactionWithCardReaderRequest, TransactionCallback transactionCallback){
        NativeHelper.processKeyedTransactionWithCardReader(keyCardSaleTransactionWithCardReaderRequest,transactionCallback);
    }

    /**
     * Credit Refund
     * @param creditRefundTransactionRequest A ${@link CreditRefundTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditRefundTransaction(CreditRefundTransactionRequest creditRefundTransactionRequest,
                                               TransactionCallback transactionCallback){
        NativeHelper.processCreditRefundTransaction(creditRefundTransactionRequest, transactionCallback);
    }

    /**
     * Cash Refund
     * @param cashRefundTransactionRequest A ${@link CashRefundTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCashRefundTransaction(CashRefundTransactionRequest cashRefundTransactionRequest,
                                             TransactionCallback transactionCallback){
        NativeHelper.processCashRefundTransaction(cashRefundTransactionRequest, transactionCallback);
    }

    /**
     * Void of a transaction
     * @param voidTransactionRequest A ${@link VoidTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processVoidTransaction(VoidTransactionRequest voidTransactionRequest,
                                             TransactionCallback transactionCallback){
        NativeHelper.processVoidTransaction(voidTransactionRequest, transactionCallback);
    }

    /**
     * Processes a balance inquiry on a credit card that is passed in through a payment card reader.
     *
     * @param creditBalanceInquiryTransactionRequest A ${@link CreditBalanceInquiryTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditBalanceInquiryWithCardReader(CreditBalanceInquiryTransactionRequest creditBalanceInquiryTransactionRequest, TransactionCallback transactionCallback){
        NativeHelper.processCreditBalanceInquiryWithCardReader(creditBalanceInquiryTransactionRequest,transactionCallback);
    }

    /**
     * Processes a balance inquiry on a debit card that is passed in through a payment card reader.
     *
     * @param debitBalanceInquiryTransactionRequest A ${@link DebitBalanceInquiryTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processDebitBalanceInquiryWithCardReader(DebitBalanceInquiryTransactionRequest debitBalanceInquiryTransactionRequest, TransactionCallback transactionCallback){
        NativeHelper.processDebitBalanceInquiryWithCardReader(debitBalanceInquiryTransactionRequest,transactionCallback);
    }

    /**
     * Process a _Force Sale_ transaction with a connected payment card reader.
     *
     * @param creditForceSaleTransactionRequest A ${@link CreditForceSaleTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditForceSaleTransactionWithCardReader(CreditForceSaleTransactionRequest creditForceSaleTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processCreditForceTransactionWithCardReader(creditForceSaleTransactionRequest,transactionCallback);
    }

    /**
     * Process a keyed _Force Sale_ transaction.
     *
     * @param keyedCreditForceSaleTransactionRequest A ${@link KeyedCreditForceSaleTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processKeyedCreditForceSaleTransaction(KeyedCreditForceSaleTransactionRequest keyedCreditForceSaleTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processKeyedCreditForceTransaction(keyedCreditForceSaleTransactionRequest,transactionCallback);
    }

    /**
     * Voids a _Pre-Authorization_ transaction on a credit card.
     * @param creditRefundTransactionRequest A ${@link CreditAuthVoidTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     * @deprecated This method has been replaced by {@link #processVoidTransaction(VoidTransactionRequest, TransactionCallback)}
     */
    @Deprecated
    public void processCreditAuthVoidTransaction(CreditAuthVoidTransactionRequest creditRefundTransactionRequest,TransactionCallback transactionCallback){
        // This is kept for existing callers only. New code should build a VoidTransactionRequest
        // and call processVoidTransaction.
        NativeHelper.processCreditAuthVoidTransaction(creditRefundTransactionRequest,transactionCallback);
    }

    /**
     * Voids a captured _Pre-Auth Complete_ transaction on a credit card
     * @param creditAuthCompleteVoidTransactionRequest A ${@link CreditAuthCompleteVoidTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     * @deprecated This method has been replaced by {@link #processVoidTransaction(VoidTransactionRequest, TransactionCallback)}
     */
    @Deprecated
    public void processCreditAuthCompleteVoidTransaction(CreditAuthCompleteVoidTransactionRequest creditAuthCompleteVoidTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processCreditAuthCompleteVoidTransaction(creditAuthCompleteVoidTransactionRequest,transactionCallback);
    }

    /**
     * Voids a _Credit Sale_ on a credit card.
     * @param creditSaleVoidTransactionRequest A ${@link CreditSaleVoidTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     * @deprecated This method has been replaced by {@link #processVoidTransaction(VoidTransactionRequest, TransactionCallback)}
     */
    @Deprecated
    public void processCreditVoidTransaction(CreditSaleVoidTransactionRequest creditSaleVoidTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processCreditVoidTransaction(creditSaleVoidTransactionRequest,transactionCallback);
    }

    /**
     * Voids a _Debit Sale_ on a debit card.
     * @param debitSaleVoidTransactionRequest A ${@link DebitSaleVoidTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     * @deprecated This method has been replaced by {@link #processVoidTransaction(VoidTransactionRequest, TransactionCallback)}
     */
    @Deprecated
    public void processDebitVoidTransaction(DebitSaleVoidTransactionRequest debitSaleVoidTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processDebitVoidTransaction(debitSaleVoidTransactionRequest,transactionCallback);
    }

    /**
     * Processes a credit refund transaction with a connected payment card reader.
     *
     * @param creditCardRefundTransactionRequest A ${@link CreditCardRefundTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditRefundWithCardReader(CreditCardRefundTransactionRequest creditCardRefundTransactionRequest, TransactionCallback transactionCallback){
        NativeHelper.processCreditRefundWithCardReader(creditCardRefundTransactionRequest, transactionCallback);
    }

    /**
     * Processes a debit refund transaction with a connected payment card reader.
     *
     * @param debitCardRefundTransactionRequest A ${@link DebitCardRefundTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processDebitRefundWithCardReader(DebitCardRefundTransactionRequest debitCardRefundTransactionRequest, TransactionCallback transactionCallback){
        NativeHelper.processDebitRefundWithCardReader(debitCardRefundTransactionRequest, transactionCallback);
    }

    /**
     * Processes a token enrollment with a connected payment card reader.
     *
     * @param tokenEnrollmentTransactionRequest A ${@link TokenEnrollmentTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processTokenEnrollmentWithCardReader(TokenEnrollmentTransactionRequest tokenEnrollmentTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processTokenEnrollmentWithCardReader(tokenEnrollmentTransactionRequest,transactionCallback);
    }

    /**
     * Processes a keyed token enrollment.
     *
     * @param keyedTokenEnrollmentTransactionRequest A ${@link KeyedTokenEnrollmentTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processKeyedTokenEnrollment(KeyedTokenEnrollmentTransactionRequest keyedTokenEnrollmentTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processKeyedTokenEnrollment(keyedTokenEnrollmentTransactionRequest,transactionCallback);
    }

    /**
     * Determines if there are pending transactions in the transaction queue.
     * @return boolean
     */
    public boolean hasPendingTransactions(){
        return NativeHelper.hasPendingTransactions();
    }

    /**
     * Sends up to 10 reversals for pending transactions.
     * @param reversePendingTransactionCallback A ${@link ReversePendingTransactionCallback} which will return the reversal response.
     */
    public void reverseAllPendingTransactions(ReversePendingTransactionCallback reversePendingTransactionCallback){
        // The overload without a limit caps one call at 10 reversals. Remaining pending
        // transactions need a further call.
        reverseAllPendingTransactions(10,reversePendingTransactionCallback);
    }

    /**
     * Sends reversals for pending transactions. The number of reversals depend on the limit sent.
     * @param maxCount A number representing the maximum number of reversals to perform.
     * @param reversePendingTransactionCallback A ${@link ReversePendingTransactionCallback} which will return the reversal response.
     */
    public void reverseAllPendingTransactions(int maxCount,ReversePendingTransactionCallback reversePendingTransactionCallback){
        // maxCount is passed unchanged. This class applies no check to zero or negative values.
        NativeHelper.reverseAllPendingTransactions(maxCount,reversePendingTransactionCallback);
    }

    /**
     * Aborts the current running transaction.
     */
    public void abortTransaction(){
        // This acts on whatever transaction is currently running and takes no reference, so it
        // cannot target a particular transaction.
        NativeHelper.abortTransaction();
    }

    /**
     * Gets the reference for a transaction that is expecting a signature.
     * @return returns the transaction reference
     */
    public String getReferenceForTransactionWithPendingSignature(){
        return NativeHelper.getReferenceForTransactionWithPendingSignature();
    }

    /**
     * Reports that the signature for the given transaction was captured elsewhere.
     * @param reference Is the reference for a transaction involving signature.
     */
    public void signatureCapturedElseWhere(String reference){
        // The reference is expected to be the one returned by
        // getReferenceForTransactionWithPendingSignature.
        NativeHelper.signatureCapturedElseWhere(reference);
    }

    /**
     * Calling this method will result in the iSDK ignoring this pending transaction (be it a pending signature or pending reversal). Not recommended unless for troubleshooting purposes.
     * @param reference is the reference key associated with the transaction.
     */
    public void ignorePendingTransaction(String reference){
        // The reference can name either a pending signature or a pending reversal. Once ignored,
        // the SDK no longer treats that transaction as pending.
        NativeHelper.ignorePendingTransaction(reference);
    }

    /**
     * Retrieves the list of transactions still pending from the SDK.
     * @param getPendingTransactionsCallback A ${@link GetPendingTransactionsCallback} which will return the array of pending transactions,
     *                                       with their respective references elucidated.
     */
    public void getPendingTransactions(GetPendingTransactionsCallback getPendingTransactionsCallback){
        NativeHelper.getPendingTransactions(getPendingTransactionsCallback);
    }

    /**
     * Calling this method will result in the iSDK ignoring all reversal pending transactions before the next transaction when it is started in other words reversals are not blocking for payment.
     */
    public void ignorePendingReversalsBeforeNextTransaction(){
        // This affects only the next transaction that is started. Pending reversals stay queued,
        // but they do not block that payment.
        NativeHelper.ignorePendingReversalsBeforeNextTransaction();
    }

    /**
     * Processes a token sale transaction.
     *
     * @param tokenSaleTransactionRequest A ${@link TokenSaleTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processTokenSaleTransaction(TokenSaleTransactionRequest tokenSaleTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processTokenSaleTransaction(tokenSaleTransactionRequest,transactionCallback);
    }

    /**
     * Processes a credit resale transaction.
     * @param creditResaleTransactionRequest A ${@link CreditResaleTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditResaleTransaction(CreditResaleTransactionRequest creditResaleTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processCreditResaleTransaction(creditResaleTransactionRequest,transactionCallback);
    }

    /**
     * Processes a credit Re-Auth transaction.
     *
     * @param creditReauthTransactionRequest A ${@link CreditReauthTransactionRequest} object with values needed for the transaction.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    public void processCreditReauthTransaction(CreditReauthTransactionRequest creditReauthTransactionRequest,TransactionCallback transactionCallback){
        NativeHelper.processCreditReauthTransaction(creditReauthTransactionRequest,transactionCallback);
    }

    /**
     * Registers a callback for the given reference. A response saved earlier for that reference is posted to it right away.
     * @param reference A reference for the desired transaction that has been saved.
     * @param transactionCallback A ${@link TransactionCallback} for posting status updates and the response.
     */
    final void registerCallback(String reference,TransactionCallback transactionCallback)
    {
        // This reference is kept outside any lock and is taken by each ProcessTransactionCallback
        // made after it, so registering reference B after A leaves A's outstanding events with A.
        this.reference = reference;
        synchronized (callbacks) {
            Log.i("SecureCardEntry", "Saving callback");

            // Putting the callback in before checking savedResponses means a response that arrives
            // after this point goes straight to it through the dispatcher instead of being parked.
            // A duplicate reference replaces the earlier callback.
            callbacks.put(reference, transactionCallback);
        }

        // Check if a saved response is waiting for retrieval
        if (savedResponses.containsKey(reference)) {
            Log.i("SecureCardEntry", "Saved response found");

            Log.i("SecureCardEntry", "Posting saved response");

            // Inside this block, a parked response is handed to the just-registered callback and
            // both entries are removed. Each saved response therefore reaches exactly one callback
            // and is then dropped. The locks are taken in the same order as in done, callbacks first.
            synchronized(callbacks)
            {
                // Call the callback and return the transaction response code through
                // the transaction callback
                HashMap<String, Object> responseMap = (HashMap<String, Object>)savedResponses.get(reference);
                // The callback is read again under the lock, not trusted from the put above. done
                // is invoked while both locks are held, so the client callback runs inside them.
                synchronized (savedResponses) {
                    // This unboxes nothing. A null response code saved by the dispatcher is passed
                    // through to the callback as null.
                    callbacks.get(reference).done((Integer) (responseMap.get("PAYMENT_RESPONSE_CODE")),
                            (TransactionResponse) (responseMap.get("PAYMENT_RESPONSE")));
                    // Remove callback
                    callbacks.remove(reference);
                }

                // Remove saved response
                savedResponses.remove(reference);
            }
        } else {
            // No response has been saved
            Log.i("SecureCardEntry", "No saved response found");
        }
    }


    /**
     * Routes native transaction events to whichever callback is registered under the reference
     * that was registered last when this dispatcher was made, so a later registerCallback with a
     * new reference does not take this dispatcher's events.
     */
    final class ProcessTransactionCallback implements TransactionCallback
    {
        private final String reference = Payment.this.reference;

        /**
         * Progress messages are only forwarded, never saved. Any sent while no callback is
         * registered for its reference are logged and dropped.
         */
        @Override
        public final void updateProgress(Integer progress,String text)
        {
            // Check if the callback exists
            if (callbacks.size() > 0 && callbacks.containsKey(reference)) {
                Log.i("SecureCardEntry", "Callback found");
                (callbacks.get(reference)).updateProgress(progress, text);
            } else {
                Log.i("SecureCardEntry", "No callback available to post progress message");
            }
        }

        /**
         * A response is delivered at most once. Either a registered callback receives it and is
         * removed, or it is parked in savedResponses until registerCallback is called with the
         * same reference.
         */
        @Override
        public final void done(Integer responseCode,TransactionResponse transactionResponse)
        {
            // The check, the delivery and the removal all run under the callbacks lock. Without
            // it, a registerCallback running at the same time could put a callback in right after
            // the check, and the response would be saved as well as missing the new callback.
            synchronized (callbacks) {
                // Check if the callback exists
                if (callbacks.size() > 0 && callbacks.containsKey(reference)) {

                    Log.i("SecureCardEntry", "Callback found");
                    // Call the callback and return the transaction response code through
                    // the transaction callback
                    (callbacks.get(reference)).done(responseCode, transactionResponse);
                    // Remove callback
                    callbacks.remove(reference);


                } else {
                    Log.i("SecureCardEntry", "No callback available to post response");

                    Log.i("SecureCardEntry", "Saving transaction response");
                    // The map stores the response code and the response object as one entry, so
                    // registerCallback can replay both later. A second response for the same
                    // reference replaces the first one that has not been collected.
                    synchronized (savedResponses) {
                        // Save callback response for later retrieval
                        HashMap<String, Object> responseMap = new HashMap<String, Object>();
                        // registerCallback reads back these two key strings and casts them to
                        // Integer and TransactionResponse, so the keys and value types must stay
                        // in step on both sides.
                        responseMap.put("PAYMENT_RESPONSE_CODE", responseCode);
                        responseMap.put("PAYMENT_RESPONSE", transactionResponse);
                        savedResponses.put(reference, responseMap);
                    }
                }
            }
        }

        /**
         * Application selection requests reaching this dispatcher are ignored, so no selection is
         * made through it.
         */
        @Override
        public final void applicationSelection(List<ApplicationIdentifier> list, ApplicationSelectionCallback applicationSelectionCallback)
        {
        }
    }

}
