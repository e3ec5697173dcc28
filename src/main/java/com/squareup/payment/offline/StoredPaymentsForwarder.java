package com.squareup.payment.offline;

import com.squareup.badbus.BadEventSink;
import com.squareup.protos.client.store_and_forward.bills.QueueRequest;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.bills.StoreAndForwardBillService;
import com.squareup.settings.LocalSetting;
import com.squareup.thread.FileThread;
import com.squareup.thread.executor.MainThread;
import com.squareup.user.Users;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import shadow.retrofit.RetrofitError;

/**
 * The work of the store-and-forward task: sends a user's stored payments to the server's
 * store-and-forward queue, oldest first, one bill a request. A payment the server took leaves the
 * stored payments queue; the first failure ends the run with it and the ones after it still
 * queued, and the callback hears of it (so the task is run again later). The payments forwarded
 * are kept among the user's forwarded payments, whose status {@link ForwardedPaymentManager}
 * checks once told of them ({@link ForwardedPaymentManager.OnPaymentsForwarded}).
 */
public class StoredPaymentsForwarder {
  private final File dataDirectory;
  private final Executor fileExecutor;
  private final MainThread mainThread;
  private final StoreAndForwardBillService storeAndForwardBillService;
  private final QueueCache<StoredPaymentsQueue> queueCache;
  private final ForwardedPaymentsProvider forwardedPaymentsProvider;
  private final BadEventSink bus;

  @Inject public StoredPaymentsForwarder(File dataDirectory, @FileThread Executor fileExecutor,
      MainThread mainThread, StoreAndForwardBillService storeAndForwardBillService,
      QueueCache<StoredPaymentsQueue> queueCache,
      ForwardedPaymentsProvider forwardedPaymentsProvider, BadEventSink bus) {
    this.dataDirectory = dataDirectory;
    this.fileExecutor = fileExecutor;
    this.mainThread = mainThread;
    this.storeAndForwardBillService = storeAndForwardBillService;
    this.queueCache = queueCache;
    this.forwardedPaymentsProvider = forwardedPaymentsProvider;
    this.bus = bus;
  }

  /** Forwards the user's stored payments on the file thread; answers on the main thread. */
  public void forward(String userId, SquareCallback<SimpleResponse> callback) {
    StoredPaymentsQueue queue = StoredPaymentsQueue.getStoredPaymentsQueue(
        Users.getUserDirectory(dataDirectory, userId), queueCache);
    fileExecutor.execute(() -> forwardAll(userId, queue, callback));
  }

  private void forwardAll(String userId, StoredPaymentsQueue queue,
      SquareCallback<SimpleResponse> callback) {
    List<ForwardedPayment> forwarded = new ArrayList<>();
    StoredPayment payment;
    while ((payment = queue.peek()) != null) {
      QueueRequest request = new QueueRequest.Builder()
          .bill(Collections.singletonList(payment.toStoreAndForwardBill()))
          .build();
      try {
        storeAndForwardBillService.enqueue(request).toBlocking().single();
      } catch (RetrofitError error) {
        mainThread.execute(() -> {
          noteForwarded(userId, forwarded);
          callback.failure(error);
        });
        return;
      }
      queue.remove();
      forwarded.add(ForwardedPayment.fromStoredPaymentCompleteBill(payment.getCompleteBill()));
    }
    mainThread.execute(() -> {
      noteForwarded(userId, forwarded);
      callback.call(new SimpleResponse(true));
    });
  }

  private void noteForwarded(String userId, List<ForwardedPayment> forwarded) {
    if (forwarded.isEmpty()) {
      return;
    }
    LocalSetting<Map<String, ForwardedPayment>> setting =
        forwardedPaymentsProvider.getForwardedPayments(userId);
    Map<String, ForwardedPayment> payments = new LinkedHashMap<>(setting.get(Collections.emptyMap()));
    for (ForwardedPayment payment : forwarded) {
      payments.put(payment.getUniqueKey(), payment);
    }
    setting.set(payments);
    bus.post(new ForwardedPaymentManager.OnPaymentsForwarded());
  }
}
