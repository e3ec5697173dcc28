/*
 * Wraps SCEFragment in a dialog so a secure card entry page can be shown over the host screen.
 * Each newInstance overload stores its request in the argument Bundle under a key specific to the
 * request type. onCreateView reads back whichever key is present and adds an SCEFragment built
 * from that same request into the layout's R.id.sce_dialog container. onCreate applies a
 * title-less theme through changeStyle, and the layout comes from inflateLayout; both are
 * protected, so a subclass can swap them as long as its layout keeps the sce_dialog container.
 */
package com.alnolix.mpos.sdk;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alnolix.mpos.sdk.request.SCECreditRefundTransactionRequest;
import com.alnolix.mpos.sdk.request.SCECreditSaleTransactionRequest;
import com.alnolix.mpos.sdk.request.SCETransactionRequest;

/**
 * Dialog that hosts an SCEFragment for the secure card entry transaction request it was
 * created with.
 */
public class SCEDialogFragment extends DialogFragment {


    /**
     * Request read back from the arguments in onCreateView; for arguments built by newInstance,
     * only the field matching the key that overload wrote is set.
     */
    private SCETransactionRequest transactionRequest;

    private SCECreditSaleTransactionRequest creditSaleRequest;

    private SCECreditRefundTransactionRequest creditRefundRequest;


    /**
     * Rejects a null request up front, so onCreateView can rely on the arguments holding a request
     * under one of the three keys.
     */
    public static SCEDialogFragment newInstance(SCETransactionRequest transactionRequest) {
        SCEDialogFragment dialogFragment = new SCEDialogFragment();
        if(transactionRequest == null){
            throw new IllegalArgumentException("Transaction request cannot be null");
        }
        Bundle args = new Bundle();
        // onCreateView checks for this exact key string, so the two places must change together.
        args.putParcelable("ARGKEY_SCE_TRANSACTION_REQUEST", transactionRequest);

        dialogFragment.setArguments(args);
        return dialogFragment;
    }



    public static SCEDialogFragment newInstance(SCECreditSaleTransactionRequest transactionRequest) {
        SCEDialogFragment dialogFragment = new SCEDialogFragment();
        if(transactionRequest == null){
            throw new IllegalArgumentException("Transaction request cannot be null");
        }
        Bundle args = new Bundle();
        args.putParcelable("ARGKEY_SCE_CREDIT_SALE_TRANSACTION_REQUEST", transactionRequest);

        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public static SCEDialogFragment newInstance(SCECreditRefundTransactionRequest transactionRequest) {
        SCEDialogFragment dialogFragment = new SCEDialogFragment();
        if(transactionRequest == null){
            throw new IllegalArgumentException("Transaction request cannot be null");
        }
        Bundle args = new Bundle();
        args.putParcelable("ARGKEY_SCE_CREDIT_REFUND_TRANSACTION_REQUEST", transactionRequest);

        dialogFragment.setArguments(args);
        return dialogFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle only takes effect if it is called before onCreateDialog builds the dialog,
        // which is why the style is applied here.
        super.onCreate(savedInstanceState);
        changeStyle();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Inflates the Dialog's main fragment's view, placing the SCEFragment in it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflateLayout(inflater, container);

        FragmentManager fragmentManager = getChildFragmentManager();

        // The child fragment is only added on first creation; when restored from a saved state
        // the fragment manager brings it back by itself.

        SCEFragment fragment = null;
        if (savedInstanceState == null) {

            // Create new SCEFragment
            if (view.findViewById(R.id.sce_dialog) == null) {
                // Guards against a subclass whose inflateLayout returns a layout without the
                // container that the child fragment is placed in.
                throw new IllegalArgumentException("Layout must include com.alnolix.mpos.sdk.R.layout.dialog_fragment_sce");
            }
            // Keys are tested in the order generic, credit sale, credit refund; each overload
            // writes a single key, so exactly one branch matches for arguments built by
            // newInstance.
            if (getArguments().containsKey("ARGKEY_SCE_TRANSACTION_REQUEST")) {
                transactionRequest = getArguments().getParcelable("ARGKEY_SCE_TRANSACTION_REQUEST");
                fragment = SCEFragment.newInstance(transactionRequest);
            } else if(getArguments().containsKey("ARGKEY_SCE_CREDIT_SALE_TRANSACTION_REQUEST")){
                creditSaleRequest = getArguments().getParcelable("ARGKEY_SCE_CREDIT_SALE_TRANSACTION_REQUEST");
                fragment = SCEFragment.newInstance(creditSaleRequest);
            }else if(getArguments().containsKey("ARGKEY_SCE_CREDIT_REFUND_TRANSACTION_REQUEST")){
                creditRefundRequest = getArguments().getParcelable("ARGKEY_SCE_CREDIT_REFUND_TRANSACTION_REQUEST");
                fragment = SCEFragment.newInstance(creditRefundRequest);
            }else{
                // Reached when the arguments hold none of the three keys, for example when the
                // dialog was built with its public constructor instead of newInstance.
                throw new IllegalArgumentException("Transaction request cannot be null");
            }

            if(fragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // replace rather than add, so the container holds only this one SCEFragment.
                ft.replace(R.id.sce_dialog, fragment);
                ft.commit();
            }
        }

        return view;

    }

    /**
     * Override point for a custom layout; whatever it returns must contain a view with id
     * sce_dialog, or onCreateView throws.
     */
    protected View inflateLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_sce, container, false);
    }

    protected void changeStyle() {
        // STYLE_NO_TITLE removes the dialog's title bar, and the theme argument sets its
        // appearance.
        setStyle(STYLE_NO_TITLE, R.style.sce_dialog_theme);
    }

}
