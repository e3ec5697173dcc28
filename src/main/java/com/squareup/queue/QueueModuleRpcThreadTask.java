package com.squareup.queue;

/**
 * An {@link RpcThreadTask} that runs while a merchant is logged in, injected from
 * {@link QueueModule.Component}.
 */
public abstract class QueueModuleRpcThreadTask<T> extends RpcThreadTask<T, QueueModule.Component>
    implements QueueModule.LoggedInQueueModuleTask {
}
