/*
 * Stand-in for the card SDK's native bridge (com.alnolix.mpos.sdk.jni.NativeHelper over the native
 * EMV library, which is not to be had). It plays the two things behind that library: the card
 * reader (connected through the audio jack or a selected Bluetooth/USB device, of the types the
 * app set; it reads the card held to it) and the payment gateway at the endpoint the SDK was
 * initialized with (GatewayStandIn). Every answer is worked out from the request, the reader's
 * state and the gateway's records; answers come back on the main thread, as the native
 * library's do.
 */
package com.alnolix.mpos.sdk.jni;

import android.os.Handler;
import android.os.Looper;

import com.alnolix.mpos.sdk.callbacks.CheckDeviceSetupCallback;
import com.alnolix.mpos.sdk.callbacks.CheckFirmwareUpdateCallback;
import com.alnolix.mpos.sdk.callbacks.DeviceSetupCallback;
import com.alnolix.mpos.sdk.callbacks.EmailReceiptCallback;
import com.alnolix.mpos.sdk.callbacks.GetPendingTransactionsCallback;
import com.alnolix.mpos.sdk.callbacks.LoginCallback;
import com.alnolix.mpos.sdk.callbacks.LogoffCallback;
import com.alnolix.mpos.sdk.callbacks.PingCallback;
import com.alnolix.mpos.sdk.callbacks.ReversePendingTransactionCallback;
import com.alnolix.mpos.sdk.callbacks.TransactionCallback;
import com.alnolix.mpos.sdk.callbacks.UpdateFirmwareCallback;
import com.alnolix.mpos.sdk.callbacks.UpdateTransactionCallback;
import com.alnolix.mpos.sdk.constants.FirmwareUpdateAction;
import com.alnolix.mpos.sdk.constants.TransactionResponseCode;
import com.alnolix.mpos.sdk.constants.TransactionStatus;
import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.Card;
import com.alnolix.mpos.sdk.data.FirmwareInfo;
import com.alnolix.mpos.sdk.data.UserProfile;
import com.alnolix.mpos.sdk.response.TransactionResponse;
import com.alnolix.mpos.sdk.utils.NativeDelegateImpl;
import com.alnolix.mpos.sdk.utils.URLConnectionImpl;
import com.roam.roamreaderunifiedapi.constants.CommunicationType;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.data.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NativeHelper {
    private static final int FIRMWARE_SIZE = 4096;

    private enum Source { READER, KEYED, CASH, ORIGINAL }

    private static String endpoint;
    private static NativeDelegateImpl nativeDelegate;
    private static URLConnectionImpl connectionSettings;
    private static boolean logging;
    private static String sessionUser;
    private static DeviceType readerType;
    private static String readerId;
    private static String readerFirmware = "1.0";
    private static String cardOnReader = "4111111111111111";
    private static final Set<String> readersSetUp = new HashSet<String>();
    private static final List<String> pendingReferences = new ArrayList<String>();

    private NativeHelper() {
    }

    // ---- SDK life cycle

    public static void setNativeDelegate(NativeDelegateImpl delegate) {
        nativeDelegate = delegate;
    }

    public static void initializeRoam(String sdkKey, String sdkEndpoint, String terminalId) {
        endpoint = sdkEndpoint;
    }

    public static void setMCMRequestDelegate(URLConnectionImpl delegate) {
        connectionSettings = delegate;
    }

    public static void setLogging(boolean enable) {
        logging = enable;
    }

    public static void release() {
        endpoint = null;
        sessionUser = null;
        disconnectDevice();
    }

    public static void ping(final PingCallback callback) {
        final int code = reach() == null ? 4901 : 0;
        post(new Runnable() {
            public void run() {
                callback.done(code);
            }
        });
    }

    /** The gateway the SDK points at, or null when nothing serves there. */
    private static GatewayStandIn reach() {
        return GatewayStandIn.at(endpoint);
    }

    /** 0 when the gateway is reached and a user is logged in; else 4981, 4901 or 4995. */
    private static int sessionCode() {
        if (endpoint == null) {
            return 4981;
        }
        if (reach() == null) {
            return 4901;
        }
        return sessionUser == null ? 4995 : 0;
    }

    // ---- user

    public static void login(final String userName, String password, final LoginCallback callback) {
        GatewayStandIn gateway = reach();
        final int code = endpoint == null ? 4981 : gateway == null ? 4901 : gateway.login(userName, password);
        sessionUser = code == 0 ? userName : null;
        final UserProfile profile = code == 0 ? new UserProfile(userName, gateway.emailOf(userName)) : null;
        post(new Runnable() {
            public void run() {
                callback.done(code, profile);
            }
        });
    }

    public static void logOff(final LogoffCallback callback) {
        final int code = sessionCode();
        if (code == 0) {
            sessionUser = null;
        }
        post(new Runnable() {
            public void run() {
                callback.done(code);
            }
        });
    }

    public static void updateTransaction(String transactionId, String customerEmail, String invoiceId,
                                         Boolean isCompleted, Boolean displayNotesAndInvoice,
                                         final UpdateTransactionCallback callback) {
        int code = sessionCode();
        GatewayStandIn.Transaction transaction = code == 0 ? reach().getTransaction(transactionId) : null;
        if (code == 0 && transaction == null) {
            code = transactionId.isEmpty() ? 4967 : 2400;
        }
        if (transaction != null) {
            if (customerEmail != null) {
                transaction.customerEmail = customerEmail;
            }
            if (invoiceId != null) {
                transaction.invoiceId = invoiceId;
            }
            transaction.completed = Boolean.TRUE.equals(isCompleted);
            transaction.displayNotesAndInvoice = Boolean.TRUE.equals(displayNotesAndInvoice);
        }
        final int result = code;
        post(new Runnable() {
            public void run() {
                callback.done(result);
            }
        });
    }

    public static void sendEmailReceipt(String email, String transactionId, final EmailReceiptCallback callback) {
        int code = sessionCode();
        GatewayStandIn.Transaction transaction = code == 0 ? reach().getTransaction(transactionId) : null;
        if (code == 0 && transaction == null) {
            code = 2400;
        }
        if (transaction != null) {
            String to = email != null ? email
                    : transaction.customerEmail != null ? transaction.customerEmail : reach().emailOf(sessionUser);
            if (to == null) {
                code = 2100;
            } else {
                transaction.receiptsSentTo.add(to);
            }
        }
        final int result = code;
        post(new Runnable() {
            public void run() {
                callback.done(result);
            }
        });
    }

    // ---- card reader

    public static void connectDevice(List<DeviceType> types, Device selected) {
        if (selected == null || selected.getConnectionType() == CommunicationType.AudioJack) {
            readerId = CommunicationType.AudioJack.name();
        } else {
            readerId = selected.getIdentifier();
        }
        readerType = types.get(0);
    }

    public static DeviceType connectedDeviceType() {
        return readerType;
    }

    public static void disconnectDevice() {
        readerType = null;
        readerId = null;
    }

    /** 0 with a logged-in user and a connected reader; else the session's code or 6001. */
    private static int readerCode() {
        int code = sessionCode();
        return code != 0 ? code : readerType == null ? 6001 : 0;
    }

    public static void checkDeviceSetup(final CheckDeviceSetupCallback callback) {
        final int code = readerCode();
        final Boolean required = code == 0 ? !readersSetUp.contains(readerId) : null;
        post(new Runnable() {
            public void run() {
                callback.done(code, required);
            }
        });
    }

    public static void setupDevice(final DeviceSetupCallback callback) {
        final int code = readerCode();
        if (code == 0) {
            readersSetUp.add(readerId);
        }
        post(new Runnable() {
            public void run() {
                callback.done(code);
            }
        });
    }

    public static void checkFirmwareUpdate(final CheckFirmwareUpdateCallback callback) {
        final int code = readerCode();
        final String latest = code == 0 ? reach().latestFirmware() : null;
        final FirmwareUpdateAction action = latest == null ? null
                : latest.equals(readerFirmware) ? FirmwareUpdateAction.No : FirmwareUpdateAction.Required;
        post(new Runnable() {
            public void run() {
                callback.done(code, action, latest == null ? null : new FirmwareInfo(latest, FIRMWARE_SIZE));
            }
        });
    }

    /** Downloads the gateway's latest firmware into the firmwares folder, then loads it on the reader. */
    public static void updateFirmware(final UpdateFirmwareCallback callback) {
        int code = readerCode();
        if (code == 0 && (readerType == DeviceType.G4x || readerType == DeviceType.RP350x)) {
            code = 4917;
        }
        final String latest = code == 0 ? reach().latestFirmware() : null;
        if (latest != null) {
            File file = new File(nativeDelegate.getFirmwareFolder(), readerType.name() + "-" + latest + ".bin");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[FIRMWARE_SIZE]);
                readerFirmware = latest;
            } catch (IOException e) {
                code = 4918;
            }
        }
        final int result = code;
        post(new Runnable() {
            public void run() {
                if (result == 0) {
                    callback.downloadProgress((long) FIRMWARE_SIZE, (long) FIRMWARE_SIZE);
                    callback.updateProgress(1, 1);
                }
                callback.done(result);
            }
        });
    }

    // ---- transactions

    public static void processAuthTransactionWithCardReader(Object request, TransactionCallback callback) {
        process(request, Source.READER, callback);
    }

    public static void processCashRefundTransaction(Object request, TransactionCallback callback) {
        process(request, Source.CASH, callback);
    }

    public static void processCashTransaction(Object request, TransactionCallback callback) {
        process(request, Source.CASH, callback);
    }

    public static void processCreditAuthAdjustTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processCreditAuthCompleteTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processCreditAuthCompleteVoidTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processCreditAuthVoidTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processCreditBalanceInquiryWithCardReader(Object request, TransactionCallback callback) {
        process(request, Source.READER, callback);
    }

    public static void processCreditForceTransactionWithCardReader(Object request, TransactionCallback callback) {
        process(request, Source.READER, callback);
    }

    public static void processCreditReauthTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processCreditRefundTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processCreditRefundWithCardReader(Object request, TransactionCallback callback) {
        process(request, Source.READER, callback);
    }

    public static void processCreditResaleTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processCreditSaleAdjustTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processCreditSaleTransactionWithCardReader(Object request, TransactionCallback callback) {
        process(request, Source.READER, callback);
    }

    public static void processCreditVoidTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processDebitBalanceInquiryWithCardReader(Object request, TransactionCallback callback) {
        process(request, Source.READER, callback);
    }

    public static void processDebitRefundWithCardReader(Object request, TransactionCallback callback) {
        process(request, Source.READER, callback);
    }

    public static void processDebitSaleTransactionWithCardReader(Object request, TransactionCallback callback) {
        process(request, Source.READER, callback);
    }

    public static void processDebitVoidTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processKeyedCreditAuthTransaction(Object request, TransactionCallback callback) {
        process(request, Source.KEYED, callback);
    }

    public static void processKeyedCreditForceTransaction(Object request, TransactionCallback callback) {
        process(request, Source.KEYED, callback);
    }

    public static void processKeyedTokenEnrollment(Object request, TransactionCallback callback) {
        process(request, Source.KEYED, callback);
    }

    public static void processKeyedTransaction(Object request, TransactionCallback callback) {
        process(request, Source.KEYED, callback);
    }

    public static void processKeyedTransactionWithCardReader(Object request, TransactionCallback callback) {
        process(request, Source.READER, callback);
    }

    public static void processTokenEnrollmentWithCardReader(Object request, TransactionCallback callback) {
        process(request, Source.READER, callback);
    }

    public static void processTokenSaleTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    public static void processVoidTransaction(Object request, TransactionCallback callback) {
        process(request, Source.ORIGINAL, callback);
    }

    private static Object read(Object request, String getter) {
        try {
            return request.getClass().getMethod(getter).invoke(request);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static boolean has(Object request, String getter) {
        try {
            request.getClass().getMethod(getter);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * Checks the session (and the reader when the card is read), takes the card from the reader,
     * the request or the original transaction, sums the amount, and has the gateway approve it.
     */
    private static void process(Object request, Source source, final TransactionCallback callback) {
        int code = source == Source.READER ? readerCode() : sessionCode();
        TransactionType type = (TransactionType) read(request, "getType");
        Amount amount = (Amount) read(request, "getAmount");
        String clerkId = (String) read(request, "getClerkId");
        String original = (String) read(request, "getOriginalSaleTransactionId");
        GatewayStandIn gateway = reach();
        GatewayStandIn.Transaction originalTransaction =
                code == 0 && original != null ? gateway.getTransaction(original) : null;
        if (code == 0 && has(request, "getAmount") && (amount == null || amount.getTotal() <= 0)) {
            code = 4990;
        } else if (code == 0 && original != null && originalTransaction == null) {
            code = 2400;
        }
        String card = null;
        if (source == Source.READER) {
            card = cardOnReader;
        } else if (source == Source.KEYED) {
            Card keyed = (Card) read(request, "getCard");
            card = keyed == null ? null : keyed.getNumber();
            if (code == 0 && card == null) {
                code = 4991;
            }
        } else if (originalTransaction != null) {
            card = originalTransaction.cardNumber;
        }
        finish(code, gateway, type, amount, clerkId, card, originalTransaction, source == Source.READER, callback);
    }

    private static void finish(final int code, GatewayStandIn gateway, final TransactionType type, final Amount amount,
                               String clerkId, String card, GatewayStandIn.Transaction original,
                               final boolean cardRead, final TransactionCallback callback) {
        TransactionResponse response = null;
        if (code == 0) {
            int total = amount == null ? 0 : amount.getTotal();
            GatewayStandIn.Transaction approved = gateway.approve(type, total, clerkId, card,
                    original == null ? null : original.id);
            if (original != null && type == TransactionType.Unknown) {
                original.status = TransactionStatus.Voided;
            }
            response = new TransactionResponse(type, TransactionResponseCode.Approved, approved.id, amount, total,
                    clerkId, card == null ? null : "************" + card.substring(card.length() - 4));
        }
        final TransactionResponse result = response;
        post(new Runnable() {
            public void run() {
                if (code == 0 && cardRead) {
                    callback.updateProgress(1000, null);
                    callback.updateProgress(1001, null);
                }
                if (code == 0) {
                    callback.updateProgress(1402, null);
                }
                callback.done(code, result);
            }
        });
    }

    public static boolean hasPendingTransactions() {
        return !pendingReferences.isEmpty();
    }

    public static void reverseAllPendingTransactions(int maxCount, final ReversePendingTransactionCallback callback) {
        int code = sessionCode();
        for (int i = 0; code == 0 && i < maxCount && !pendingReferences.isEmpty(); i++) {
            pendingReferences.remove(0);
        }
        final int result = code;
        post(new Runnable() {
            public void run() {
                callback.done(result);
            }
        });
    }

    public static void abortTransaction() {
    }

    public static String getReferenceForTransactionWithPendingSignature() {
        return null;
    }

    public static void signatureCapturedElseWhere(String reference) {
        pendingReferences.remove(reference);
    }

    public static void ignorePendingTransaction(String reference) {
        pendingReferences.remove(reference);
    }

    public static void ignorePendingReversalsBeforeNextTransaction() {
    }

    public static void getPendingTransactions(final GetPendingTransactionsCallback callback) {
        final List<String> references = new ArrayList<String>(pendingReferences);
        post(new Runnable() {
            public void run() {
                callback.done(0, references);
            }
        });
    }

    // ---- secure card entry

    /**
     * The gateway's card entry page for the amount: a form whose pay button hands the page's
     * amount and currency field ids, the token of the typed card and the page's key reference to
     * the app's "Android" bridge.
     */
    public static void getSecureCardEntryPage(String client, TransactionType type, String source, Integer total,
                                              String note, String locale,
                                              final GetSecureCardEntryPageCallback callback) {
        final int code = total == null || total <= 0 ? 4990 : sessionCode();
        final String form = code != 0 ? null : securePage(reach().newSecurePage(total), type, total, locale);
        post(new Runnable() {
            public void run() {
                callback.done(form, code);
            }
        });
    }

    private static String securePage(String keyRefId, TransactionType type, int total, String locale) {
        return "<html lang=\"" + locale + "\"><body><form id=\"" + keyRefId + "\">"
                + "<p>" + type + "</p>"
                + "<input id=\"AmountId\" readonly value=\"" + total / 100 + "." + String.format("%02d", total % 100) + "\"/>"
                + "<input id=\"CurrencyCodeId\" type=\"hidden\"/>"
                + "<input id=\"CardNumber\"/><input id=\"IdToken\" type=\"hidden\"/>"
                + "<button type=\"button\" onclick=\"Android.chargeNow('AmountId','CurrencyCodeId',"
                + "document.getElementById('IdToken').value,'" + keyRefId + "')\">Pay</button>"
                + "</form></body></html>";
    }

    public static void processSecureCardEntryTransaction(Object request, String amountId, String currencyCodeId,
                                                         String idToken, TransactionCallback callback) {
        processSecureCardEntry(request, idToken, callback);
    }

    public static void processSecureCardEntryCreditSaleTransaction(Object request, String amountId,
                                                                   String currencyCodeId, String idToken,
                                                                   TransactionCallback callback) {
        processSecureCardEntry(request, idToken, callback);
    }

    public static void processSecureCardEntryCreditRefundTransaction(Object request, String amountId,
                                                                     String currencyCodeId, String idToken,
                                                                     TransactionCallback callback) {
        processSecureCardEntry(request, idToken, callback);
    }

    private static void processSecureCardEntry(Object request, String idToken, TransactionCallback callback) {
        int code = sessionCode();
        String card = code == 0 ? reach().redeemToken(idToken) : null;
        Amount amount = (Amount) read(request, "getAmount");
        if (code == 0 && card == null) {
            code = 4991;
        } else if (code == 0 && (amount == null || amount.getTotal() <= 0)) {
            code = 4990;
        }
        finish(code, reach(), (TransactionType) read(request, "getType"), amount, null, card, null, false,
                callback);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
