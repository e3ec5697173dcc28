/*
 * Deprecated queue task that does no server work, ignores injection, and reports success to its
 * callback.
 */
package com.squareup.ui.account;

import com.squareup.queue.QueueModule;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;

@Deprecated
public class UpdateMerchantProfileTask implements QueueModule.LoggedInQueueModuleTask {

  @Override public void inject(QueueModule.Component component) {
  }

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    // Does nothing; always reports success.
    callback.call(new SimpleResponse(true));
  }

  @Override public UpdateMerchantProfileTask secureCopyWithoutPIIForLogs() {
    // With no fields there is no personal data to strip, so the task is its own log copy.
    return this;
  }

}
