package com.squareup.queue;

/**
 * An {@link RpcThreadTask} of a transaction: runs while logged in and is injected from the
 * {@link TransactionTasksComponent}.
 */
public abstract class TransactionRpcThreadTask<T>
    extends RpcThreadTask<T, TransactionTasksComponent> implements LoggedInTransactionTask {
}
