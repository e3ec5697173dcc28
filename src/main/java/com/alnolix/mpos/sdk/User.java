package com.alnolix.mpos.sdk;

import com.alnolix.mpos.sdk.callbacks.EmailReceiptCallback;
import com.alnolix.mpos.sdk.callbacks.LoginCallback;
import com.alnolix.mpos.sdk.callbacks.LogoffCallback;
import com.alnolix.mpos.sdk.callbacks.UpdateTransactionCallback;
import com.alnolix.mpos.sdk.jni.NativeHelper;
import com.alnolix.mpos.sdk.utils.InputParameterValidation;

/**
 * The merchant user's session with the gateway: login and logoff, and the changes made to a
 * transaction after it was approved (its invoice and the e-mailed receipt).
 */
public class User {

    /**
     * Opens a session with the gateway. The callback gets 0 and the user's profile, or the
     * gateway's error code.
     */
    public void login(String username, String password, LoginCallback loginCallback) {
        InputParameterValidation.requiresNonNull(username, "Username cannot be null");
        InputParameterValidation.requiresNonNull(password, "Password cannot be null");
        InputParameterValidation.requiresNonNull(loginCallback, "Callback cannot be null");
        NativeHelper.login(username, password, loginCallback);
    }

    /**
     * Closes the session opened by login.
     */
    public void logOff(LogoffCallback logoffCallback) {
        InputParameterValidation.requiresNonNull(logoffCallback, "Callback cannot be null");
        NativeHelper.logOff(logoffCallback);
    }

    /**
     * Updates an approved transaction: the customer's e-mail and the invoice id (null leaves a
     * value as it was), whether it is completed, and whether its note and invoice show on the
     * receipt.
     */
    public void updateTransaction(String transactionId, String customerEmail, String invoiceId, Boolean isCompleted,
                                  Boolean displayNotesAndInvoice, UpdateTransactionCallback updateTransactionCallback) {
        InputParameterValidation.requiresNonNull(transactionId, "Transaction id cannot be null");
        InputParameterValidation.requiresNonNull(updateTransactionCallback, "Callback cannot be null");
        NativeHelper.updateTransaction(transactionId, customerEmail, invoiceId, isCompleted, displayNotesAndInvoice,
                updateTransactionCallback);
    }

    /**
     * E-mails the receipt of a transaction to the given address, or when it is null to the
     * customer's e-mail on the transaction, else to the merchant user's own.
     */
    public void sendEmailReceipt(String email, String transactionId, EmailReceiptCallback emailReceiptCallback) {
        InputParameterValidation.requiresNonNull(transactionId, "Transaction id cannot be null");
        InputParameterValidation.requiresNonNull(emailReceiptCallback, "Callback cannot be null");
        NativeHelper.sendEmailReceipt(email, transactionId, emailReceiptCallback);
    }
}
