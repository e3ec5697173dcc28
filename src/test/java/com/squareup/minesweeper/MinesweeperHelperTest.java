/*
 * Runs MinesweeperHelper.passDataToServer against hand-made collaborators. A service lambda
 * records each GetTicketRequest and answers with the answer field, a ticket store is backed by the
 * saved field, and dynamic proxies stand in for the logger, analytics, clock and Minesweeper,
 * recording every argument they receive into calls. The clock proxy is the only one that returns a
 * value, 5,000 ms, so ticket times can be checked against it. Each test fills saved and answer
 * before the call, then inspects the sent request, the ticket written back and calls.
 */
package com.squareup.minesweeper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterErrorName;
import com.squareup.log.OhSnapLogger;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.protos.client.flipper.GetTicketRequest;
import com.squareup.protos.client.flipper.GetTicketResponse;
import com.squareup.protos.client.flipper.SealedTicket;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.AcceptedResponse;
import com.squareup.server.StandardResponse;
import com.squareup.util.Clock;
import io.reactivex.Single;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import shadow.okio.ByteString;

/** The device-integrity check's round trip: frame and saved ticket out, new ticket and frame back. */
public class MinesweeperHelperTest {
  /**
   * Holds the arguments of every proxied call, in call order, across all recording proxies. Tests
   * index into this list, so an extra argument-carrying call on any proxy shifts the positions.
   */
  private final List<Object> calls = new ArrayList<>();
  private final List<GetTicketRequest> sent = new ArrayList<>();
  /**
   * Backs the ticket store. The helper reads the current ticket from here, and setTicket
   * overwrites it.
   */
  private SealedTicket saved;
  /**
   * The response the service hands back; each test sets it before calling the helper.
   */
  private GetTicketResponse answer;

  /**
   * Proxy.newProxyInstance returns Object, hence the unchecked cast to T.
   */
  @SuppressWarnings("unchecked")
  private <T> T recording(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          // Any method named getCurrentTimeMillis answers 5000, whatever proxy receives it. Every
          // other method returns null, which a proxied method with a primitive return type cannot
          // accept.
          if (method.getName().equals("getCurrentTimeMillis")) return 5_000L;
          // args is null for methods without parameters, so such calls leave no trace in calls.
          if (args != null) for (Object arg : args) calls.add(arg);
          return null;
        });
  }

  private final MinesweeperService service = request -> {
    sent.add(request);
    // Only successOrFailure is answered, always as a success carrying answer. The other three
    // factory methods throw, so any use of them fails the test.
    return new AcceptedResponse<>(new StandardResponse.Factory<GetTicketResponse>() {
      @Override public Single<SuccessOrFailure<GetTicketResponse>> successOrFailure(
          Function1<? super GetTicketResponse, Boolean> ok) {
        return Single.just(new SuccessOrFailure.HandleSuccess<>(answer));
      }

      @Override public Single<ReceivedResponse<GetTicketResponse>> receivedResponse(
          Function1<? super GetTicketResponse, Boolean> ok) {
        throw new UnsupportedOperationException();
      }

      @Override public SuccessOrFailure<GetTicketResponse> blockingSuccessOrFailure(
          Function1<? super GetTicketResponse, Boolean> ok) {
        throw new UnsupportedOperationException();
      }

      @Override public ReceivedResponse<GetTicketResponse> blocking(
          Function1<? super GetTicketResponse, Boolean> ok) {
        throw new UnsupportedOperationException();
      }
    });
  };

  /**
   * An in-memory ticket store. getFreshTicket throws, so any call to it fails the test.
   */
  private final MinesweeperTicket ticket = new MinesweeperTicket() {
    @Override public SealedTicket getTicket() {
      return saved;
    }

    @Override public byte[] getFreshTicket() {
      throw new UnsupportedOperationException();
    }

    @Override public void setTicket(SealedTicket newTicket) {
      saved = newTicket;
    }
  };

  private final MinesweeperHelper helper = new MinesweeperHelper(service, ticket,
      recording(OhSnapLogger.class), recording(Analytics.class), recording(Clock.class));

  @Test public void newTicketKeepsTheServersLifespanFromTheLocalClockAndTheFrameGoesBack() {
    saved = new SealedTicket.Builder().ciphertext(ByteString.of((byte) 9)).creation(1L).build();
    answer = new GetTicketResponse.Builder()
        .new_ticket(new SealedTicket.Builder().creation(1_000L).expiration(61_000L)
            .ciphertext(ByteString.of((byte) 7)).key_index(3).build())
        .ms_frame(ByteString.of((byte) 4, (byte) 2))
        .build();

    // The frame {1, 2} goes out together with the saved ticket. The Minesweeper proxy records the
    // frame it is handed back.
    helper.passDataToServer(new byte[] {1, 2}, recording(Minesweeper.class));

    assertEquals(ByteString.of((byte) 1, (byte) 2), sent.get(0).ms_frame);
    assertEquals(ByteString.of((byte) 9), sent.get(0).current_ticket.ciphertext);
    // The server's ticket lives 61,000 − 1,000 = 60,000 ms. The helper rebases it on the local
    // clock's 5,000, giving creation 5,000 and expiration 65,000, and it keeps key_index 3.
    assertEquals(Long.valueOf(5_000L), saved.creation);
    assertEquals(Long.valueOf(65_000L), saved.expiration);
    assertEquals(Integer.valueOf(3), saved.key_index);
    // The first recorded argument is the reply's ms_frame as a byte array, so no argument-carrying
    // call comes before it.
    assertArrayEquals(new byte[] {4, 2}, (byte[]) calls.get(0));
  }

  @Test public void savedTicketWithoutCiphertextIsReportedAndLeftOut() {
    saved = new SealedTicket.Builder().creation(1L).build();
    answer = new GetTicketResponse.Builder().build();

    helper.passDataToServer(new byte[] {1}, recording(Minesweeper.class));

    // The saved ticket without ciphertext is left out of the request, but the frame is still sent.
    assertNull(sent.get(0).current_ticket);
    assertEquals(ByteString.of((byte) 1), sent.get(0).ms_frame);
    // Only one argument is recorded, the error name, so the empty reply leads to no other
    // argument-carrying call.
    assertEquals(1, calls.size());
    assertEquals(RegisterErrorName.FLIPPER_INVALID_SAVED_TICKET, calls.get(0));
    // The reply has no new_ticket, so the saved ticket keeps its creation of 1.
    assertEquals(Long.valueOf(1L), saved.creation);
  }
}
