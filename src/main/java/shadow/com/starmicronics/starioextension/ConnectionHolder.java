/*
 * Carries at most one connection callback. Each constructor sets one of the two fields and leaves
 * the other null, and ConnectionCallbackNotifier null-checks both getters before calling either.
 */
package shadow.com.starmicronics.starioextension;

class ConnectionHolder {
    private ConnectionCallback    legacyCallback;
    private IConnectionCallback   callback;



    ConnectionHolder(ConnectionCallback legacyCb) {
        legacyCallback = legacyCb;
    }

    ConnectionHolder(IConnectionCallback connectionCb) {
        callback = connectionCb;
    }

    ConnectionCallback getLegacyCallback() {
        return legacyCallback;
    }

    IConnectionCallback getCallback() {
        return callback;
    }
}
