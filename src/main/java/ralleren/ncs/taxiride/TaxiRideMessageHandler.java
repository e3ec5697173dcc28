package ralleren.ncs.taxiride;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a message from the passenger display. The display speaks as the backseat app does (BackSeatService):
 * a JSON object ended by 0x04 on port 4442, which MessageReader.getPIMMessage has already cut off.
 */
public class TaxiRideMessageHandler {
    private final String message;

    public TaxiRideMessageHandler(String pimMessage) {
        this.message = pimMessage;
    }

    public PIM_TaxiRide parse() throws JSONException {
        return new PIM_TaxiRide(new JSONObject(message));
    }
}
