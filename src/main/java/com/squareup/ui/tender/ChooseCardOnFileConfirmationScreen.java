/*
 * Shows a confirm dialog that cannot be dismissed without a choice before a customer's card on
 * file is charged. The screen key carries the instrument token and card name through parceling.
 * The factory reads the key from the context, injects a new Presenter and builds the dialog. The
 * message fills a phrase with the formatted total, the customer's display name and the card name.
 * The charge button leaves the dialog, then has the tender completer charge the matching
 * instrument and hands the result to the scope runner.
 */
package com.squareup.ui.tender;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.analytics.Analytics;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.dagger.Components;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.phrase.Phrase;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.widgets.dialog.ThemedAlertDialog;
import dagger.Subcomponent;
import io.reactivex.Single;
import javax.inject.Inject;
import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.Flow;
import shadow.flow.path.Path;

/**
 * Asks the seller to confirm charging the customer's card on file with the amount due; confirming
 * charges it and goes on as the tender's result says, cancelling goes back to the cards.
 */
@DialogScreen(ChooseCardOnFileConfirmationScreen.Factory.class)
public final class ChooseCardOnFileConfirmationScreen extends InTenderScope {
  final String instrumentToken;
  final String cardName;

  public ChooseCardOnFileConfirmationScreen(String instrumentToken, String cardName) {
    this.instrumentToken = instrumentToken;
    this.cardName = cardName;
  }

  /**
   * Writes the token and then the name; CREATOR reads them back in the same order, so the two must
   * change together.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeString(instrumentToken);
    dest.writeString(cardName);
  }

  /**
   * Reads the two strings in the order doWriteToParcel wrote them; a string written as null is
   * read back as null.
   */
  public static final Parcelable.Creator<ChooseCardOnFileConfirmationScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          in -> new ChooseCardOnFileConfirmationScreen(in.readString(), in.readString()));

  @Subcomponent public interface Component {
    void inject(Presenter presenter);
  }

  /**
   * A plain class created once per dialog and filled by field injection from Component rather than
   * through a constructor.
   */
  public static class Presenter {
    @Inject CustomerManagementSettings customerSettings;
    @Inject Transaction transaction;
    @Inject TenderCompleter tenderCompleter;
    @Inject Analytics analytics;
    @Inject AccountStatusSettings settings;
    @Inject TenderScopeRunner tenderScopeRunner;
    @Inject TenderInEdit tenderInEdit;

    /**
     * Each put key must match a placeholder in card_on_file_charge_confirmation_body, because
     * Phrase rejects unknown keys and fails to format when a placeholder is left unfilled.
     */
    CharSequence message(Context context, String cardName) {
      return Phrase.from(context, R.string.card_on_file_charge_confirmation_body)
          .put("amount", tenderScopeRunner.getFormattedTotal())
          .put("customer_name", transaction.getCustomerDisplayNameOrBlank())
          .put("card_name", cardName)
          .format();
    }

    /**
     * Looks up the instrument details for the token on the transaction, charges them through the
     * completer, and passes the completer's result to the scope runner so it can move on.
     */
    void charge(String instrumentToken) {
      tenderScopeRunner.advanceToNextFlow(
          tenderCompleter.chargeCardOnFile(transaction.getInstrumentDetails(instrumentToken)));
    }
  }

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // The dialog's context carries this screen key, so the token and card name come from it
      // rather than from fields on the factory.
      ChooseCardOnFileConfirmationScreen screen = Path.get(context);
      Presenter presenter = new Presenter();
      // Must finish before message() runs below, because message() reads tenderScopeRunner and
      // transaction.
      Components.component(context, Component.class).inject(presenter);
      // setCancelable(false) means the dialog closes only through one of its two buttons.
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.card_on_file_charge_confirmation_title)
          .setMessage(presenter.message(context, screen.cardName))
          .setCancelable(false)
          .setPositiveButton(R.string.charge, (dialog, which) -> {
            // Goes back first and charges second. The lambda has already captured presenter and
            // screen, so the charge still runs after the dialog's screen has been left.
            Flow.get(context).goBack();
            presenter.charge(screen.instrumentToken);
          })
          .setNegativeButton(R.string.cancel, (dialog, which) -> Flow.get(context).goBack())
          .create());
    }
  }
}
