/*
 * Batcher processor that sends each batch of version-1 events as one log request and turns the
 * response into a batch result through EventStreamHelper. Throwables handed to report are logged
 * remotely as warnings.
 */
package com.squareup.server.analytics;

import com.squareup.logging.RemoteLog;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.protos.sawmill.LogEventStreamRequest;

import java.util.List;

import shadow.com.squareup.tape.batcher.Batcher;

class Es1RegisterProcessor implements Batcher.Processor<Event> {
  private final EventStreamService service;

  Es1RegisterProcessor(EventStreamService service) {
    this.service = service;
  }

  @Override public Result process(List<Event> events) {
    LogEventStreamRequest request =
        new LogEventStreamRequest.Builder().events(events).build();
    // blocking() waits for the response before it is mapped to SUCCESS, RETRY or FAILURE.
    return EventStreamHelper.getResult(service.logEvents(request).blocking());
  }

  @Override public void report(Throwable throwable) {
    RemoteLog.w(throwable, "A problem occurred processing EventStream events.");
  }
}
