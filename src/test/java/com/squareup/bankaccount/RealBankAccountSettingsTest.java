/*
 * Builds RealBankAccountSettings over hand-written fakes. The bank and multipass services answer
 * with whatever SuccessOrFailure the test last stored in a field. Features is backed by a mutable
 * set, and an Analytics proxy records each logged event. Tests set those fields, call refresh,
 * checkPassword or linkBankAccount, and block on the resulting State. Link requests are kept, so
 * the password and details actually sent can be checked. Adding BANK_LINKING_WITH_TWO_ACCOUNTS
 * switches refresh from the latest-account endpoint to the accounts endpoint.
 */
package com.squareup.bankaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.squareup.analytics.Analytics;
import com.squareup.bankaccount.BankAccountSettings.LatestBankAccountState;
import com.squareup.bankaccount.BankAccountSettings.State;
import com.squareup.log.deposits.BankLinkingResultEvent;
import com.squareup.protos.client.bankaccount.BankAccount;
import com.squareup.protos.client.bankaccount.BankAccountDetails;
import com.squareup.protos.client.bankaccount.CancelVerificationRequest;
import com.squareup.protos.client.bankaccount.CancelVerificationResponse;
import com.squareup.protos.client.bankaccount.ConfirmBankAccountRequest;
import com.squareup.protos.client.bankaccount.ConfirmBankAccountResponse;
import com.squareup.protos.client.bankaccount.GetBankAccountsRequest;
import com.squareup.protos.client.bankaccount.GetBankAccountsResponse;
import com.squareup.protos.client.bankaccount.GetLatestBankAccountRequest;
import com.squareup.protos.client.bankaccount.GetLatestBankAccountResponse;
import com.squareup.protos.client.bankaccount.LinkBankAccountRequest;
import com.squareup.protos.client.bankaccount.LinkBankAccountResponse;
import com.squareup.protos.client.bankaccount.ResendVerificationEmailRequest;
import com.squareup.protos.client.bankaccount.ResendVerificationEmailResponse;
import com.squareup.protos.client.multipass.CheckPasswordRequest;
import com.squareup.protos.client.multipass.CheckPasswordResponse;
import com.squareup.protos.multipass.service.CreateOtkRequest;
import com.squareup.protos.multipass.service.CreateOtkResponse;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.AcceptedResponse;
import com.squareup.server.StandardResponse;
import com.squareup.server.StatusResponse;
import com.squareup.server.bankaccount.BankAccountService;
import com.squareup.server.multipass.MultipassService;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merchant's bank accounts as the two account endpoints report them, and linking one. */
@RunWith(RobolectricTestRunner.class)
public class RealBankAccountSettingsTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Features turned on; an empty set means every feature is off.
   */
  private final Set<Features.Feature> enabled = new HashSet<>();
  /**
   * First argument of each logEvent call, in order.
   */
  private final List<Object> logged = new ArrayList<>();
  /**
   * Every link request the service received, in order.
   */
  private final List<LinkBankAccountRequest> links = new ArrayList<>();
  /**
   * Canned answers, read when the matching service method is called; they stay null until a test
   * assigns them.
   */
  private SuccessOrFailure<GetLatestBankAccountResponse> latest;
  private SuccessOrFailure<GetBankAccountsResponse> accounts;
  private SuccessOrFailure<CheckPasswordResponse> password;
  private SuccessOrFailure<LinkBankAccountResponse> link;

  /**
   * Only successOrFailure is implemented. It returns the stored answer and ignores the predicate,
   * so the test alone decides success or failure.
   */
  private static <T> StandardResponse.Factory<T> answering(SuccessOrFailure<T> answer) {
    return new StandardResponse.Factory<T>() {
      // Single.just emits the answer as soon as it is subscribed, so blockingGet in the tests does
      // not wait.
      @Override public Single<SuccessOrFailure<T>> successOrFailure(Function1<? super T, Boolean> ok) {
        return Single.just(answer);
      }

      @Override public Single<ReceivedResponse<T>> receivedResponse(Function1<? super T, Boolean> ok) {
        throw new UnsupportedOperationException();
      }

      @Override public SuccessOrFailure<T> blockingSuccessOrFailure(Function1<? super T, Boolean> ok) {
        throw new UnsupportedOperationException();
      }

      @Override public ReceivedResponse<T> blocking(Function1<? super T, Boolean> ok) {
        throw new UnsupportedOperationException();
      }
    };
  }

  /**
   * Only the three endpoints these tests use answer; resend, confirm and cancel throw.
   */
  private final BankAccountService service = new BankAccountService() {
    @Override public AcceptedResponse<GetBankAccountsResponse> getBankAccounts(GetBankAccountsRequest r) {
      // answering() runs at call time, so a field reassigned between refreshes takes effect on the
      // next one.
      return new AcceptedResponse<>(answering(accounts));
    }

    @Override public BankAccountStandardResponse<GetLatestBankAccountResponse> getLatestBankAccount(
        GetLatestBankAccountRequest r) {
      return new BankAccountStandardResponse<>(answering(latest));
    }

    @Override public BankAccountStandardResponse<LinkBankAccountResponse> linkBankAccount(
        LinkBankAccountRequest r) {
      // Recorded before answering, so the request is kept even when the answer is a failure.
      links.add(r);
      return new BankAccountStandardResponse<>(answering(link));
    }

    @Override public AcceptedResponse<ResendVerificationEmailResponse> resendVerificationEmail(
        ResendVerificationEmailRequest r) {
      throw new UnsupportedOperationException();
    }

    @Override public StatusResponse<ConfirmBankAccountResponse> confirmBankAccount(
        ConfirmBankAccountRequest r) {
      throw new UnsupportedOperationException();
    }

    @Override public BankAccountStandardResponse<CancelVerificationResponse> cancelVerification(
        CancelVerificationRequest r) {
      throw new UnsupportedOperationException();
    }
  };

  /**
   * All three query forms read the same set, so they always agree.
   */
  private final Features features = new Features() {
    @Override public Observable<Boolean> featureEnabled(Feature feature) {
      return Observable.just(isEnabled(feature));
    }

    @Override public boolean isEnabled(Feature feature) {
      return enabled.contains(feature);
    }

    @Override public Single<Boolean> enabled(Feature feature) {
      return Single.just(isEnabled(feature));
    }
  };

  /**
   * Records only logEvent calls; every other Analytics method returns null.
   */
  private final Analytics analytics = (Analytics) Proxy.newProxyInstance(
      Analytics.class.getClassLoader(), new Class<?>[] {Analytics.class}, (proxy, method, args) -> {
        if (method.getName().equals("logEvent")) logged.add(args[0]);
        return null;
      });

  /**
   * A real FailureMessageFactory over app resources, so failure titles are the real strings and
   * can be compared with getString.
   */
  private final RealBankAccountSettings settings = new RealBankAccountSettings(service,
      new MultipassService() {
        @Override public AcceptedResponse<CheckPasswordResponse> checkPassword(
            CheckPasswordRequest request) {
          return new AcceptedResponse<>(answering(password));
        }

        @Override public AcceptedResponse<CreateOtkResponse> createOtk(CreateOtkRequest request) {
          throw new UnsupportedOperationException();
        }
      },
      new FailureMessageFactory(new Res.RealRes(app.getResources())),
      new BankAccountSettingsAnalytics(analytics), app.getResources(), features);

  /**
   * An account with only its token set, which is all the assertions read.
   */
  private static BankAccount account(String token) {
    return new BankAccount.Builder().bank_account_token(token).build();
  }

  @Test public void accountsAreReadFromTheEndpointTheFeatureChooses() {
    // A latest account plus requires_password gives HAS_BANK_ACCOUNT, requiresPassword true and
    // that account as bankAccount().
    latest = new SuccessOrFailure.HandleSuccess<>(new GetLatestBankAccountResponse.Builder()
        .latest_bank_account(account("latest")).requires_password(true).success(true).build());
    State one = settings.refresh().blockingGet();
    assertEquals(LatestBankAccountState.HAS_BANK_ACCOUNT, one.latestBankAccountState);
    assertTrue(one.requiresPassword);
    assertEquals("latest", one.bankAccount().bank_account_token);

    // A successful reply with no latest account gives NO_BANK_ACCOUNT.
    latest = new SuccessOrFailure.HandleSuccess<>(
        new GetLatestBankAccountResponse.Builder().requires_password(false).success(true).build());
    assertEquals(LatestBankAccountState.NO_BANK_ACCOUNT,
        settings.refresh().blockingGet().latestBankAccountState);

    // With two accounts, a recently failed one fills the active slot and one failed in
    // verification the pending slot, which is the account shown.
    enabled.add(Features.Feature.BANK_LINKING_WITH_TWO_ACCOUNTS);
    // password_required_to_link false carries through as requiresPassword false.
    accounts = new SuccessOrFailure.HandleSuccess<>(new GetBankAccountsResponse.Builder()
        .recently_failed_bank_account(account("failed"))
        .recently_failed_verification_bank_account(account("unverified"))
        .password_required_to_link(false).build());
    State two = settings.refresh().blockingGet();
    assertEquals(LatestBankAccountState.HAS_BANK_ACCOUNT, two.latestBankAccountState);
    assertEquals("failed", two.activeBankAccount.bank_account_token);
    assertEquals("unverified", two.bankAccount().bank_account_token);
    assertFalse(two.requiresPassword);

    // A rejected accounts reply gives COULD_NOT_LOAD, no account, and the load-error title.
    accounts = new SuccessOrFailure.ShowFailure<>(new ReceivedResponse.Okay.Rejected<>(
        new GetBankAccountsResponse.Builder().build()));
    State failed = settings.refresh().blockingGet();
    assertEquals(LatestBankAccountState.COULD_NOT_LOAD, failed.latestBankAccountState);
    assertNull(failed.bankAccount());
    assertEquals(app.getString(com.squareup.sdk.reader.api.R.string.load_bank_account_error_title),
        failed.failureMessage.getTitle());
  }

  @Test public void linkingSendsTheCheckedPasswordAndReportsARejection() {
    // An empty successful reply counts as SUCCESS, and the checked password is kept for the next
    // link request.
    password = new SuccessOrFailure.HandleSuccess<>(new CheckPasswordResponse.Builder().build());
    assertEquals(BankAccountSettings.CheckPasswordState.SUCCESS,
        settings.checkPassword("s3cret").blockingGet().checkPasswordState);

    BankAccountDetails details = new BankAccountDetails.Builder().build();
    // A rejection whose body has an error_message becomes a FAILURE state with that message as its
    // body.
    link = new SuccessOrFailure.ShowFailure<>(new ReceivedResponse.Okay.Rejected<>(
        new LinkBankAccountResponse.Builder().success(false).error_message("Unknown routing number")
            .build()));
    State rejected = settings.linkBankAccount(details, false).blockingGet();
    // The password checked above goes out on the link request, along with the same details
    // instance.
    assertEquals("s3cret", links.get(0).password);
    assertSame(details, links.get(0).bank_account_details);
    assertEquals(BankAccountSettings.LinkBankAccountState.FAILURE, rejected.linkBankAccountState);
    assertEquals("Unknown routing number", rejected.failureMessage.getBody());
    // A checked password means an account is being changed.
    BankLinkingResultEvent event = (BankLinkingResultEvent) logged.get(0);
    assertFalse(event.getSuccess());
    assertEquals("Settings Bank Accounts: Edit Bank Account Result", event.getDescription());

    // A network failure is only a warning, and is not logged.
    link = new SuccessOrFailure.ShowFailure<>(ReceivedResponse.Error.NetworkError.INSTANCE);
    // A network error gives WARNING, not FAILURE.
    assertEquals(BankAccountSettings.LinkBankAccountState.WARNING,
        settings.linkBankAccount(details, false).blockingGet().linkBankAccountState);
    // Still the one event logged for the rejection above.
    assertEquals(1, logged.size());
  }
}
