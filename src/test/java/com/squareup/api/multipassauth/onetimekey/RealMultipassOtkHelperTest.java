/*
 * Checks RealMultipassOtkHelper with a fake MultipassService and the mock endpoint as the app's
 * server. The service's createOtk records each request and answers with whatever the test stored
 * in answer. A target url on that server leads to a key request: a returned key yields an OtkUri,
 * and a response without one yields None. The supplier's session id is expected in the request as
 * raw bytes. A target on another host is refused by a throw during the authAndRedirectToUrl call
 * itself, before any Single is subscribed.
 */
package com.squareup.api.multipassauth.onetimekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;
import com.squareup.http.Endpoints;
import com.squareup.http.Server;
import com.squareup.protos.client.multipass.CheckPasswordRequest;
import com.squareup.protos.client.multipass.CheckPasswordResponse;
import com.squareup.protos.multipass.service.CreateOtkRequest;
import com.squareup.protos.multipass.service.CreateOtkResponse;
import com.squareup.protos.multipass.service.OneTimeKey;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.AcceptedResponse;
import com.squareup.server.StandardResponse;
import com.squareup.server.multipass.MultipassService;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.okio.ByteString;

/**
 * A url of the app's server becomes the one-time-key url that signs the session in and returns to
 * it; a url of another server is refused, and no key gives no url.
 */
@RunWith(RobolectricTestRunner.class)
public class RealMultipassOtkHelperTest {
  /**
   * Every key request the helper sends, in order.
   */
  private final List<CreateOtkRequest> requests = new ArrayList<>();
  /**
   * Set by each test before the helper is called; the fake service returns it as is.
   */
  private SuccessOrFailure<CreateOtkResponse> answer;

  private final MultipassService service = new MultipassService() {
    @Override public AcceptedResponse<CheckPasswordResponse> checkPassword(
        CheckPasswordRequest request) {
      throw new UnsupportedOperationException();
    }

    // Only createOtk is answered; checkPassword and the other three factory methods throw.
    @Override public AcceptedResponse<CreateOtkResponse> createOtk(CreateOtkRequest request) {
      requests.add(request);
      return new AcceptedResponse<>(new StandardResponse.Factory<CreateOtkResponse>() {
        @Override public Single<SuccessOrFailure<CreateOtkResponse>> successOrFailure(
            Function1<? super CreateOtkResponse, Boolean> ok) {
          // Single.just wraps answer as it stands when this runs, so the field must be assigned
          // before the helper is called.
          return Single.just(answer);
        }

        @Override public Single<ReceivedResponse<CreateOtkResponse>> receivedResponse(
            Function1<? super CreateOtkResponse, Boolean> ok) {
          throw new UnsupportedOperationException();
        }

        @Override public SuccessOrFailure<CreateOtkResponse> blockingSuccessOrFailure(
            Function1<? super CreateOtkResponse, Boolean> ok) {
          throw new UnsupportedOperationException();
        }

        @Override public ReceivedResponse<CreateOtkResponse> blocking(
            Function1<? super CreateOtkResponse, Boolean> ok) {
          throw new UnsupportedOperationException();
        }
      });
    }
  };

  /**
   * The supplier gives the session id string sent with each key request. The mock endpoint is the
   * server whose urls are accepted.
   */
  private final RealMultipassOtkHelper helper = new RealMultipassOtkHelper(service,
      () -> "q83v-_8", new Server(Endpoints.ENDPOINT_MOCK));

  @Test public void aKeyGivesTheSignInUrlThatReturnsToTheTarget() {
    // The key's bytes are the UTF-8 form of a short string, and the path assertion below checks
    // their encoded form.
    answer = new SuccessOrFailure.HandleSuccess<>(new CreateOtkResponse.Builder()
        .one_time_key(new OneTimeKey.Builder().value(ByteString.encodeUtf8("key?")).build())
        .build());

    MultipassOtkHelper.MultipassOtkUri uri =
        helper.authAndRedirectToUrl("http://localhost.mock.test:8080/dashboard/sales?x=1")
            .blockingGet();

    Uri otkUri = ((MultipassOtkHelper.MultipassOtkUri.OtkUri) uri).getUri();
    assertEquals("https", otkUri.getScheme());
    assertEquals("localhost.mock.test", otkUri.getAuthority());
    assertEquals("/session/otk/a2V5Pw==", otkUri.getPath());
    assertEquals("/dashboard/sales", otkUri.getQueryParameter("return_to"));
    // The supplier's session id string reaches the request as these raw bytes.
    assertEquals(ByteString.of((byte) 0xab, (byte) 0xcd, (byte) 0xef, (byte) 0xfb, (byte) 0xff),
        requests.get(0).client_credentials.session_id.value);
  }

  @Test public void noKeyGivesNoUrl() {
    // A success that sets no key gives None rather than an error.
    answer = new SuccessOrFailure.HandleSuccess<>(new CreateOtkResponse.Builder().build());

    assertSame(MultipassOtkHelper.MultipassOtkUri.None.INSTANCE,
        helper.authAndRedirectToUrl("https://localhost.mock.test/dashboard").blockingGet());
  }

  @Test(expected = IllegalStateException.class)
  public void aTargetOnAnotherServerIsRefused() {
    // No blockingGet here: the refusal must be thrown while the call itself runs.
    helper.authAndRedirectToUrl("https://dashboard.example.test/sales");
  }
}
