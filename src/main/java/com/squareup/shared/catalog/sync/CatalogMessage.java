package com.squareup.shared.catalog.sync;

import com.squareup.api.rpc.Request;
import com.squareup.api.rpc.Response;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.List;

/**
 * One request of a sync exchange with the catalog server and the handling of the responses to it.
 * The messages of a sync go out in one batch through a {@link Handler}; each response is handed
 * to the message whose request has the response's id, and every message is told when the
 * exchange is over.
 */
public abstract class CatalogMessage {
  private final Request request;

  protected CatalogMessage(Request request) {
    this.request = PreconditionUtils.nonNull(request, "request");
  }

  /** Called on the main thread just before the request is sent. */
  public Request startRequest() {
    return request;
  }

  public long getRequestId() {
    return request.id == null ? 0 : request.id;
  }

  /**
   * Handles one response to this message's request, on the main thread; the callback is called
   * once the response has been applied.
   */
  public abstract void onResponse(Response response, SyncCallback<Void> callback);

  /**
   * Called on the main thread when the exchange is over, with whether every response was handled
   * without error; the callback is called once the message is done.
   */
  public abstract void onComplete(boolean success, SyncCallback<Void> callback);

  /** Sends the requests of a sync's messages to the server and hands back the responses. */
  public interface Handler {
    /**
     * Sends the messages' requests as one batch and hands each response to its message, in the
     * order they come, each after the previous one has been handled. Then completes every
     * message and calls the callback (on the main thread) with the first error, if any.
     */
    void send(List<CatalogMessage> messages, SyncCallback<Void> callback);
  }
}
