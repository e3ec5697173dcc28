package ralleren.ncs;

/** A manifest (a route of several trips) offered on the wall. */
public class ManifestWallTrip {
    public String ManifestNumber = "";
    public String RouteStartTime = "";
    public String RouteEndTime = "";
    public String PickupZone = "";
    public String DropZone = "";
    public int MaxAmbulatory;
    public int MaxWC;
    public int TotalNoOfTrip;
    public double TotalDistMile;
}
