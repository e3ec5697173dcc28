/*
 * Before each test, starts a MockWebServer, builds a Retrofit EmployeesService aimed at its URL
 * with OkHttp and Gson, and wraps it in EmployeesServiceHelper with the immediate scheduler. A
 * test queues a JSON answer, calls the helper, blocks for the result, then reads the request the
 * helper sent and turns the returned timecard into hours and minutes worked. tearDown shuts the
 * server down after each test.
 */
package com.squareup.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.server.employees.ClockInOutResponse;
import com.squareup.server.employees.EmployeesService;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.schedulers.Schedulers;
import shadow.com.google.gson.Gson;
import shadow.com.jakewharton.retrofit.Ok3Client;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;
import shadow.retrofit.RestAdapter;
import shadow.retrofit.converter.GsonConverter;

/**
 * Clocking in and out goes to the employees server (here a mock server on 127.0.0.1), and the
 * time worked is read from the timecard it answers with.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeesServiceHelperTest {
  private final MockWebServer server = new MockWebServer();
  private EmployeesServiceHelper helper;

  @Before public void setUp() throws Exception {
    // Port 0 lets the system pick a free port; the endpoint below is read back from server.url, so
    // the number never has to be known.
    server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    EmployeesService service = new RestAdapter.Builder()
        .setEndpoint(server.url("/").toString())
        .setClient(new Ok3Client(new OkHttpClient()))
        .setConverter(new GsonConverter(new Gson()))
        .build()
        .create(EmployeesService.class);
    // With the immediate scheduler the call runs on the test thread, so toBlocking().first()
    // returns without any other thread involved.
    helper = new EmployeesServiceHelper(service, Schedulers.immediate());
  }

  @After public void tearDown() throws Exception {
    server.shutdown();
  }

  @Test public void clockOutSendsTheTimecardAndAnswersWithTheTimeWorked() throws Exception {
    // The clock-in and clock-out times are 2 hours, 30 minutes and 59 seconds apart.
    server.enqueue(new MockResponse().setBody("{\"success\":true,\"timecard\":{\"id\":\"tc-1\","
        + "\"clockin_time\":\"2026-12-14T08:00:00Z\",\"clockout_time\":\"2026-12-14T10:30:59Z\"}}"));

    ClockInOutResponse response = helper.clockOut("emp-1", "tc-1").toBlocking().first();

    // The timeout makes a request that never arrives fail the test instead of hanging it.
    RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
    assertEquals("/api/v1/employee-timecards/clockout", request.getPath());
    String body = request.getBody().readUtf8();
    // The body is the assertion message, so a failure shows what was sent.
    assertTrue(body, body.contains("\"employee_token\":\"emp-1\"") && body.contains("\"tc-1\""));
    // From the 2:30:59 span this gives 2 hours and 30 minutes: the 59 seconds are dropped, not
    // rounded up to 31 minutes.
    EmployeesServiceHelper.HoursMinutes worked = EmployeesServiceHelper.getTotalTime(response);
    assertEquals(2, worked.hours);
    assertEquals(30, worked.minutes);
  }

  @Test public void aTimecardStillOpenHasNoTotalTime() {
    // A timecard with no clock-out time yields null from getTotalTime.
    ClockInOutResponse open = new ClockInOutResponse(true,
        new ClockInOutResponse.Timecard("tc-2", "2026-12-14T08:00:00Z", null));

    assertNull(EmployeesServiceHelper.getTotalTime(open));
  }
}
