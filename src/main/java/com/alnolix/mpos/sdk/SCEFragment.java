/*
 * Runs the secure card entry flow in a WebView. It fetches an HTML form through
 * NativeHelper.getSecureCardEntryPage for the request's type and amount, loads it, and exposes a
 * JavaScript bridge named "Android". Page script calls chargeNow on that bridge to start a
 * payment. chargeNow registers the host's TransactionCallback under the page's key reference, then
 * passes the request with the page-supplied amount id, currency code and token to the NativeHelper
 * processing call that matches the request type. Page-loaded, progress, key reference and
 * abortability state are saved across recreation. When the fragment detaches for any reason other
 * than a rotation, the transaction is ended.
 */
package com.alnolix.mpos.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alnolix.mpos.sdk.callbacks.TransactionCallback;
import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.jni.GetSecureCardEntryPageCallback;
import com.alnolix.mpos.sdk.jni.NativeHelper;
import com.alnolix.mpos.sdk.request.SCECreditRefundTransactionRequest;
import com.alnolix.mpos.sdk.request.SCECreditSaleTransactionRequest;
import com.alnolix.mpos.sdk.request.SCETransactionRequest;

import java.util.Locale;

/**
 * SCEFragment loads an Ingenico Secure Card Entry Web Page in a WebView, display the web page until
 * an amount is transferred from the web page to the WebView. Then SCEFragment calls
 * NativeHelper.processSecureCardEntryTransaction()
 */
public class SCEFragment extends Fragment {


    /**
     * Progress overlay shown in place of the WebView while the page is fetched or loading, or
     * while a payment is processing; showProgress and hideProgress swap the visibility of the two.
     */
    private TextView progressText;

    private View progressView;
    private WebView webView;

    /**
     * At most one of these three is expected to be non-null; which one it is decides the
     * WebAppInterface constructor, and so the NativeHelper call that chargeNow makes.
     */
    private SCETransactionRequest transactionRequest;

    private SCECreditSaleTransactionRequest creditSaleRequest;

    private SCECreditRefundTransactionRequest creditRefundRequest;

    /**
     * Filled by loadRequest; amount must be non-null before the page is fetched.
     */
    private Amount amount;

    private TransactionType transactionType;

    /**
     * Only a credit sale request supplies a locale, so it stays null for the other two types and
     * an empty string is sent instead.
     */
    private Locale locale;

    /**
     * recreatedOnOrientationChange is what page script reads through shouldRestoreState.
     * destroyedOnOrientationChange is computed in onSaveInstanceState and decides in onDetach
     * whether leaving ends the transaction.
     */
    private boolean recreatedOnOrientationChange;
    private boolean destroyedOnOrientationChange;

    /**
     * Key reference the page passes to chargeNow; the host callback is registered under it, and it
     * is saved so onStart can register the callback again after recreation.
     */
    private String keyRefId;

    /**
     * Set when onPageFinished runs and cleared on a load error; when it is true after recreation,
     * onCreateView skips fetching the page again.
     */
    boolean pageLoaded;

    /**
     * Mirror of the overlay state, kept so it can be saved and re-shown after recreation.
     */
    private boolean progressShown;

    private String progressMessage;

    /**
     * Becomes true once chargeNow starts a payment; from then on onDetach aborts the transaction
     * instead of reporting a done code.
     */
    private boolean transactionCanBeAborted;

    /**
     * Host activity, set in onAttach and cleared in onDetach, so code that can run after detach
     * must check it for null.
     */
    TransactionCallback callback;

    @SuppressWarnings("unused")
    public static SCEFragment newInstance(SCETransactionRequest transactionRequest) {
        SCEFragment fragment = new SCEFragment();
        if(transactionRequest == null){
            throw new IllegalArgumentException("Transaction request cannot be null");
        }
        Bundle args = new Bundle();
        args.putParcelable("ARGKEY_SCE_TRANSACTION_REQUEST", transactionRequest);

        fragment.setArguments(args);
        return fragment;
    }


    public static SCEFragment newInstance(SCECreditSaleTransactionRequest transactionRequest) {
        SCEFragment fragment = new SCEFragment();
        if(transactionRequest == null){
            throw new IllegalArgumentException("Transaction request cannot be null");
        }
        Bundle args = new Bundle();
        args.putParcelable("ARGKEY_SCE_CREDIT_SALE_TRANSACTION_REQUEST", transactionRequest);

        fragment.setArguments(args);
        return fragment;
    }


    public static SCEFragment newInstance(SCECreditRefundTransactionRequest transactionRequest) {
        SCEFragment fragment = new SCEFragment();
        if(transactionRequest == null){
            throw new IllegalArgumentException("Transaction request cannot be null");
        }
        Bundle args = new Bundle();
        args.putParcelable("ARGKEY_SCE_CREDIT_REFUND_TRANSACTION_REQUEST", transactionRequest);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Copies amount and type from whichever request type it is given. Null input is ignored, which
     * lets the restore path call it for all three saved requests and keep the values from
     * whichever was present. The instanceof checks are independent rather than chained with
     * else-if.
     */
    private void loadRequest(Object request){
        if(request != null){
            if(request instanceof SCETransactionRequest) {
                SCETransactionRequest sceTransactionRequest = ((SCETransactionRequest) request);
                this.amount = sceTransactionRequest.getAmount();
                this.transactionType = sceTransactionRequest.getType();
            }
            if(request instanceof SCECreditSaleTransactionRequest) {
                SCECreditSaleTransactionRequest sceTransactionRequest = ((SCECreditSaleTransactionRequest) request);
                this.amount = sceTransactionRequest.getAmount();
                this.transactionType = sceTransactionRequest.getType();
                this.locale = sceTransactionRequest.getLocale();
            }
            if(request instanceof SCECreditRefundTransactionRequest) {
                SCECreditRefundTransactionRequest sceTransactionRequest = ((SCECreditRefundTransactionRequest) request);
                this.amount = sceTransactionRequest.getAmount();
                this.transactionType = sceTransactionRequest.getType();
            }
        }


    }

    /**
     * <p>Sets up the WebView and, unless the page is already loaded, requests the secure card
     * entry page for the transaction request passed as an argument.</p>
     * <p>Accept a TransactionRequest object as an argument</p>
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Written by onSaveInstanceState from the orientation bit of the configuration change.
            recreatedOnOrientationChange = savedInstanceState.getBoolean("SAVEKEY_RECREATED_ON_ORIENTATION_CHANGE");
        }

        View v = inflater.inflate(R.layout.fragment_sce, container, false);

        progressView = v.findViewById(R.id.sce_progress_view);
        progressText = (TextView) v.findViewById(R.id.tv_progress_msg);

        webView = (WebView) v.findViewById(R.id.wv_secure_card_entry);
        // On first creation the request comes from the arguments. A Bundle with none of the keys
        // leaves amount null, and the check further down then throws.
        if (savedInstanceState == null) {
            if (getArguments().containsKey("ARGKEY_SCE_TRANSACTION_REQUEST")) {
                transactionRequest = getArguments().getParcelable("ARGKEY_SCE_TRANSACTION_REQUEST");
                loadRequest(transactionRequest);
            }else if(getArguments().containsKey("ARGKEY_SCE_CREDIT_SALE_TRANSACTION_REQUEST")){
                creditSaleRequest = getArguments().getParcelable("ARGKEY_SCE_CREDIT_SALE_TRANSACTION_REQUEST");
                loadRequest(creditSaleRequest);
            }else if(getArguments().containsKey("ARGKEY_SCE_CREDIT_REFUND_TRANSACTION_REQUEST")){
                creditRefundRequest = getArguments().getParcelable("ARGKEY_SCE_CREDIT_REFUND_TRANSACTION_REQUEST");
                loadRequest(creditRefundRequest);
            }

        } else {
            // On recreation the WebView's history and this fragment's fields come back from the
            // saved Bundle, so the page and the overlay can resume without another fetch.
            webView.restoreState(savedInstanceState);

            transactionRequest = savedInstanceState.getParcelable("SAVEKEY_SCE_TRANSACTION_REQUEST");
            loadRequest(transactionRequest);

            creditSaleRequest = savedInstanceState.getParcelable("SAVEKEY_SCE_CREDIT_SALE_TRANSACTION_REQUEST");
            loadRequest(creditSaleRequest);

            creditRefundRequest = savedInstanceState.getParcelable("SAVEKEY_SCE_CREDIT_REFUND_TRANSACTION_REQUEST");
            loadRequest(creditRefundRequest);

            keyRefId = savedInstanceState.getString("SAVEKEY_SCE_KEY_REF_ID");
            pageLoaded = savedInstanceState.getBoolean("SAVEKEY_IS_PAGE_LOADED");
            progressShown = savedInstanceState.getBoolean("SAVEKEY_IS_PROGRESS_SHOWN");
            progressMessage = savedInstanceState.getString("SAVEKEY_PROGRESS_MESSAGE");
            transactionCanBeAborted = savedInstanceState.getBoolean("SAVEKEY_TRANSACTION_CAN_BE_ABORTED");
        }


        // Local copies used only to choose which bridge constructor to call below.
        final SCETransactionRequest request = transactionRequest;
        final SCECreditSaleTransactionRequest saleRequest = creditSaleRequest;
        final SCECreditRefundTransactionRequest refundRequest = creditRefundRequest;

        // Configure the WebView
        WebSettings settings = webView.getSettings();

        // Enable JavaScript
        settings.setJavaScriptEnabled(true);

        // Enable DOM storage
        settings.setDomStorageEnabled(true);

        // Use cached resources when available, otherwise load from the network
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Use a WebViewClient that shows progress while the web page loads
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("SecureCardEntry", "onPageStarted");
                // getResources throws when the fragment is not attached, so the loading message is
                // shown only while it is added.
                if (isAdded()) {
                    showProgress(getResources().getString(R.string.progress_loading_secure_web_page));
                }

                // callback is null after detach, so the progress code is reported only while a
                // host is present.
                if (callback != null) {
                    callback.updateProgress(1406, null);
                }

            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reveals the WebView once loading is done; pageLoaded prevents the page from
                // being fetched again on recreation.
                hideProgress();
                pageLoaded = true;
                Log.d("SecureCardEntry", "onPageFinished");
            }

            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideProgress();
                // Clearing pageLoaded makes a recreated fragment fetch the page again instead of
                // relying on the restored WebView state.
                pageLoaded = false;
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load navigations itself rather than handing
                // them to another app.
                return false;
            }
        });

        // Use a WebChromeClient to override web browser features like onCreateWindow()
        // and onJsAlert().
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
                // Windows opened by the page get a separate WebView, which is handed to the engine
                // through the WebViewTransport carried in resultMsg; sendToTarget completes the
                // handoff.
                final WebView popupWebView = new WebView(getActivity());

                popupWebView.setWebViewClient(new WebViewClient() {
                    // Navigations inside the popup are never loaded: returning true cancels them,
                    // and the URL and page title are shown in an alert instead. Either button
                    // closes the alert.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Popup Dialog");
                        builder.setMessage(url + "|" + view.getTitle());
                        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        return true;
                    }
                });

                final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(popupWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Alerts are confirmed immediately, and returning true suppresses the default
                // alert dialog, so page script continues without any user action.
                result.confirm();
                return true;
            }

            @Override
            public final boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
                // Returning false leaves prompts to the WebView's default handling.
                return false;
            }
        });

        // Attach the JavaScript Interface to WebView with an identifier "Android" that the
        // Javascript environment can refer to this Interface, to call its methods.

        if (request != null ) {
            // Only one bridge is attached, chosen in the same order as the argument keys; if no
            // request is set, no bridge exists.
            webView.addJavascriptInterface(new WebAppInterface(request), "Android");
        }
        else if (saleRequest != null ) {
            webView.addJavascriptInterface(new WebAppInterface(saleRequest), "Android");
        }
        else if (refundRequest != null ) {
            webView.addJavascriptInterface(new WebAppInterface(refundRequest), "Android");
        }

        // The page is fetched whenever it was never loaded, including after a recreation that
        // happened before onPageFinished ran. Otherwise only the saved overlay state is restored.
        if (! pageLoaded) {
            if (amount == null) {
                throw new IllegalArgumentException("Amount cannot be null");
            }

            showProgress(getString(R.string.progress_fetching_secure_web_page));

            // callback is non-null here because onAttach, which sets it or throws, runs before
            // onCreateView.
            callback.updateProgress(1405, null);

            // Requests the form with the transaction type, the amount's total and the locale
            // string, or an empty string when no locale is set; the form arrives asynchronously in
            // done.
            NativeHelper.getSecureCardEntryPage("Android", transactionType, "SecureCardEntry", amount.getTotal(), "Note", locale != null ?locale.toString() : "", new GetSecureCardEntryPageCallback() {



                @Override
                public void done(final String form, Integer code) {
                    // On code 0 the form HTML is loaded with a base URL under the configured
                    // endpoint, so relative asset links in the form resolve there. Any other code
                    // is passed straight to the host as the result.
                    if (code == 0) {
                        String url = Ingenico.getInstance().endpoint + "/wsapi/Assets/";
                        webView.loadDataWithBaseURL(url, form, "text/html", "utf-8", "");
                    } else if ( callback != null) {
                        callback.done(code, null);
                    }
                }
            });
        } else if (progressShown) {
            showProgress(progressMessage);
        } else {hideProgress();}
        return v;
    }

    //<editor-fold desc="Fragment Lifecycle" defaultstate="collapsed">

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // getChangingConfigurations returns a bitmask, and masking it with CONFIG_ORIENTATION
        // yields that bit only when orientation is among the changing settings. A rotation that
        // also changes screen size keeps the bit and gives true; with no configuration change in
        // progress the mask is 0 and the result is false.
        destroyedOnOrientationChange = (android.content.pm.ActivityInfo.CONFIG_ORIENTATION == (getActivity().getChangingConfigurations() & android.content.pm.ActivityInfo.CONFIG_ORIENTATION));

        // Stored under the recreated key, so the next instance reads it into
        // recreatedOnOrientationChange for shouldRestoreState.
        outState.putBoolean("SAVEKEY_RECREATED_ON_ORIENTATION_CHANGE", destroyedOnOrientationChange);


        outState.putParcelable("SAVEKEY_SCE_TRANSACTION_REQUEST", transactionRequest);
        outState.putParcelable("SAVEKEY_SCE_CREDIT_SALE_TRANSACTION_REQUEST", creditSaleRequest);
        outState.putParcelable("SAVEKEY_SCE_CREDIT_REFUND_TRANSACTION_REQUEST", creditRefundRequest);

        outState.putString("SAVEKEY_SCE_KEY_REF_ID", keyRefId);
        outState.putBoolean("SAVEKEY_IS_PAGE_LOADED", pageLoaded);

        outState.putBoolean("SAVEKEY_IS_PROGRESS_SHOWN", progressShown);
        outState.putString("SAVEKEY_PROGRESS_MESSAGE", progressMessage);

        outState.putBoolean("SAVEKEY_TRANSACTION_CAN_BE_ABORTED", transactionCanBeAborted);

        // Lets the next instance rebuild the WebView's page history through restoreState.
        webView.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a stop or a recreation, the current host is registered again under the same key so
        // that the payment response reaches it.
        if (keyRefId != null) {
            Ingenico.getInstance().payment().registerCallback(keyRefId, callback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TransactionCallback; any other context fails at attach time.
        if (context instanceof TransactionCallback) {
            callback = (TransactionCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();

        Log.wtf("SecureCardEntry","onDetach::mDestroyedOnOrientationChange::" + destroyedOnOrientationChange);
        // Leaving for any reason other than a rotation ends the flow. Once chargeNow has started a
        // payment it is aborted; otherwise the host receives done with code 4945 and no data.
        if (! destroyedOnOrientationChange) {
            if (transactionCanBeAborted) {
                Ingenico.getInstance().payment().abortTransaction();
            } else {callback.done(4945, null);}
        }

        // Cleared so the detached host is no longer referenced; the page callbacks above check for
        // null before using it.
        callback = null;
    }
    //</editor-fold>

    //<editor-fold desc="Utility methods">
    private void showProgress(final String msg) {
        // State is recorded before the UI change, so onSaveInstanceState captures it even when no
        // activity is attached. The view update is posted to the UI thread because this method is
        // also reached from the bridge, whose methods run off the UI thread. A null msg shows a
        // default text.
        progressShown = true;
        progressMessage = msg;

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressText.setText(msg == null ? "Please Wait..." : msg);
                    progressView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }


    final void hideProgress() {
        // The saved progressMessage is left as it is, but it is only shown again after recreation
        // if progressShown becomes true.
        progressShown = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(View.INVISIBLE);
                    webView.setVisibility(View.VISIBLE);
                }
            });
        }

    }
    //</editor-fold>

    //<editor-fold desc="Javascript Interface">
    /**
     * Provides Javascript Interface to WebView to the Javascript environment.
     */
    public class WebAppInterface {
        /**
         * Each constructor keeps its own request. The two flags tell chargeNow which processing
         * call to make; a plain SCETransactionRequest leaves both flags false and falls to the
         * default branch.
         */
        WebAppInterface(SCECreditRefundTransactionRequest request){
            this.creditRefundRequest = request;
            this.isCreditRefund = true;
        }
        WebAppInterface(SCECreditSaleTransactionRequest request){
            this.creditSaleRequest = request;
            this.isCreditSale = true;
        }

        WebAppInterface(SCETransactionRequest request){
            this.transactionRequest = request;
        }

        /**
         * Called from the web page to show a toast; does nothing.
         */
        @JavascriptInterface
        public void showToast(String toast) {

        }

        /**
         * Called from the Javascript Interface to the WebView indicating that an amount has been provided
         * and this activity should process a transaction based on that amount and the IdToken provided
         * as an argument to this service.
         */
        @JavascriptInterface
        public void chargeNow(String AmountId, String CurrencyCodeId, String IdToken, String keyRefId) {

            Log.d("SecureCardEntry","Enter ChargeNow");
            // Set first, so that if the fragment detaches from this point on, onDetach aborts the
            // transaction instead of reporting code 4945.
            transactionCanBeAborted = true;

            // Stored on the fragment rather than the bridge, so it is saved and used by onStart to
            // register the callback again.
            SCEFragment.this.keyRefId = keyRefId;

            showProgress(getString(R.string.progress_processing_secure_card_payment));

            // The callback is registered under keyRefId before the transaction is sent, so a
            // response under that key can be routed to the host.
            Ingenico.getInstance().payment().registerCallback(SCEFragment.this.keyRefId, callback);

            Log.d("SecureCardEntry","Registered for SCE response");
            // Each branch passes its request, together with the amount id, currency code and token
            // from the page, to the matching NativeHelper call; payment.new creates a
            // ProcessTransactionCallback bound to the shared payment object.
            if (this.isCreditSale){

                Log.d("SecureCardEntry","Entered credit sale");
                Log.d("SecureCardEntry","Amount Total in request::"+this.creditSaleRequest.getAmount().getTotal());
                Payment payment = Ingenico.getInstance().payment();
                NativeHelper.processSecureCardEntryCreditSaleTransaction(this.creditSaleRequest, AmountId, CurrencyCodeId, IdToken,
                payment.new ProcessTransactionCallback());
            }
            else if (this.isCreditRefund){
                Log.d("SecureCardEntry","Entered credit refund");
                Log.d("SecureCardEntry","Amount Total in request::"+this.creditRefundRequest.getAmount().getTotal());
                Payment payment = Ingenico.getInstance().payment();
                NativeHelper.processSecureCardEntryCreditRefundTransaction(this.creditRefundRequest, AmountId, CurrencyCodeId, IdToken,
                payment.new ProcessTransactionCallback());
            }
            else {
                Log.d("SecureCardEntry","Entered sale");
                Log.d("SecureCardEntry","Amount Total in request::"+this.transactionRequest.getAmount().getTotal());
                Payment payment = Ingenico.getInstance().payment();
                NativeHelper.processSecureCardEntryTransaction(this.transactionRequest, AmountId, CurrencyCodeId, IdToken,
                payment.new ProcessTransactionCallback());
            }
        }

        @JavascriptInterface
        public boolean shouldRestoreState() {
            Log.d("SecureCardEntry","shouldRestoreState::"+recreatedOnOrientationChange);
            // Page script reads this through the bridge to learn whether the fragment was
            // recreated by a rotation.
            return recreatedOnOrientationChange;
        }

        /**
         * Both flags default to false and are set only by the constructors.
         */
        private boolean isCreditSale = false;

        private boolean isCreditRefund = false;

        SCECreditSaleTransactionRequest creditSaleRequest;

        SCECreditRefundTransactionRequest creditRefundRequest;

        SCETransactionRequest transactionRequest;

    }
    //</editor-fold>

}
