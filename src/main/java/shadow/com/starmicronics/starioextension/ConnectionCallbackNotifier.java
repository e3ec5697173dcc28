/*
 * Delivers one connection event to the callbacks stored in a ConnectionHolder. The event and
 * holder are fixed at construction. run() calls the legacy callback first and then the newer one,
 * skipping any that is null. Running it again repeats the same calls.
 */
package shadow.com.starmicronics.starioextension;

class ConnectionCallbackNotifier implements Runnable {
    /**
     * For these events the legacy callback receives a success flag and a numeric code.
     * IConnectionCallback instead receives a ConnectResult, which has fewer distinct outcomes.
     */
    enum ConnectionEvent {
        ConnectSuccess,
        ConnectFailure,
        ConnectFailureInProcess,
        ConnectFailureInUse,
        Disconnect
    }

    private ConnectionEvent   state;
    private ConnectionHolder  holder;

    ConnectionCallbackNotifier(ConnectionEvent event, ConnectionHolder callbackHolder) {
        state  = event;
        holder = callbackHolder;
    }

    @Override
    public void run() {
        // A null state or a null holder throws NullPointerException here, before any callback
        // runs.
        switch (state) {
            case ConnectSuccess:
                if (holder.getLegacyCallback() != null) {
                    holder.getLegacyCallback().onConnected(true, 0);
                }
                if (holder.getCallback() != null) {
                    holder.getCallback().onConnected(IConnectionCallback.ConnectResult.Success);
                }
                break;
            case ConnectFailure:
                if (holder.getLegacyCallback() != null) {
                    holder.getLegacyCallback().onConnected(false, -1);
                }
                if (holder.getCallback() != null) {
                    holder.getCallback().onConnected(IConnectionCallback.ConnectResult.Failure);
                }
                break;
            // Legacy code -2 pairs with AlreadyConnected. This is the only event that yields that
            // result.
            case ConnectFailureInProcess:
                if (holder.getLegacyCallback() != null) {
                    holder.getLegacyCallback().onConnected(false, -2);
                }
                if (holder.getCallback() != null) {
                    holder.getCallback().onConnected(IConnectionCallback.ConnectResult.AlreadyConnected);
                }
                break;
            // Only the legacy callback can tell this case apart from ConnectFailure, through its
            // code -100. The newer callback gets the same Failure result for both.
            case ConnectFailureInUse:
                if (holder.getLegacyCallback() != null) {
                    holder.getLegacyCallback().onConnected(false, -100);
                }
                if (holder.getCallback() != null) {
                    holder.getCallback().onConnected(IConnectionCallback.ConnectResult.Failure);
                }
                break;
            case Disconnect:
                if (holder.getLegacyCallback() != null) {
                    holder.getLegacyCallback().onDisconnected();
                }
                if (holder.getCallback() != null) {
                    holder.getCallback().onDisconnected();
                }
                break;

        }
    }
}
