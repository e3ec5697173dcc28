package ralleren.ncs.taxiride;

import org.json.JSONObject;

/** A message from the passenger display: its MessageType and the whole JSON object. */
public class PIM_TaxiRide {
    public final int messageType;
    public final JSONObject message;

    public PIM_TaxiRide(JSONObject message) {
        this.messageType = message.optInt("MessageType");
        this.message = message;
    }
}
