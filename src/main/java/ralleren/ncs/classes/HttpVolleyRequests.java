/*
 * Sends the app's HTTP calls through Volley: JSON GETs, JSON and form-encoded POSTs, image loads
 * and raw XML posts. All instances share one request queue, which the first constructor call
 * creates, so an instance must be built before any send method runs. The JSON requests feed into
 * successResponse or errorResponse. These turn each outcome into a JSONObject and pass it to the
 * instance's CallbackResponseListener with a status: 1 for a recognised reply type, 2 for an
 * unknown or missing one, and 0 for errors or other codes. Requests are tagged by API code or by
 * context, so pending ones can be cancelled as a group.
 */
package ralleren.ncs.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.TaxiPlexer;
import ralleren.ycindy.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpVolleyRequests {

    /**
     * One queue for the whole process, held statically, so every instance shares its worker
     * threads, its disk cache (see clearCache) and its tag-based cancellation.
     */
    private static RequestQueue mRequestQueue;
    /**
     * Receives every JSON success and error outcome from requests sent by this instance; image and
     * XML requests do not reach it.
     */
    private final CallbackResponseListener currentCallBackListener;
    /**
     * Used as the tag for image and XML requests, instead of an API code.
     */
    Context context;

    /**
     * Stores the listener and context, and creates the shared queue only when none exists yet;
     * later instances reuse the first queue.
     */
    public HttpVolleyRequests(final Context pContext, final CallbackResponseListener callbackResponseListener) {
        currentCallBackListener = callbackResponseListener;
        context = pContext;
        try
        {
            if (mRequestQueue == null)
            {
                mRequestQueue = Volley.newRequestQueue(pContext);
            }
        }
        catch (Exception ex)
        {
            String ERROR = "[Exception in HttpVolleyRequests:HttpVolleyRequests] \n[" + ex.getMessage() + "]";
            ex.printStackTrace();
        }
    }

    /**
     * Builds the URL by appending apiExtension verbatim to the base URI for the code, so any query
     * text must already be encoded by the caller. The reply goes to successResponse with an empty
     * caller name.
     */
    public void getHttpResponse(final int apiNameCallCode, String apiExtension)
    {
        String uri = APIs.GetURIFor(apiNameCallCode) + apiExtension;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                successResponse(response, apiNameCallCode, "");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                errorResponse(error, apiNameCallCode, "");
            }
        }) {

            // Volley asks for headers when the request is sent; only reverse-geocode calls get an
            // Authorization header, and all other codes send none.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                // Basic authentication for the map service
                if(APIs.REVERSE_GEOCODE == apiNameCallCode)
                {
                    // user:password is Base64-encoded with NO_WRAP so the header value carries no
                    // trailing newline, which would corrupt the HTTP header line.
                    String creds = String.format("%s:%s",AVL_Service.ITCMapServiceUserName, AVL_Service.ITCMapServicePassword);
                    String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                    headers.put("Authorization",  auth);
                }
                return headers;
            }
        };
        // 20000 ms first timeout, up to 15 retries, default backoff multiplier 1, so each retry
        // doubles the timeout: 20 s, then 40 s, then 80 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 15, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging with the API code lets cancelRequestsOfTag drop pending calls of this API.
        request.setTag(apiNameCallCode);

        mRequestQueue.add(request);
    }

    public void clearCache(){
        // Clears Volley's shared disk cache, which affects responses cached for all instances.
        mRequestQueue.getCache().clear();
    }

    /**
     * Cancels pending queue entries whose tag matches the given API code; requests tagged with a
     * context are not matched by an int.
     */
    public void cancelRequestsOfTag(int apiCode)
    {
        mRequestQueue.cancelAll(apiCode);
    }

    /**
     * Fetches a bitmap and shows it in the view, or shows the alert drawable on any error; nothing
     * is reported to the listener.
     */
    public void loadImage(String url, final ImageView imageView){
        // Max width and height of 0 mean the bitmap is decoded at its full size with no
        // downscaling.
        ImageRequest request = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, 0, 0, null, null,
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        imageView.setImageResource(R.drawable.alert);
                    }
                });

        // Same 20 s starting timeout as the JSON calls, but at most 5 retries.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(context);

        mRequestQueue.add(request);
    }

    /**
     * Posts form-encoded parameters to an explicit URI and expects a JSON array back. The array is
     * wrapped as {"Array": [...]} because successResponse takes a JSONObject. That wrapper has no
     * ResponseType, so successResponse adds "error":"Unknown Reason" and reports status 2 under
     * the request's code.
     */
    public void postHttpForJsonArray(String uri, final int apiNameCallCode, final Map<String, String> parameters, boolean shouldCache, int repeatRequestCount, final String APICalledFromAnotherAPI)
    {
        // The JSON body argument is null because getBody below builds a form body instead.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, uri, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // A JSONException while wrapping is only printed, and then the listener hears
                    // nothing for this request.
                    successResponse(new JSONObject().put("Array",response), apiNameCallCode, APICalledFromAnotherAPI);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                errorResponse(error, apiNameCallCode, APICalledFromAnotherAPI);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Each key and value is URL-encoded as UTF-8, for example "12 Main St" becomes
                // "12+Main+St". If the charset is unsupported, the raw map is returned unencoded.
                Map<String, String> newParams = new HashMap<>();
                try {
                    for (Map.Entry<String, String> entry : parameters.entrySet()) {
                        newParams.put(URLEncoder.encode(entry.getKey(), "UTF-8"), URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                } catch (UnsupportedEncodingException ex) {
                    String ERROR = "[Exception in HttpVolleyRequests:postHttp] \n[" + ex.getMessage() + "]";
                    ex.printStackTrace();
                    return parameters;
                }
                return newParams;
            }

            @Override
            public byte[] getBody() {
                StringBuilder body = new StringBuilder();
                // Joins the already-encoded pairs as k1=v1&k2=v2 with no second encoding pass. The
                // order follows HashMap iteration and is not fixed.
                for (Map.Entry<String, String> entry : getParams().entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(entry.getKey()).append('=').append(entry.getValue());
                }
                try {
                    // getParamsEncoding is Volley's params charset (UTF-8 by default), which keeps
                    // the bytes consistent with the charset named in getBodyContentType.
                    return body.toString().getBytes(getParamsEncoding());
                } catch (UnsupportedEncodingException ex) {
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
            }
        };
        // Caching and the retry count come from the caller; repeatRequestCount is the maximum
        // number of retries after the first attempt.
        request.setShouldCache(shouldCache);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, repeatRequestCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(apiNameCallCode);

        mRequestQueue.add(request);
    }

    /**
     * Adds MsgTag (the current date-time) and DeviceNum to the caller's map itself, so the map
     * must be mutable and the caller sees the added keys. It then sends to the URI registered for
     * the code and logs the request.
     */
    public void postHttp(final int apiNameCallCode, Map<String, String> parameters, boolean shouldCache, int repeatRequestCount, final String APICalledFromAnotherAPI)
    {
        String uri = APIs.GetURIFor(apiNameCallCode);

        try {
            parameters.put("MsgTag", AVL_Service.getDateTime());
            parameters.put("DeviceNum", AVL_Service.deviceID);
            // The request is queued before logging, so a failure while building the log text does
            // not stop the send.
            postHttp(uri, apiNameCallCode, parameters, shouldCache, repeatRequestCount, APICalledFromAnotherAPI);

            // toString(3) pretty-prints with a 3-space indent for the log file.
            String readableLogRequest = uri + "\n" + new JSONObject(parameters).toString(3);

            Log.d("Volley Request", readableLogRequest);
            TaxiPlexer.WriteinLogFile("Volley-" + APIs.getApiName(apiNameCallCode), "\n\n" + readableLogRequest);
        } catch (Exception ex) {
            String ERROR = "[Exception in HttpVolleyRequests:postHttp] \n[" + ex.getMessage() + "]";
            ex.printStackTrace();
        }
    }

    /**
     * Sends the parameters as a JSON object body. JsonObjectRequest without a method argument uses
     * POST when the body is non-null, and the reply goes to successResponse or errorResponse with
     * the caller name passed through.
     */
    public void postHttp(String uri, final int apiNameCallCode, final Map<String, String> parameters, boolean shouldCache, int repeatRequestCount, final String APICalledFromAnotherAPI)
    {
        // The JSON body is built from the map at this moment, so later changes to the map are not
        // sent.
        JSONObject jsonRequest = new JSONObject(parameters);
        JsonObjectRequest request = new JsonObjectRequest(uri, jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                successResponse(response, apiNameCallCode, APICalledFromAnotherAPI);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                errorResponse(error, apiNameCallCode, APICalledFromAnotherAPI);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> newParams = new HashMap<>();
                try {
                    for (Map.Entry<String, String> entry : parameters.entrySet()) {
                        newParams.put(URLEncoder.encode(entry.getKey(), "UTF-8"), URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                } catch (UnsupportedEncodingException ex) {
                    String ERROR = "[Exception in HttpVolleyRequests:postHttp] \n[" + ex.getMessage() + "]";
                    ex.printStackTrace();
                    return parameters;
                }
                return newParams;
            }

            // Only the Square auth-code call carries a Bearer token, read from
            // SquareSdk.bearerCode when the headers are built.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Bearer token for the Square calls
                if (apiNameCallCode == APIs.GET_SQUARE_AUTHCODE)
                {
                    headers.put("Authorization", "Bearer " + SquareSdk.bearerCode);
                }
                return headers;
            }
        };
        request.setShouldCache(shouldCache);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, repeatRequestCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(apiNameCallCode);
        mRequestQueue.add(request);
    }

    /**
     * POSTs a raw XML string; the reply or error is only written to logcat and never reaches the
     * listener.
     */
    public void xmlStringRequest(String url, final String data)
    {
        StringRequest stringReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("Volley", response.toString());
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Volley", "Error: " + error.getMessage());
                    }
                })
        {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // A null data string sends the request with no body.
                if (data == null) {
                    return null;
                }
                try {
                    return data.getBytes(getParamsEncoding());
                } catch (UnsupportedEncodingException ex) {
                    return null;
                }
            }

            @Override
            public String getBodyContentType()
            {
                // The content type names UTF-8, which matches the default params encoding used by
                // getBody.
                return "text/xml; charset=utf-8";
            }
        };

        stringReq.setRetryPolicy(new DefaultRetryPolicy(20000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with the context like image loads, so these calls are not matched by
        // cancelRequestsOfTag.
        stringReq.setTag(context);
        mRequestQueue.add(stringReq);
    }

    /**
     * Turns a Volley failure into a JSONObject with a single responseMessage and always reports
     * status 0. If the server sent a body, the message starts with the HTTP status; otherwise it
     * names the kind of connection failure.
     */
    private void errorResponse(VolleyError error, int apiNameCallCode, String APICalledFromAnotherAPI){
        try{
            Log.d("Volley Error", APIs.getApiName(apiNameCallCode) + "Response");

            if((error.networkResponse != null) && (error.networkResponse.data != null)){
                NetworkResponse networkResponse = error.networkResponse;
                // Decodes the body with the platform default charset, which is UTF-8 on Android.
                String errorString = new String(networkResponse.data);

                // If the error body is not a JSON object, its raw text is used as the message.
                JSONObject errorObj;
                try {
                    errorObj = new JSONObject(errorString);
                } catch (JSONException notJson) {
                    errorObj = new JSONObject();
                    errorObj.put("responseMessage", errorString);
                }
                JSONObject responseWithMessage = new JSONObject();
                // The message starts as "Error <status>" and is extended below. For example, a 404
                // with body {"message":"Not found"} yields "Error 404\nNot found".
                responseWithMessage.put("responseMessage", "Error " +  networkResponse.statusCode);

                // A server responseMessage takes priority, and a non-JSON body also lands here
                // through the fallback. For example, a 502 whose body is "Bad Gateway" becomes
                // "Error 502\nBad Gateway".
                if(errorObj.has("responseMessage")){
                    responseWithMessage.put("responseMessage", responseWithMessage.get("responseMessage") + "\n" + errorObj.get("responseMessage"));
                }
                else if((errorObj.has("message")) || (errorObj.has("type"))){
                    if(errorObj.has("message")){
                        responseWithMessage.put("responseMessage", responseWithMessage.get("responseMessage")+ "\n" + errorObj.get("message"));
                    }
                    if(errorObj.has("type")){
                        responseWithMessage.put("responseMessage", responseWithMessage.get("responseMessage") + "\n" +  errorObj.get("type"));
                    }
                }
                else{
                    // When the body has none of the known keys, the whole object is appended
                    // pretty-printed, so no server detail is lost.
                    responseWithMessage.put("responseMessage", responseWithMessage.get("responseMessage") + "\n" +  errorObj.toString(3));
                }
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, responseWithMessage, 0, APICalledFromAnotherAPI);
                TaxiPlexer.WriteinLogFile("Volley-" + APIs.getApiName(apiNameCallCode), "Response:\n" + responseWithMessage.toString(3));
            }
            else{
                JSONObject errorWithMessage = new JSONObject();
                // Exact class comparison, so subclasses of TimeoutError or NoConnectionError fall
                // through to the generic branch.
                if(error.getClass().equals(TimeoutError.class)){
                    errorWithMessage.put("responseMessage", "Connection Timeout!!!");
                    Log.e("Exception in volley ", "[Exception in HttpVolleyRequests:errorResponse:Connection Timeout!!!] \n[Connection Timeout!!!]");
                }
                else if(error.getClass().equals(NoConnectionError.class)){
                    errorWithMessage.put("responseMessage", "Connection Could not be Established!!!");
                    Log.e("Exception in volley ", "[Exception in HttpVolleyRequests:errorResponse:Connection Could Not Be Established!!!] \n[Connection Timeout!!!]");
                }
                else{
                    // If getMessage() is null, JSONObject.put removes the key instead of storing
                    // null, so the has() check below fails and the listener is not called; only
                    // the log entry is written.
                    errorWithMessage.put("responseMessage", error.getMessage());
                    Log.e("Exception in volley ", "[Exception in HttpVolleyRequests:errorResponse:Unknown Error!!!] \n[Connection Timeout!!!]");
                }

                if(errorWithMessage.has("responseMessage")){
                    currentCallBackListener.callbackResponseReceived(apiNameCallCode, errorWithMessage, 0, APICalledFromAnotherAPI);
                }
                TaxiPlexer.WriteinLogFile("Volley-" + APIs.getApiName(apiNameCallCode), "Response:\n" + errorWithMessage.toString(3));
            }
        }
        catch (JSONException ex){
            String ERROR = "[Exception in HttpVolleyRequests:errorResponse] \n[" + ex.getMessage() + "]";
            Log.e("Exception in volley ", ERROR);
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the listener code and status from the reply's ResponseType. For a recognised type,
     * the code is the one mapped from the reply, not the code the request was sent with. Each
     * outcome is written to the log file after the listener has run.
     */
    private void successResponse(JSONObject response, int apiNameCallCode, String APICalledFromAnotherAPI){
        try{
            Log.d("Volley Success", APIs.getApiName(apiNameCallCode) + "Response");

            if(response.has("ResponseType")){
                // APIs.GetApiCalled maps the reply's ResponseType text to an API code, and
                // APIs.ERROR is checked below as the unrecognised case.
                int apiCalled = APIs.GetApiCalled(response.getString("ResponseType"));

                // Known reply codes are forwarded as successful (status 1)
                if (apiCalled == APIs.GET_ASSIGNED_AND_PENDING_TRIPS)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.GET_ASSIGNED_AND_PENDING_TRIPS, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.POST_UPDATE_TRIP_STATUS)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.POST_UPDATE_TRIP_STATUS, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.GET_FETCH_GENERAL_SETTINGS)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.GET_FETCH_GENERAL_SETTINGS, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.PAYMENT_REQUIRED_ON_APP)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.PAYMENT_REQUIRED_ON_APP, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.GET_CLASS_OF_SERVICE_RATES)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.GET_CLASS_OF_SERVICE_RATES, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.POST_AVL)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.POST_AVL, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.GET_HARDWARE_ADDRESSES)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.GET_HARDWARE_ADDRESSES, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.GET_CREDIT_CARD_PROCESSING_COMPANY)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.GET_CREDIT_CARD_PROCESSING_COMPANY, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.GET_CREDIT_CARD_MAPPINGS)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.GET_CREDIT_CARD_MAPPINGS, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.GET_SQUARE_AUTHCODE)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.GET_SQUARE_AUTHCODE, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.GET_TRIP_RECEIPTS)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.GET_TRIP_RECEIPTS, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.REVERSE_GEOCODE)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.REVERSE_GEOCODE, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.BANNER_STATUS_UPDATE)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.BANNER_STATUS_UPDATE, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.PROCESS_MJM_INQUIRY)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.PROCESS_MJM_INQUIRY, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.PROCESS_MJM_SALE)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.PROCESS_MJM_SALE, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.PROCESS_SLIMCD_SALE)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.PROCESS_SLIMCD_SALE, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.PROCESS_SLIMCD_TIPEDIT)
                {
                    currentCallBackListener.callbackResponseReceived(APIs.PROCESS_SLIMCD_TIPEDIT, response, 1, APICalledFromAnotherAPI);
                }
                else if (apiCalled == APIs.ERROR){
                    JSONObject unknownResponseCode = new JSONObject();
                    // The marker is added to the reply itself, so the listener and the log file
                    // both see "error" alongside the original fields; status 2 is sent under the
                    // request's own code.
                    response.put("error", "Unknown Response Received");
                    currentCallBackListener.callbackResponseReceived(apiNameCallCode, response, 2, APICalledFromAnotherAPI);
                }
                else{
                    // A type that maps to some other code is passed on unchanged with status 0
                    // under the request's code.
                    currentCallBackListener.callbackResponseReceived(apiNameCallCode, response, 0, APICalledFromAnotherAPI);
                }

            }
            else{
                // A reply with no ResponseType is treated as failed, and an existing "error" value
                // from the server is kept rather than overwritten.
                if(!response.has("error")){
                    response.put("error", "Unknown Reason");
                }

                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response, 2, APICalledFromAnotherAPI);
            }

            // Logged after dispatch, so the text includes any "error" key added above, and any
            // changes the listener made to the object.
            TaxiPlexer.WriteinLogFile("Volley-" + APIs.getApiName(apiNameCallCode), "Response:\n" + response.toString(3));
        }
        catch (JSONException ex){
            String ERROR = "[Exception in HttpVolleyRequests:successResponse] \n[" + ex.getMessage() + "]";
            ex.printStackTrace();
        }
    }

    /**
     * Parses message as JSON and returns the string under keyWanted. It returns null when the text
     * is not JSON or when the key is missing, because getString throws in both cases.
     */
    private String trimMessage(String message, String keyWanted) {
        String okWanted = null;
        try {
            JSONObject jsonResponse = new JSONObject(message);
            okWanted = jsonResponse.getString(keyWanted);
        } catch (JSONException ex) {
            String ERROR = "[Exception in HttpVolleyRequests:trimMessage] \n[" + ex.getMessage() + "]";
            ex.printStackTrace();
        }
        return okWanted;
    }
}
