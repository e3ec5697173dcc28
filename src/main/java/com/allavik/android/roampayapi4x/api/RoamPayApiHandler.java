package com.allavik.android.roampayapi4x.api;

import java.util.HashMap;

/**
 * Implemented by the merchant's code: receives the result of a session request as a tag/value map
 * (DF39 holds the response code, "0000" when the request passed).
 */
public interface RoamPayApiHandler {

	void onInitiateSessionResponse(HashMap<String, String> response);
}
