package ralleren.ncs;

import java.util.Date;

/** A trip offered on the wall to the drivers. */
public class WallTrip {
    public String tripNumber = "";
    public String ConfirmNumber = "";
    public String CustomerName = "";
    public String PhoneNumber = "";
    public String PickupZone = "";
    public String DropZone = "";
    public String PUaddress = "";
    /** Level of service; "A..." is ambulatory. */
    public String LOS = "";
    public String Attributes = "";
    public Date PUTime = new Date(0);
    /** Miles or km from the vehicle to the pickup; -1 when not known. */
    public double DistanceFromVehicle = -1;
    public String EstFare = "";
    public String EstMiles = "";
    public int AMBPassengers;
    public int WheelChairPassengers;
}
