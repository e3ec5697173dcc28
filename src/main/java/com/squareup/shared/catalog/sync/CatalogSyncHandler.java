/*
 * Implements the batch exchange for CatalogSync's messages. send gathers their requests and then,
 * on the http thread, posts the batch, feeds each decoded response to its message, completes every
 * message and reports one result. Each message callback runs on the main thread while the http
 * thread waits on a latch, and the first failure is the one reported.
 */
package com.squareup.shared.catalog.sync;

import com.squareup.api.rpc.Request;
import com.squareup.api.rpc.RequestBatch;
import com.squareup.api.rpc.Response;
import com.squareup.api.rpc.ResponseBatch;
import com.squareup.shared.catalog.CatalogEndpoint;
import com.squareup.shared.catalog.ProgressiveResponseBatchDecoder;
import com.squareup.shared.catalog.logging.CatalogLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Sends a sync's messages through the {@link CatalogEndpoint} on the http thread and streams the
 * responses back to them: each response goes to its message on the main thread, and the next one
 * is read only after that message has handled it.
 */
public final class CatalogSyncHandler implements CatalogMessage.Handler {
  private final CatalogEndpoint endpoint;
  private final Executor mainThread;
  private final Executor fileThread;
  private final Executor httpThread;

  public CatalogSyncHandler(CatalogEndpoint endpoint, Executor mainThread, Executor fileThread,
      Executor httpThread) {
    this.endpoint = endpoint;
    this.mainThread = mainThread;
    this.fileThread = fileThread;
    this.httpThread = httpThread;
  }

  /**
   * Requests are collected on the calling thread in message order, the same order in which
   * onComplete is called later.
   */
  @Override public void send(final List<CatalogMessage> messages,
      final SyncCallback<Void> callback) {
    final List<Request> requests = new ArrayList<>();
    for (CatalogMessage message : messages) {
      requests.add(message.startRequest());
    }
    final RequestBatch batch = new RequestBatch.Builder().request(requests).build();
    httpThread.execute(() -> {
      SyncResult<Void> result = exchange(messages, batch);
      // Both an error result and a SyncFailure count as unsuccessful for the messages' onComplete.
      boolean success = result.error == null && !(result instanceof SyncTasks.SyncFailure);
      for (CatalogMessage message : messages) {
        SyncResult<Void> completion = awaitOnMain(c -> message.onComplete(success, c));
        // A failure from the exchange itself wins; otherwise the first failing completion replaces
        // the empty result and later ones are ignored, but every message is still completed.
        if (isFailure(completion) && !isFailure(result)) {
          result = completion;
        }
      }
      SyncTasks.syncComplete(mainThread, callback, result);
    });
  }

  /** Runs on the http thread; gives the first failure, or an empty result. */
  private SyncResult<Void> exchange(List<CatalogMessage> messages, RequestBatch batch) {
    SyncResult<InputStream> sent;
    try {
      sent = endpoint.executeRequest(batch);
    } catch (RuntimeException e) {
      return new SyncTasks.SyncFailure<>(e);
    }
    if (sent.error != null) {
      return SyncResults.error(sent.error);
    }
    ProgressiveResponseBatchDecoder decoder = null;
    try {
      decoder = new ProgressiveResponseBatchDecoder(sent.get());
      Response response;
      while ((response = decoder.nextResponse()) != null) {
        CatalogMessage message = messageFor(messages, response);
        if (message == null) {
          CatalogLogger.Logger.warn("Catalog: No request for response %s", response.id);
          continue;
        }
        final Response toHandle = response;
        // The http thread blocks until the message calls back, so the next response is not decoded
        // before this one is applied; a failure stops reading and leaves later responses
        // unhandled.
        SyncResult<Void> handled = awaitOnMain(c -> message.onResponse(toHandle, c));
        if (isFailure(handled)) {
          return handled;
        }
      }
      // Checked after the responses so that those already handled keep their effect; an error on
      // the batch still fails the exchange.
      ResponseBatch rest = decoder.getResponseBatchWithoutResponses();
      if (rest.error != null) {
        return SyncResults.error(new SyncError(SyncError.ErrorType.fromRpcError(rest.error),
            "Catalog batch error: " + rest.error.description));
      }
      return SyncResults.empty();
    } catch (Exception e) {
      return new SyncTasks.SyncFailure<>(e);
    } finally {
      if (decoder != null) {
        decoder.cleanUp();
      }
    }
  }

  private static CatalogMessage messageFor(List<CatalogMessage> messages, Response response) {
    // A missing id counts as 0, as getRequestId counts a missing request id. For example, with ids
    // 1 and 2 sent, response id 2 goes to the second message and id 7 matches none and is skipped.
    // With a single message, a response lacking an id that matched nothing goes to that message.
    long id = response.id == null ? 0 : response.id;
    for (CatalogMessage message : messages) {
      if (message.getRequestId() == id) {
        return message;
      }
    }
    return messages.size() == 1 && response.id == null ? messages.get(0) : null;
  }

  /**
   * Failed means an error is set, or get() throws a RuntimeException for some other reason.
   */
  private static boolean isFailure(SyncResult<Void> result) {
    if (result.error != null) {
      return true;
    }
    try {
      result.get();
      return false;
    } catch (RuntimeException e) {
      return true;
    }
  }

  private interface MainThreadStep {
    void run(SyncCallback<Void> callback);
  }

  /** Runs a step on the main thread and waits, on this thread, for its callback. */
  private SyncResult<Void> awaitOnMain(final MainThreadStep step) {
    // The latch lets the http thread wait for a callback that may come later on another thread,
    // and the AtomicReference carries the result across.
    final CountDownLatch done = new CountDownLatch(1);
    final AtomicReference<SyncResult<Void>> result = new AtomicReference<>();
    mainThread.execute(() -> {
      try {
        step.run(r -> {
          result.set(r);
          done.countDown();
        });
      } catch (RuntimeException e) {
        result.set(new SyncTasks.SyncFailure<Void>(e));
        done.countDown();
      }
    });
    try {
      done.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return new SyncTasks.SyncFailure<>(e);
    }
    return result.get();
  }
}
