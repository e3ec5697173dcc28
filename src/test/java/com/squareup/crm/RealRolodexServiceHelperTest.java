/*
 * Runs the real service helper against a proxy service that records each request and answers every
 * call with whatever `reply` holds. The reply is wrapped in a response factory that applies the
 * helper's own acceptance check. The test therefore sees which replies the helper accepts, which
 * it turns into rejected failures, and how it edits accepted ones. Both schedulers are
 * trampolines, so each call completes on the test thread and `blockingGet` returns at once.
 */
package com.squareup.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.protos.client.rolodex.ListMergeProposalResponse;
import com.squareup.protos.client.rolodex.MergeProposal;
import com.squareup.protos.client.rolodex.UpsertGroupRequest;
import com.squareup.protos.client.rolodex.UpsertGroupResponse;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.StandardResponse;
import com.squareup.server.StatusResponse;
import com.squareup.server.crm.RolodexService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

/**
 * The CRM service helper: the requests it sends for groups and merge proposals, the responses it
 * turns down, and the paging it ends.
 */
public class RealRolodexServiceHelperTest {
  /**
   * The first argument of every service call, that is the request, in call order.
   */
  private final List<Object> sent = new ArrayList<>();
  /**
   * Set before each call; every service method answers with it, whatever response type that method
   * expects.
   */
  private Object reply;

  private final RolodexService service = proxy(RolodexService.class, (method, args) -> {
    sent.add(args[0]);
    return new StatusResponse<>(new Replying<>(reply));
  });

  /**
   * The other collaborators answer null, or false for features, the account status settings are
   * built from nulls, and the last supplier always gives "v1".
   */
  private final RealRolodexServiceHelper helper = new RealRolodexServiceHelper(service,
      new AccountStatusSettings(null, null, null, null, false, null), Schedulers.trampoline(),
      Schedulers.trampoline(), proxy(EmployeeManagement.class, (m, a) -> null),
      proxy(Res.class, (m, a) -> null), proxy(Features.class, (m, a) -> false), () -> "v1");

  @Test public void savedGroupIsSentWithItsTokenAndAnAcceptedReplyWithoutGroupIsTurnedDown() {
    Group group = new Group.Builder().display_name("Regulars").build();
    // The UUID is sent as the request token.
    UUID uuid = UUID.randomUUID();
    List<Object> changes = new ArrayList<>();
    helper.onGroupsAddedOrRemoved().subscribe(changes::add);

    // A successful status without a group: the helper's check turns it down, giving a ShowFailure
    // that carries an Okay.Rejected.
    reply = new UpsertGroupResponse.Builder().status(ok()).build();
    SuccessOrFailure<UpsertGroupResponse> empty =
        helper.upsertManualGroup(group, uuid).blockingGet();

    UpsertGroupRequest request = (UpsertGroupRequest) sent.get(0);
    assertEquals(group, request.group);
    assertEquals(uuid.toString(), request.request_token);
    assertTrue(empty instanceof SuccessOrFailure.ShowFailure);
    assertTrue(((SuccessOrFailure.ShowFailure<?>) empty).getReceived()
        instanceof ReceivedResponse.Okay.Rejected);

    // The same reply with the group is accepted. Only this accepted upsert reaches
    // onGroupsAddedOrRemoved, so there is one change after two calls.
    reply = new UpsertGroupResponse.Builder().status(ok()).group(group).build();
    SuccessOrFailure<UpsertGroupResponse> saved =
        helper.upsertManualGroup(group, uuid).blockingGet();
    assertTrue(saved instanceof SuccessOrFailure.HandleSuccess);
    assertEquals(1, changes.size());
  }

  /**
   * The helper ends paging when a page holds fewer items than asked: one proposal for a request of
   * 2 clears the "next" key, while a request of 1 is filled and keeps it.
   */
  @Test public void aShortPageOfMergeProposalsIsTheLast() {
    MergeProposal proposal = new MergeProposal.Builder().build();
    reply = new ListMergeProposalResponse.Builder().status(ok())
        .merge_proposals(Arrays.asList(proposal)).paging_key("next").build();

    assertNull(((SuccessOrFailure.HandleSuccess<ListMergeProposalResponse>)
        helper.listMergeProposals(2, null).blockingGet()).getResponse().paging_key);
    assertEquals("next", ((SuccessOrFailure.HandleSuccess<ListMergeProposalResponse>)
        helper.listMergeProposals(1, null).blockingGet()).getResponse().paging_key);
  }

  private static Status ok() {
    return new Status.Builder().success(true).build();
  }

  /**
   * Lets the proxies below be written as two-argument lambdas.
   */
  interface Handler {
    Object invoke(java.lang.reflect.Method method, Object[] args);
  }

  /**
   * Calls declared on Object (equals, hashCode, toString) go to the handler object itself so they
   * get ordinary answers; all other calls go to the handler.
   */
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Handler handler) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> method.getDeclaringClass() == Object.class
            ? method.invoke(handler, args) : handler.invoke(method, args));
  }

  /** Answers every request with one response, accepted when the response says so. */
  private static final class Replying<T> implements StandardResponse.Factory<T> {
    /**
     * The same response is handed back on every call made through this factory.
     */
    private final T response;

    /**
     * The cast is unchecked: any object is accepted, and a mismatch with T shows only where the
     * response is used.
     */
    Replying(Object response) {
      this.response = (T) response;
    }

    /**
     * The helper's predicate decides: true gives HandleSuccess with the response, and false gives
     * ShowFailure holding Okay.Rejected with the same response.
     */
    @Override public Single<SuccessOrFailure<T>> successOrFailure(Function1<? super T, Boolean> ok) {
      return Single.just(ok.invoke(response)
          ? new SuccessOrFailure.HandleSuccess<>(response)
          : new SuccessOrFailure.ShowFailure<>(new ReceivedResponse.Okay.Rejected<>(response)));
    }

    /**
     * The remaining ways of reading the response are not used by the calls tested here; each
     * throws UnsupportedOperationException.
     */
    @Override public Single<ReceivedResponse<T>> receivedResponse(Function1<? super T, Boolean> ok) {
      throw new UnsupportedOperationException();
    }

    @Override public SuccessOrFailure<T> blockingSuccessOrFailure(Function1<? super T, Boolean> ok) {
      throw new UnsupportedOperationException();
    }

    @Override public ReceivedResponse<T> blocking(Function1<? super T, Boolean> ok) {
      throw new UnsupportedOperationException();
    }
  }
}
