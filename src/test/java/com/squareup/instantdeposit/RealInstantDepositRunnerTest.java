/*
 * Builds a RealInstantDepositRunner from a user with a chosen country code. The services and
 * gateways come from dynamic proxies that answer booleans with a fixed value. The test then reads
 * the deposit hint the runner writes for a snapshot that can make a deposit. The snapshot's status
 * description begins the hint, so the assertions show the sentences the runner appends after it.
 * The settings gateway's answer decides whether the hint carries a link span.
 */
package com.squareup.instantdeposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import com.squareup.balance.core.server.transfers.TransfersService;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.bankaccount.BankAccount;
import com.squareup.protos.client.deposits.CardInfo;
import com.squareup.protos.client.deposits.GetBalanceSummaryResponse;
import com.squareup.protos.client.deposits.InstantDepositDetails;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.User;
import com.squareup.server.instantdeposits.InstantDepositsService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.ui.LinkSpan;
import com.squareup.ui.settings.SettingsAppletGateway;
import java.lang.reflect.Proxy;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The deposit hint names where the money goes: the US debit card, or elsewhere the bank account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealInstantDepositRunnerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * The country goes in through the user's locale in the account status; settingsVisible is the
   * boolean answer given by the settings gateway proxy.
   */
  private RealInstantDepositRunner runner(String country, boolean settingsVisible) {
    User user = new User.Builder()
        .locale(new User.SquareLocale.Builder().country_code(country).build())
        .build();
    // The account status supplier always returns the built user, and every Features flag is false.
    AccountStatusSettings settings = new AccountStatusSettings(null,
        () -> new AccountStatusResponse.Builder().user(user).build(), () -> Locale.US,
        proxy(Features.class, false), false, null);
    // Every boolean method of the deposit and transfer service proxies answers false, and any
    // other method returns null.
    return new RealInstantDepositRunner(app, app.getResources(),
        proxy(InstantDepositsService.class, false), proxy(TransfersService.class, false), settings,
        proxy(SettingsAppletGateway.class, settingsVisible));
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, boolean answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> method.getReturnType() == boolean.class ? answer : null);
  }

  /**
   * "$5.00 available." is the eligibility description, and it is the first sentence of every hint.
   */
  private static InstantDepositRunner.Snapshot snapshot(GetBalanceSummaryResponse.Builder response) {
    InstantDepositDetails details = new InstantDepositDetails.Builder()
        .eligibility_status(new Status.Builder().localized_description("$5.00 available.").build())
        .build();
    return new InstantDepositRunner.Snapshot(InstantDepositRunner.InstantDepositState.CAN_MAKE_DEPOSIT,
        response.instant_deposit_details(details).build(), null, false);
  }

  @Test public void usHintNamesCardWithSettingsLink() {
    // A US runner whose account has a linked debit card ending in 4242, with the settings applet
    // visible.
    CharSequence hint = runner("US", true).instantDepositHint(snapshot(
        new GetBalanceSummaryResponse.Builder().linked_card(
            new CardInfo.Builder().pan_suffix("4242").supports_instant_deposit(true).build())));

    // The hint is the description, then the card sentence, then the settings sentence.
    assertEquals("$5.00 available. Deposits go to the debit card ending in 4242. "
        + "Change it in Deposits settings.", hint.toString());
    // Exactly one LinkSpan marks the settings link.
    assertEquals(1, ((Spanned) hint).getSpans(0, hint.length(), LinkSpan.class).length);
  }

  @Test public void bankAccountHintElsewhereAndPlainWhenSettingsHidden() {
    // GB uses the bank account, and the settings gateway answers false.
    CharSequence hint = runner("GB", false).instantDepositHint(snapshot(
        new GetBalanceSummaryResponse.Builder().linked_bank_account(new BankAccount.Builder()
            .bank_name("Bank").account_number_suffix("99").supports_instant_deposit(true).build())));

    // Outside the US, the hint names the bank and its account suffix and points to Bank account
    // settings.
    assertEquals("$5.00 available. Deposits go to Bank ending in 99. "
        + "Change it in Bank account settings.", hint.toString());
    // Either plain text or a Spanned without a LinkSpan passes, since with settings hidden only
    // the absence of a link matters.
    assertTrue(!(hint instanceof Spanned)
        || ((Spanned) hint).getSpans(0, hint.length(), LinkSpan.class).length == 0);
  }
}
