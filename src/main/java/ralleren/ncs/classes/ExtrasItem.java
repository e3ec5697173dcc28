package ralleren.ncs.classes;

/** An extra charge that can be added to a trip's fare (Toll, Airport, Dispatch, Snow). */
public class ExtrasItem {
    public String _name = "";
    public float _price;
    /** The price before the driver edited it. */
    public float old_price;
    public boolean isChecked;
    public boolean isAdded;
}
