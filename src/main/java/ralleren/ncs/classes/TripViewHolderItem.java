package ralleren.ncs.classes;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one trip_row, kept in the row's tag so a recycled row is not looked up again. */
public class TripViewHolderItem {
    public ImageView ticon, cicon;
    public TextView manID, customerName, tripNum, sharedKey, pickupTime, dropoffTime, pickzone, dropzone, ambulatory, wheelchair, mileage;
    public Button btnTripAction;
}
