/*
 * Non-persistent dialog screen, used as one shared instance, that tells the merchant the session
 * has expired. Its Factory reads a Runner and an app name formatter from the context's component,
 * then builds a non-cancelable alert whose only button calls Runner.dismissed. dismissed drops any
 * payment in progress and logs out. It then either reports the cancelled API transaction or shows
 * the login screen.
 */
package com.squareup.ui.main;

import android.app.Dialog;
import android.content.Context;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.account.LogOutReason;
import com.squareup.api.ApiErrorResult;
import com.squareup.api.ApiTransactionController;
import com.squareup.api.ApiTransactionState;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.loggedout.LoggedOutStarter;
import com.squareup.payment.Transaction;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.AppNameFormatter;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Single;

import javax.inject.Inject;

import shadow.com.squareup.workflow.DialogFactory;

/**
 * Alert dialog telling the merchant that the session has expired.
 * Dismissing it logs out and shows the log in screen.
 */
@DialogScreen(SessionExpiredDialog.Factory.class)
public class SessionExpiredDialog extends InMainActivityScope implements MaybePersistent {
    public static final SessionExpiredDialog INSTANCE = new SessionExpiredDialog();

    /**
     * The constructor is private, so INSTANCE is the only value of this key.
     */
    private SessionExpiredDialog() {
    }

    @Override public boolean isPersistent() {
        return false;
    }

    public static class Runner {
        private final LegacyAuthenticator authenticator;
        private final ApiTransactionController apiTransactionController;
        private final LoggedOutStarter loggedOutStarter;
        @Inject
        Runner(
                LegacyAuthenticator authenticator,
                ApiTransactionController apiTransactionController,
                LoggedOutStarter loggedOutStarter,
                Transaction transaction,
                ApiTransactionState apiTransactionState)
        {
            this.authenticator = authenticator;
            this.apiTransactionController = apiTransactionController;
            this.loggedOutStarter = loggedOutStarter;
            this.transaction = transaction;
            this.apiTransactionState = apiTransactionState;
        }

        private final Transaction transaction;
        private final ApiTransactionState apiTransactionState;

        /**
         * The steps run in a fixed order. First an open payment is cancelled with
         * CANCEL_BILL_OTHER. Next the session is logged out with a SessionExpired reason. Then
         * exactly one follow-up runs.
         */
        void dismissed(Context context) {
            // With no payment there is nothing to cancel, so dropPayment is only called when a
            // payment exists.
            if (transaction.getPayment() != null) {
                transaction.dropPayment(CancelBillRequest.CancelBillType.CANCEL_BILL_OTHER);
            }

            authenticator.logOut(new LogOutReason.SessionExpired("RootFlow"));

            if (apiTransactionState.isApiTransactionRequest()) {
                // The tree key found in the dialog's context is passed along with
                // USER_NOT_LOGGED_IN. For an API request this ends the caller's transaction as
                // cancelled instead of showing the login screen.
                ContainerTreeKey path = ContainerTreeKey.get(context);
                apiTransactionController.handleApiTransactionCanceled(path, ApiErrorResult.USER_NOT_LOGGED_IN);
            } else {
                loggedOutStarter.showLogin(context);
            }
        }
    }

    /**
     * The context the dialog is built with must reach a component that exposes both accessors, or
     * Factory.create cannot get its runner or formatter.
     */
    public interface Component {
        AppNameFormatter getAppNameFormatter();

        Runner getSessionExpiredDialogRunner();
    }

    public static class Factory implements DialogFactory {
        @Override public Single<Dialog> create(Context context) {
            Component component = Components.component(context, Component.class);
            Runner runner = component.getSessionExpiredDialogRunner();
            AppNameFormatter appNameFormatter = component.getAppNameFormatter();

            // setCancelable(false) blocks back-press and outside-touch dismissal, so the user can
            // only close the dialog with OK, which calls runner.dismissed.
            Dialog dialog = new ThemedAlertDialog.Builder(context) //
                    .setTitle(R.string.session_expired_title) //
                    .setMessage(appNameFormatter.getStringWithAppName(R.string.session_expired_message)) //
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        runner.dismissed(context);
                    }) //
                    .setCancelable(false) //
                    .create();

            // The dialog is fully built before Single.just wraps it, so subscribers receive it at
            // once.
            return Single.just(dialog);
        }
    }
}
