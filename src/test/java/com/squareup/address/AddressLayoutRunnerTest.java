/*
 * Drives an AddressLayoutRunner directly, with a fake AddressService that records each code it is
 * asked about and always answers with one Springfield, IL location. The type helper stands in for
 * the layout's own handling of typed text, so each test feeds raw strings through a
 * PostalScrubber. Each test then checks two things: which codes reached the service, through
 * lookedUp, and what the runner emitted, through TestObserver subscriptions.
 */
package com.squareup.address;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.CountryCode;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.SimpleStandardResponse;
import com.squareup.server.StandardResponse;
import com.squareup.server.address.AddressService;
import com.squareup.server.address.PostalCodeResponse;
import com.squareup.server.address.PostalLocation;
import com.squareup.text.PostalScrubber;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

/**
 * A complete U.S. ZIP typed into the address is looked up once (ZIP+4 by its first five digits);
 * another country's code is not looked up; a picked state reaches the layout.
 */
public class AddressLayoutRunnerTest {
  /**
   * Every code the fake service is asked about, in call order. JUnit builds a new test object for
   * each test method, so each test starts with an empty list.
   */
  private final List<String> lookedUp = new ArrayList<>();

  /**
   * Only successOrFailure is answered, with a ready success. The other three factory methods
   * throw, so a runner that used any of them would fail the test.
   */
  private final AddressService service = zip -> {
    lookedUp.add(zip);
    PostalCodeResponse response =
        new PostalCodeResponse(singletonList(new PostalLocation("Springfield", "IL", true)));
    return new SimpleStandardResponse<>(new StandardResponse.Factory<PostalCodeResponse>() {
      @Override public Single<StandardReceiver.SuccessOrFailure<PostalCodeResponse>>
          successOrFailure(Function1<? super PostalCodeResponse, Boolean> check) {
        return Single.just(new StandardReceiver.SuccessOrFailure.HandleSuccess<>(response));
      }

      @Override public Single<ReceivedResponse<PostalCodeResponse>> receivedResponse(
          Function1<? super PostalCodeResponse, Boolean> check) {
        throw new UnsupportedOperationException();
      }

      @Override public StandardReceiver.SuccessOrFailure<PostalCodeResponse>
          blockingSuccessOrFailure(Function1<? super PostalCodeResponse, Boolean> check) {
        throw new UnsupportedOperationException();
      }

      @Override public ReceivedResponse<PostalCodeResponse> blocking(
          Function1<? super PostalCodeResponse, Boolean> check) {
        throw new UnsupportedOperationException();
      }
    });
  };

  /**
   * The trampoline scheduler runs whatever the runner schedules on it on the test thread, so a
   * lookup has finished by the time each call returns.
   */
  private final AddressLayoutRunner runner =
      new AddressLayoutRunner(service, Schedulers.trampoline(), CountryCode.US, null);

  /** What the layout does with a typed code: scrub it, and hand on a complete one shortened. */
  private void type(PostalScrubber scrubber, String typed) {
    // Only a code the scrubber judges valid is passed on, and it is shortened first.
    String scrubbed = scrubber.scrub(typed);
    if (scrubber.isValid(scrubbed)) runner.onPostalCodeEntered(scrubber.shorten(scrubbed));
  }

  @Test public void aCompleteUsZipIsLookedUpOnce() {
    TestObserver<PostalCodeResponse> responses = runner.onPostalCodeChanged().test();
    PostalScrubber us = PostalScrubber.forUs();

    // Four digits is not a complete ZIP, so nothing is passed on and the service is untouched.
    type(us, "6270");
    assertTrue(lookedUp.isEmpty());
    type(us, "62701");
    // ZIP+4 shortens to the same five digits as the line above, and the assertion below expects
    // only one lookup for the two.
    type(us, "62701 1234");
    assertEquals(singletonList("62701"), lookedUp);
    // The first emitted response is the fake's answer, checked through its only location.
    assertEquals("Springfield", responses.values().get(0).getAllResults().get(0).getCity());

    // Subscribed only now, so assertValue sees exactly the one state picked afterwards.
    TestObserver<String> states = runner.onStateChanged().test();
    runner.onPickState("IL");
    states.assertValue("IL");
  }

  @Test public void aCanadianCodeIsNotLookedUp() {
    TestObserver<PostalCodeResponse> responses = runner.onPostalCodeChanged().test();
    PostalScrubber canada = PostalScrubber.forCanada();
    // The Canadian scrubber uppercases the code and inserts the space, as asserted here.
    assertEquals("K1A 0B1", canada.scrub("k1a0b1"));

    // Though the code is valid for Canada, the runner was built for the US, and the service is
    // expected never to be called. The observer still receives a first response, one with no
    // results.
    type(canada, "k1a0b1");
    assertTrue(lookedUp.isEmpty());
    assertTrue(responses.values().get(0).getAllResults().isEmpty());
  }
}
