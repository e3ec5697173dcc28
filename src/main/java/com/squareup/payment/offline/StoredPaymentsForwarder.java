package com.squareup.payment.offline;

import com.squareup.protos.client.store_and_forward.bills.QueueRequest;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.bills.StoreAndForwardBillService;
import com.squareup.thread.FileThread;
import com.squareup.thread.executor.MainThread;
import com.squareup.user.Users;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import shadow.retrofit.RetrofitError;

/**
 * The work of the store-and-forward task: sends a user's stored payments to the server's
 * store-and-forward queue, oldest first, one bill a request. A payment the server took leaves the
 * stored payments queue; the first failure ends the run with it and the ones after it still
 * queued, and the callback hears of it (so the task is run again later).
 */
public class StoredPaymentsForwarder {
  private final File dataDirectory;
  private final Executor fileExecutor;
  private final MainThread mainThread;
  private final StoreAndForwardBillService storeAndForwardBillService;
  private final QueueCache<StoredPaymentsQueue> queueCache;

  @Inject public StoredPaymentsForwarder(File dataDirectory, @FileThread Executor fileExecutor,
      MainThread mainThread, StoreAndForwardBillService storeAndForwardBillService,
      QueueCache<StoredPaymentsQueue> queueCache) {
    this.dataDirectory = dataDirectory;
    this.fileExecutor = fileExecutor;
    this.mainThread = mainThread;
    this.storeAndForwardBillService = storeAndForwardBillService;
    this.queueCache = queueCache;
  }

  /** Forwards the user's stored payments on the file thread; answers on the main thread. */
  public void forward(String userId, SquareCallback<SimpleResponse> callback) {
    StoredPaymentsQueue queue = StoredPaymentsQueue.getStoredPaymentsQueue(
        Users.getUserDirectory(dataDirectory, userId), queueCache);
    fileExecutor.execute(() -> forwardAll(queue, callback));
  }

  private void forwardAll(StoredPaymentsQueue queue, SquareCallback<SimpleResponse> callback) {
    StoredPayment payment;
    while ((payment = queue.peek()) != null) {
      QueueRequest request = new QueueRequest.Builder()
          .bill(Collections.singletonList(payment.toStoreAndForwardBill()))
          .build();
      try {
        storeAndForwardBillService.enqueue(request).toBlocking().single();
      } catch (RetrofitError error) {
        mainThread.execute(() -> callback.failure(error));
        return;
      }
      queue.remove();
    }
    mainThread.execute(() -> callback.call(new SimpleResponse(true)));
  }
}
