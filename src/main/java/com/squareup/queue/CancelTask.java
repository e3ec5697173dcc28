package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

/** A queued cancel (void) of an authorized payment, or of some of its tenders. */
public interface CancelTask extends RetrofitTask<TransactionTasksComponent>, EnqueueableTask {}
