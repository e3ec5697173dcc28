/*
 * Batcher processor for version-2 events that sends each batch as one LogEventStreamV2Request and
 * maps the response through EventStreamHelper, like the version-1 processor. Throwables handed to
 * report are logged remotely as warnings.
 */
package com.squareup.server.analytics;

import com.squareup.logging.RemoteLog;
import com.squareup.protos.sawmill.EventstreamV2Event;
import com.squareup.protos.sawmill.LogEventStreamV2Request;

import java.util.List;

import shadow.com.squareup.tape.batcher.Batcher;

class Es2RegisterProcessor implements Batcher.Processor<EventstreamV2Event> {
  private final EventStreamService service;

  Es2RegisterProcessor(EventStreamService service) {
    this.service = service;
  }

  @Override public Result process(List<EventstreamV2Event> events) {
    LogEventStreamV2Request request =
        new LogEventStreamV2Request.Builder().events(events).build();
    // The same service method is called, chosen by the request type, and waits for the response
    // before mapping it.
    return EventStreamHelper.getResult(service.logEvents(request).blocking());
  }

  @Override public void report(Throwable throwable) {
    RemoteLog.w(throwable, "A problem occurred processing EventStream events.");
  }
}
