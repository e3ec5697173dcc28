package com.squareup.payment.offline;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.util.Strings;

import shadow.timber.log.Timber;

/** Checks for the legacy payment tasks of payments taken offline. */
public class StoreAndForwardUtils {
  private StoreAndForwardUtils() {
  }

  /**
   * A payment taken offline has no server authorization (it is forwarded, not captured): a task
   * for it is answered with a client error. True when the callback has been answered.
   */
  public static boolean clientErrorIfStoreAndForwardPayment(Object task, String authorizationId,
      SquareCallback<SimpleResponse> callback) {
    if (!Strings.isBlank(authorizationId)) {
      return false;
    }
    Timber.w("Store and forward payment can't be sent as %s", task.getClass().getSimpleName());
    callback.clientError(new SimpleResponse(false, "Store and forward payment",
        "This payment is forwarded, not captured"), 400);
    return true;
  }
}
