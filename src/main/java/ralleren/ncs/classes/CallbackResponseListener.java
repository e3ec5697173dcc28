package ralleren.ncs.classes;

import org.json.JSONObject;

/**
 * Takes the dispatch server's replies that HttpVolleyRequests hands on: the API id the reply is
 * for, the reply (or {"responseMessage": ...} for an error), the status (1 a known reply, 0 an
 * error or another known reply, 2 a reply without a known ResponseType) and the name of the API
 * the request was made for, when another API made it.
 */
public interface CallbackResponseListener {
    void callbackResponseReceived(int apiCode, JSONObject response, int status, String apiCalledFromAnotherAPI);
}
