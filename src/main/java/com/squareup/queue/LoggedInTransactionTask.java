package com.squareup.queue;

/** A logged-in task of a transaction, injected from the {@link TransactionTasksComponent}. */
public interface LoggedInTransactionTask extends LoggedInTask<TransactionTasksComponent> {
}
