/*
 * Supplies a list view with trip rows, each drawn from a Trip held in the adapter's own list,
 * which callers fill through add and clear. getView picks one of three row layouts from
 * ConfirmNumber: ";" gives a bare coloured band, "-" gives a manifest summary with an expand or
 * collapse icon read from the shared manifest map, and any other value gives a single stop with
 * times, zones, passenger counts and a state icon. getPosition looks a trip up by number and node
 * type, and it also prunes entries whose SharedKey no longer matches, so calling it can shrink the
 * list. On shuttle rows the row button stores the chosen trip in the shared currentTrip field and
 * sends a trip response through the TaxiPlexer activity.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.TaxiPlexer.Trip;
import ralleren.ncs.classes.TripViewHolderItem;
import ralleren.ycindy.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import static ralleren.ncs.AVL_Service.SDTripListFirstLine;
import static ralleren.ncs.Farsi.Convert;
import static ralleren.ncs.TaxiPlexer.HH_mm_Formatter;
import static ralleren.ncs.TaxiPlexer.MRMS_DateFormat;
import static ralleren.ncs.TaxiPlexer.currentTrip;
import static ralleren.ncs.TaxiPlexer.miscFont;

/**
 * Keeps its own trip list beside the ArrayAdapter's list. add and clear update both, but remove,
 * set and the removals inside getPosition change only this one; the count, the items, getView and
 * isEnabled all read from this list, so positions passed in must index it.
 */
public class TripAdapter extends ArrayAdapter<Trip>
{
    private ArrayList<Trip> trips = new ArrayList<>();
    /**
     * Maps a manifest number to its expanded flag and is shared by reference with the caller.
     * getView reads it for each "-" summary row, so every manifest number shown in such a row
     * needs an entry here.
     */
    HashMap<String, Boolean> MFView;
    /**
     * Used to inflate rows, load resources and show toasts. When it is a TaxiPlexer it is also
     * used to send trip responses and pick band colours.
     */
    private Context caller_context;

    /**
     * textViewResourceId only goes to the superclass. getView inflates trip_row itself, so that id
     * does not shape the rows drawn here.
     */
    public TripAdapter(Context context, int textViewResourceId, HashMap<String, Boolean> manifestViewStatus)
    {
        super(context, textViewResourceId);
        caller_context = context;
        MFView = manifestViewStatus;
    }

    @Override
    public int getCount()
    {
        return trips.size();
    }

    @Override
    public Trip getItem(int position)
    {
        // Reads the local list, so a position from the list view maps to the same entry that
        // getView draws.
        return trips.get(position);
    }

    /**
     * Returning false makes the list view ask isEnabled for each row, which is how dropped pickup
     * rows become unselectable.
     */
    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // The size check only covers the empty list. Once any item is present, position has to be
        // a valid index into trips.
        if (trips.size() > 0)
        {
            Trip trip = trips.get(position);
            // Both tests ignore case. Only a PU stop in state DROPPED is disabled, and every other
            // combination stays enabled.
            if (trip.nodeType.equalsIgnoreCase("PU") && trip.state.equalsIgnoreCase("DROPPED"))
                return false;
        }

        return true;
    }

    /**
     * Returns the index of the first entry whose tripNumber and nodeType both equal item's,
     * comparing case-sensitively. An earlier entry with the same tripNumber, a different nodeType
     * and a SharedKey that differs ignoring case is removed instead, and -1 is returned at once.
     * If that entry's key was "1", every other entry with item's tripNumber goes too. Example:
     * with [T5/PU/key 1, T5/DO/key 1] and item T5/DO/key 0, index 0 differs in both node type and
     * key, so it is removed; the key was "1", so T5/DO is removed as well. The list ends empty and
     * the result is -1.
     */
    @Override
    public int getPosition(Trip item)
    {
        for (int i = 0; i < trips.size(); i++)
        {
            if (this.trips.get(i).tripNumber.equals(item.tripNumber))
            {
                if (this.trips.get(i).nodeType.equals(item.nodeType))
                {
                    return i;
                }
                else
                {
                    if (!this.trips.get(i).SharedKey.equalsIgnoreCase(item.SharedKey))
                    {
                        // After this removal, index i points at the element that followed the
                        // removed one, so the SharedKey test reads the removed trip kept aside.
                        Trip removedTrip = trips.get(i);
                        trips.remove(removedTrip);
                        if (removedTrip.SharedKey.equalsIgnoreCase("1"))
                        {
                            for (int k = 0; k < trips.size(); k++)
                            {
                                if (trips.get(k).tripNumber.equals(item.tripNumber))
                                {
                                    trips.remove(trips.get(k));
                                    // Stepping k back rechecks the slot the next element slid
                                    // into, so two adjacent entries of the same trip are both
                                    // removed.
                                    k--;
                                }
                            }
                        }
                        // A prune reports -1, the same result as a plain miss, so callers cannot
                        // tell the two apart from the return value.
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first trip, scanning from the top, whose state is one of six active
     * states (ignoring case), or -1 if none is. Only state is tested, so summary and band rows
     * count as well when their state matches.
     */
    public int getFirstUnfinishedPosition()
    {
        for (int i = 0; i < trips.size(); i++)
        {
            if (trips.get(i).state.equalsIgnoreCase("ACCEPTED") || trips.get(i).state.equalsIgnoreCase("IRTPU")
                    || trips.get(i).state.equalsIgnoreCase("ATLOCATION") || trips.get(i).state.equalsIgnoreCase("CALLOUT")
                    || trips.get(i).state.equalsIgnoreCase("PICKEDUP") || trips.get(i).state.equalsIgnoreCase("NOSHOWREQ"))
            {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void add(Trip object)
    {
        // Both lists grow together, so getCount and the superclass agree after add. The superclass
        // call is also what notifies the list view, when ArrayAdapter's notify-on-change setting
        // is on.
        super.add(object);
        trips.add(object);
    }

    @Override
    public void clear()
    {
        // Both lists are emptied. Only the superclass call sends a change notification.
        super.clear();
        trips.clear();
    }

    /**
     * Removes every entry whose tripNumber matches item's after trimming and ignoring case, so the
     * PU and DO entries of one trip both go. Only the local list changes, and no change
     * notification is sent from here.
     */
    @Override
    public void remove(Trip item)
    {
        for (int i = 0; i < trips.size(); i++)
        {
            if (trips.get(i).tripNumber.trim().equalsIgnoreCase(item.tripNumber.trim()))
            {
                trips.remove(i);
                // Stepping i back rechecks the index the next entry shifted into, so adjacent
                // matches are not skipped.
                i = i - 1;
            }
        }
    }

    /**
     * Replaces the entry at index i of the local list only. i has to lie in 0..size-1, and no
     * change notification is sent.
     */
    public void set(int i, Trip item)
    {
        trips.set(i, item);
    }

    /**
     * Builds or reuses the row for trips[position] using the view-holder pattern. A new row has
     * its child views looked up once and cached in a TripViewHolderItem stored as the row's tag,
     * and a recycled convertView hands that holder back. Each of the three branches below sets the
     * visibility of every field it uses, because a recycled row may still carry the layout of
     * another mode.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        TripViewHolderItem holder;
        String currentLanguage = Locale.getDefault().getLanguage();

        // Fallback threshold in case parsing fails. It is the current time, and then only times
        // later than now would be shown in the time cells.
        Date NullDate = Calendar.getInstance(Locale.US).getTime();

        try
        {
            // Time cells show a time only when it compares after this parsed value. Anything at or
            // before it is treated as unset and left blank.
            NullDate = MRMS_DateFormat.parse("000000 01011900");
        }
        catch (ParseException e)
        {
            // A parse failure is reported to the user, and rendering goes on with the fallback
            // threshold.
            Toast.makeText(caller_context, "[Exception in Parsing Date [" + e.getMessage() + "]", Toast.LENGTH_LONG).show();
        }

        Trip trip = trips.get(position);

        if (rowView == null)
        {
            LayoutInflater inflate = (LayoutInflater) caller_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflate.inflate(R.layout.trip_row, null);
            // The child views are looked up once per inflated row and kept in the holder, so later
            // binds of a recycled row skip findViewById.
            holder = new TripViewHolderItem();

            holder.ticon = (ImageView)  rowView.findViewById(R.id.trip_icon);
            holder.manID = (TextView)   rowView.findViewById(R.id.manifestID);
            holder.customerName = (TextView)   rowView.findViewById(R.id.customerName);
            holder.tripNum = (TextView)   rowView.findViewById(R.id.tripID);

            holder.sharedKey = (TextView)   rowView.findViewById(R.id.sharedKey);
            holder.pickupTime = (TextView)   rowView.findViewById(R.id.pickupTime);
            holder.dropoffTime = (TextView)   rowView.findViewById(R.id.dropoffTime);
            holder.pickzone = (TextView)   rowView.findViewById(R.id.pickzone);
            holder.dropzone = (TextView)   rowView.findViewById(R.id.dropzone);
            holder.ambulatory = (TextView)   rowView.findViewById(R.id.amb);
            holder.wheelchair = (TextView)   rowView.findViewById(R.id.wheel);
            holder.mileage = (TextView)   rowView.findViewById(R.id.mileage);
            holder.cicon = (ImageView)   rowView.findViewById(R.id.collapse_icon);
            //For Additional Button
            holder.btnTripAction = (Button) rowView.findViewById(R.id.btn_trip_action);

            // The listener is attached once per inflated row and stays with the view through
            // recycling, so it cannot capture a position. It reads the index from the button tag
            // that is set on every bind.
            holder.btnTripAction.setOnClickListener(new View.OnClickListener()
            {

                // Per-button debounce: a click within 1000 ms of the last accepted click is
                // ignored. Example: a click accepted at t=5000 followed by one at 5800 gives 800,
                // which is not over 1000, so it is dropped; a click at 6100 gives 1100 and goes
                // through.
                private long firstClickTime = 0;

                @Override
                public void onClick(View v)
                {
                    if (System.currentTimeMillis() - this.firstClickTime > 1000)
                    {
                        // The row view is recycled, so the current position is kept in the button's tag
                        currentTrip = trips.get((Integer) v.getTag());

                        // Outside a TaxiPlexer context a click only sets currentTrip and sends
                        // nothing, yet it still restarts the debounce window.
                        if (caller_context instanceof TaxiPlexer)
                        {
                            Button caller = ((Button) v);

                            // The response is chosen from the button's own label. The
                            // ProceedToStop label, set for ACCEPTED rows, sends IRTPU, and any
                            // other label, such as the AtLocation text set for IRTPU and
                            // ATLOCATION rows, sends ATLOCATION.
                            if (caller.getText().toString().equals(caller_context.getResources().getString(R.string.ProceedToStop)))
                                ((TaxiPlexer) caller_context).sendTripResponse(currentTrip, "IRTPU");
                            else
                                ((TaxiPlexer) caller_context).sendTripResponse(currentTrip, "ATLOCATION");

                            ((TaxiPlexer) caller_context).showShuttlePassengerDialog();
                        }

                        // Stamped only for accepted clicks, so a burst of taps keeps measuring
                        // from the first one that went through.
                        this.firstClickTime = System.currentTimeMillis();
                    }
                }
            });

            rowView.setTag(holder);
        }
        else
        {
            // A recycled row already has its holder and click listener, so only the contents below
            // are rebound.
            holder = (TripViewHolderItem) convertView.getTag();
        }

        // Set on every bind, new or recycled, so the shared listener resolves the trip now shown
        // rather than the one the view was first created for.
        holder.btnTripAction.setTag(position);

        // A null entry leaves the row as inflated or as last bound, with only the button tag
        // updated.
        if (trip != null)
        {
            // Both start hidden, and only the branches below that need them turn them back on.
            holder.cicon.setVisibility(View.GONE);
            holder.mileage.setVisibility(View.GONE);

            // A ConfirmNumber of ";" marks a band row: every text is emptied and every child
            // hidden, so only the background shows.
            if (trip.ConfirmNumber.equalsIgnoreCase(";"))
            {
                // tripNumber has to parse as an int in all three modes, because it becomes the
                // row's view id. A non-numeric value throws NumberFormatException here.
                rowView.setId(Integer.valueOf(trip.tripNumber));

                holder.tripNum.setText("");

                holder.pickupTime.setText("");
                holder.pickzone.setText("");

                holder.sharedKey.setText("");
                holder.dropoffTime.setText("");
                holder.dropzone.setText("");
                holder.mileage.setText("");
                holder.ambulatory.setText("");
                holder.wheelchair.setText("");
                holder.customerName.setText("");

                holder.ticon.setVisibility(View.GONE);
                holder.manID.setVisibility(View.GONE);
                holder.customerName.setVisibility(View.GONE);
                holder.tripNum.setVisibility(View.GONE);
                holder.sharedKey.setVisibility(View.GONE);
                holder.pickupTime.setVisibility(View.GONE);
                holder.dropoffTime.setVisibility(View.GONE);
                holder.pickzone.setVisibility(View.GONE);
                holder.dropzone.setVisibility(View.GONE);
                holder.ambulatory.setVisibility(View.GONE);
                holder.wheelchair.setVisibility(View.GONE);
                holder.mileage.setVisibility(View.GONE);
                holder.cicon.setVisibility(View.GONE);
                holder.btnTripAction.setVisibility(View.GONE);

                if (caller_context instanceof TaxiPlexer)
                {
                    // The band is coloured only under a TaxiPlexer context. Otherwise the row
                    // keeps whatever background the recycled view last had.
                    rowView.setBackgroundColor(((TaxiPlexer) caller_context).getRandomColor());
                }
            }
            else if (trip.ConfirmNumber.equalsIgnoreCase("-"))
            {
                // A ConfirmNumber of "-" marks a manifest summary row that reuses the stop fields:
                // manID holds the manifest number, tripNum the count taken from TripPayStatus,
                // sharedKey the distance, and the two capacity cells the maxima.
                rowView.setId(Integer.valueOf(trip.tripNumber));

                holder.tripNum.setText("");
                holder.pickupTime.setText("");
                holder.pickzone.setText("");

                holder.sharedKey.setText("");
                holder.dropoffTime.setText("");
                holder.dropzone.setText("");

                holder.ambulatory.setText("");
                holder.wheelchair.setText("");
                holder.customerName.setText("");

                holder.ticon.setVisibility(View.VISIBLE);
                holder.manID.setVisibility(View.VISIBLE);
                holder.customerName.setVisibility(View.GONE);
                holder.tripNum.setVisibility(View.VISIBLE);
                holder.sharedKey.setVisibility(View.VISIBLE);
                holder.pickupTime.setVisibility(View.VISIBLE);
                holder.dropoffTime.setVisibility(View.VISIBLE);
                holder.pickzone.setVisibility(View.VISIBLE);
                holder.dropzone.setVisibility(View.VISIBLE);

                // For SharedKey "B" the capacity cells are hidden, though their text is still
                // filled in below with PU:/DO: prefixes.
                if (trip.SharedKey.equals("B"))
                {
                    holder.ambulatory.setVisibility(View.GONE);
                    holder.wheelchair.setVisibility(View.GONE);
                }
                else
                {
                    holder.ambulatory.setVisibility(View.VISIBLE);
                    holder.wheelchair.setVisibility(View.VISIBLE);
                }

                holder.mileage.setVisibility(View.GONE);

                holder.cicon.setVisibility(View.VISIBLE);

                //For Shuttle
                holder.btnTripAction.setVisibility(View.GONE);

                holder.manID.setText(trip.manifestNum);
                holder.manID.setTextSize(miscFont);

                holder.tripNum.setText(trip.TripPayStatus + " trip(s)");

                holder.tripNum.setTextSize(miscFont);

                String totalDistance;

                // Distances are held in miles. For any unit setting other than Mile, the value is
                // converted to kilometres and rounded to two places.
                if (AVL_Service.SDUnitOfDistance.equalsIgnoreCase("Mile"))
                {
                    // Under the "ur" app language the unit string is used as it is; under any
                    // other language it is passed through Convert first.
                    if (AVL_Service.pref.getString("AppLanguage", "").equalsIgnoreCase("ur"))
                        totalDistance = String.format(Locale.US, "%.2f", trip.estimated_Distance) + caller_context.getResources().getString(R.string.nMiles1);
                    else
                        totalDistance = String.format(Locale.US, "%.2f", trip.estimated_Distance) + Convert(caller_context.getResources().getString(R.string.nMiles1));
                }
                else
                {
                    double ActualDistance = 0;
                    try
                    {
                        // Example: 10.0 mi gives 10.0*1.60934*100 = 1609.34, which rounds to 1609
                        // and divides back to 16.09.
                        ActualDistance = Math.round(trip.estimated_Distance * 1.60934 * 100d) / 100d;
                    }
                    catch (NumberFormatException ignored)
                    {
                    }

                    if (AVL_Service.pref.getString("AppLanguage", "").equalsIgnoreCase("ur"))
                        totalDistance = String.format(Locale.US, "%.2f", ActualDistance) + caller_context.getResources().getString(R.string.nMiles);
                    else
                        totalDistance = String.format(Locale.US, "%.2f", ActualDistance) + Convert(caller_context.getResources().getString(R.string.nMiles));
                }

                holder.sharedKey.setText(totalDistance);
                holder.sharedKey.setTextSize(miscFont);
                holder.sharedKey.setTextColor(Color.MAGENTA);

                // Summary times skip both the threshold test and the hide setting used on stop
                // rows. The text is the HH_mm_Formatter output, a bar, and getDate(), which is the
                // day of the month.
                holder.pickupTime.setText(HH_mm_Formatter.format(trip.PUTime) + "|" + trip.PUTime.getDate());
                holder.pickupTime.setTextSize(miscFont);

                holder.dropoffTime.setText(HH_mm_Formatter.format(trip.DOTime) + "|" + trip.DOTime.getDate());
                holder.dropoffTime.setTextSize(miscFont);
                // Zone text is drawn one size unit larger than miscFont, on both summary and stop
                // rows.
                holder.pickzone.setTextSize(miscFont + 1);
                holder.pickzone.setText(trip.PUzone);
                holder.pickzone.setTextColor(Color.rgb(255, 249, 191));
                holder.dropzone.setTextSize(miscFont + 1);
                holder.dropzone.setTextColor(Color.rgb(255, 249, 191));
                holder.dropzone.setText(trip.DOzone);

                holder.ambulatory.setText((trip.SharedKey.equals("B") ? "PU: " : "A: ") + trip.maxAmbulatory);
                holder.ambulatory.setTextSize(miscFont);
                holder.ambulatory.setTextColor(Color.GREEN);

                holder.wheelchair.setText((trip.SharedKey.equals("B") ? "DO: " : "W: ") + trip.maxWheelchair);
                holder.wheelchair.setTextSize(miscFont);
                holder.wheelchair.setTextColor(Color.GREEN);

                // Only five states set a summary icon; a state outside them keeps the drawable the
                // recycled view last showed.
                if (trip.state.equalsIgnoreCase("ACCEPTED"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.waiting));
                }
                else if (trip.state.equalsIgnoreCase("IRTPU"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.irtpu));
                }
                else if (trip.state.equalsIgnoreCase("ATLOCATION"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.atlocation));
                }
                else if (trip.state.equalsIgnoreCase("PICKEDUP"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.roadtrip));
                }
                else if (trip.state.equalsIgnoreCase("DROPPED"))
                {
                    // A TripPayStatus of 2 selects the done icon, and any other value selects the
                    // payment icon.
                    if (trip.TripPayStatus == 2)
                        holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.icondone));
                    else
                        holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.ic_payment));
                }

                // Shows expand_icon when this manifest's flag in MFView is true and collapse_icon
                // when it is false.
                if (MFView.get(trip.manifestNum))
                {
                    holder.cicon.setImageResource(R.drawable.expand_icon);
                }
                else
                {
                    holder.cicon.setImageResource(R.drawable.collapse_icon);
                }

                rowView.setBackgroundColor(Color.BLACK);
            }
            else
            {
                // Any other ConfirmNumber marks a single stop row, where tripNum shows that
                // confirmation number.
                rowView.setId(Integer.valueOf(trip.tripNumber));

                holder.tripNum.setText(trip.ConfirmNumber);

                holder.tripNum.setTextSize(miscFont);

                // The confirmation number is magenta when manifestNum is longer than one character
                // and cyan otherwise.
                if (trip.manifestNum.length() > 1)
                    holder.tripNum.setTextColor(Color.MAGENTA);
                else
                    holder.tripNum.setTextColor(Color.CYAN);

                holder.ticon.setVisibility(View.VISIBLE);
                holder.manID.setVisibility(View.GONE);
                holder.customerName.setVisibility(View.VISIBLE);
                holder.tripNum.setVisibility(View.VISIBLE);
                holder.sharedKey.setVisibility(View.VISIBLE);
                holder.pickupTime.setVisibility(View.VISIBLE);
                holder.dropoffTime.setVisibility(View.VISIBLE);
                holder.pickzone.setVisibility(View.VISIBLE);

                // The drop zone is hidden but keeps its space when SDShowDropAddress is off and
                // the state is neither PICKEDUP nor DROPPED. These two state tests are
                // case-sensitive, while most state tests in this class ignore case.
                if (!AVL_Service.SDShowDropAddress && (!trip.state.equals("PICKEDUP")) && (!trip.state.equals("DROPPED")))
                    holder.dropzone.setVisibility(View.INVISIBLE);
                else
                    holder.dropzone.setVisibility(View.VISIBLE);

                holder.ambulatory.setVisibility(View.VISIBLE);
                holder.wheelchair.setVisibility(View.VISIBLE);
                holder.mileage.setVisibility(View.VISIBLE);
                holder.cicon.setVisibility(View.GONE);
                holder.btnTripAction.setVisibility(View.GONE);

                rowView.setBackgroundColor(Color.BLACK);

                // SDTripListFirstLine selects the first line: 2 gives name plus address, 1 the
                // name only, 0 a blank line. Any other value leaves the text from the last bind.
                if (SDTripListFirstLine == 2)
                {

                    // Later tests override earlier ones. A nodeType of exactly "PU" forces the
                    // pickup address and "DO" the drop address, so the state test only decides for
                    // other node types such as "PU\nDO". The address is the text before the first
                    // comma, and a client named flagger in any case shows as Flag. Example: a DO
                    // stop with DOaddress "12 Main St, Town" shows "Flag - 12 Main St".
                    String customerName = trip.clientName.equalsIgnoreCase("flagger") ? "Flag" : trip.clientName;

                    customerName = customerName + " - " + trip.PUaddress.split(",")[0];

                    if (trip.state.equalsIgnoreCase("PICKEDUP") || trip.state.equalsIgnoreCase("DROPPED"))
                    {
                        customerName = trip.clientName.equalsIgnoreCase("flagger") ? "Flag" : trip.clientName;
                        customerName = customerName + " - " + trip.DOaddress.split(",")[0];
                    }

                    if (trip.nodeType.equals("PU"))
                    {
                        customerName = trip.clientName.equalsIgnoreCase("flagger") ? "Flag" : trip.clientName;

                        customerName = customerName + " - " + trip.PUaddress.split(",")[0];
                    }
                    else if (trip.nodeType.equals("DO"))
                    {
                        customerName = trip.clientName.equalsIgnoreCase("flagger") ? "Flag" : trip.clientName;

                        customerName = customerName + " - " + trip.DOaddress.split(",")[0];
                    }

                    holder.customerName.setText(customerName);
                }
                else if (SDTripListFirstLine == 1)
                {
                    holder.customerName.setText(trip.clientName.equalsIgnoreCase("flagger") ? "Flag" : trip.clientName);
                }
                else if (SDTripListFirstLine == 0)
                {
                    // Name is hidden from screen
                    holder.customerName.setText("");
                }

                holder.customerName.setTextSize(miscFont);
                holder.pickupTime.setTextSize(miscFont);
                holder.pickupTime.setTextColor(ContextCompat.getColor(caller_context, R.color.cyan));
                holder.dropoffTime.setTextSize(miscFont);
                holder.dropoffTime.setTextColor(ContextCompat.getColor(caller_context, R.color.orange));
                holder.pickzone.setTextSize(miscFont + 1);
                holder.pickzone.setTextColor(Color.rgb(255, 249, 191));
                holder.dropzone.setTextSize(miscFont + 1);
                holder.dropzone.setTextColor(Color.rgb(255, 249, 191));

                // SharedKey "0" reads as Single in yellow. Any other key, "B" included, reads as
                // Shared in magenta, and the trip type is appended after a hyphen.
                holder.sharedKey.setText((trip.SharedKey.equalsIgnoreCase("0") ? "Single" : "Shared") + "-" + trip.tripType);
                holder.sharedKey.setTextSize(miscFont);
                if (trip.SharedKey.equalsIgnoreCase("0"))
                    holder.sharedKey.setTextColor(Color.YELLOW);
                else
                    holder.sharedKey.setTextColor(Color.MAGENTA);

                // Gives the cell two lines to start with. Each of the three nodeType branches
                // overwrites it, so this text stays only for an unrecognised node type.
                holder.mileage.setText("\n ");
                holder.mileage.setTextSize(miscFont);
                holder.mileage.setTextColor(trip.nodeColor);

                String totalDistance;

                // Dropped trips show actual_Distance and all others estimated_Distance, in miles
                // or converted to kilometres with the same rounding as summary rows.
                if (AVL_Service.SDUnitOfDistance.equalsIgnoreCase("Mile"))
                {
                    totalDistance = (trip.state.equalsIgnoreCase("DROPPED") ? String.format(Locale.US, "%.2f", trip.actual_Distance) : String.format(Locale.US, "%.2f", trip.estimated_Distance)) + "mi";
                }
                else
                {
                    double ActualDistance = 0;
                    try
                    {
                        ActualDistance = Math.round((trip.state.equalsIgnoreCase("DROPPED") ? trip.actual_Distance : trip.estimated_Distance) * 1.60934 * 100d) / 100d;
                    }
                    catch (NumberFormatException ignored)
                    {
                    }

                    totalDistance = String.format(Locale.US, "%.2f", ActualDistance) + "km";
                }

                // PU rows put the pickup time in the first cell and the requested pickup time in
                // the second. Will-call replaces only the first cell, and SDHidePUDateTime blanks
                // both unless isTimeCall is set.
                if (trip.nodeType.equalsIgnoreCase("PU"))
                {
                    if (trip.bWillCallRequest)
                    {
                        holder.pickupTime.setText(Convert(caller_context.getResources().getString(R.string.Will_Call)));
                    }
                    else if (trip.PUTime.compareTo(NullDate) > 0)
                    {
                        if (!AVL_Service.SDHidePUDateTime || trip.isTimeCall)
                            holder.pickupTime.setText(HH_mm_Formatter.format(trip.PUTime) + "|" + trip.PUTime.getDate());
                        else
                            holder.pickupTime.setText("");
                    }
                    else
                    {
                        holder.pickupTime.setText("");
                    }

                    if (trip.RequestedPickTime.compareTo(NullDate) > 0)
                    {
                        if (!AVL_Service.SDHidePUDateTime || trip.isTimeCall)
                            holder.dropoffTime.setText(HH_mm_Formatter.format(trip.RequestedPickTime) + "|" + trip.RequestedPickTime.getDate());
                        else
                            holder.dropoffTime.setText("");
                    }
                    else
                    {
                        holder.dropoffTime.setText("");
                    }

                    holder.pickzone.setText(trip.PUzone);
                    // An arrow fills the zone cell this stop does not use: down in the drop cell
                    // for a pickup, and up in the pick cell for a drop-off.
                    holder.dropzone.setText("↓");
                    holder.mileage.setText(trip.nodeType);
                }
                else if (trip.nodeType.equalsIgnoreCase("DO"))
                {
                    // On a DO will-call, the label goes in the first cell, as on a PU row.
                    if (trip.bWillCallRequest)
                    {
                        holder.pickupTime.setText(Convert(caller_context.getResources().getString(R.string.Will_Call)));
                    }
                    else if (trip.DOTime.compareTo(NullDate) > 0)
                    {
                        if (!AVL_Service.SDHidePUDateTime || trip.isTimeCall)
                            holder.pickupTime.setText(HH_mm_Formatter.format(trip.DOTime) + "|" + trip.DOTime.getDate());
                        else
                            holder.pickupTime.setText("");
                    }
                    else
                    {
                        holder.pickupTime.setText("");
                    }

                    // The second cell of a DO row shows the appointment time, under the same
                    // threshold and hide rules as the first cell.
                    if (trip.AppointmentTime.compareTo(NullDate) > 0)
                    {
                        if (!AVL_Service.SDHidePUDateTime || trip.isTimeCall)
                            holder.dropoffTime.setText(HH_mm_Formatter.format(trip.AppointmentTime) + "|" + trip.AppointmentTime.getDate());
                        else
                            holder.dropoffTime.setText("");
                    }
                    else
                    {
                        holder.dropoffTime.setText("");
                    }

                    holder.dropzone.setText(trip.DOzone);
                    holder.pickzone.setText("↑");
                    // Of the three node types, only DO adds the distance here. The DROPPED block
                    // below may replace this text.
                    holder.mileage.setText(trip.nodeType + "\n" + totalDistance);
                }
                else if (trip.nodeType.equalsIgnoreCase("PU\nDO"))
                {
                    // Combined "PU\nDO" rows that are DROPPED show the actual PUTime and DOTime,
                    // ignoring the hide setting. Before that, the requested pickup time is
                    // preferred over PUTime and the appointment over DOTime, each used only when
                    // it is past the threshold and allowed by the hide rule.
                    if (trip.state.equalsIgnoreCase("DROPPED"))
                    {
                        if (trip.PUTime.compareTo(NullDate) > 0)
                            holder.pickupTime.setText(HH_mm_Formatter.format(trip.PUTime) + "|" + trip.PUTime.getDate());
                        else
                            holder.pickupTime.setText("");
                    }
                    else
                    {
                        if (trip.bWillCallRequest)
                        {
                            holder.pickupTime.setText(Convert(caller_context.getResources().getString(R.string.Will_Call)));
                        }
                        else
                        {
                            // Example: with the hide setting on and isTimeCall false, both
                            // conditions fail, so the cell is blank even when valid times exist.
                            if (trip.RequestedPickTime.compareTo(NullDate) > 0 && (!AVL_Service.SDHidePUDateTime || trip.isTimeCall))
                            {
                                if (!AVL_Service.SDHidePUDateTime || trip.isTimeCall)
                                    holder.pickupTime.setText(HH_mm_Formatter.format(trip.RequestedPickTime) + "|" + trip.RequestedPickTime.getDate());
                                else
                                    holder.pickupTime.setText("");
                            }
                            else if (trip.PUTime.compareTo(NullDate) > 0 && (!AVL_Service.SDHidePUDateTime || trip.isTimeCall))
                            {
                                if (!AVL_Service.SDHidePUDateTime || trip.isTimeCall)
                                    holder.pickupTime.setText(HH_mm_Formatter.format(trip.PUTime) + "|" + trip.PUTime.getDate());
                                else
                                    holder.pickupTime.setText("");
                            }
                            else
                            {
                                holder.pickupTime.setText("");
                            }
                        }
                    }

                    if (trip.state.equalsIgnoreCase("DROPPED"))
                    {
                        if (trip.DOTime.compareTo(NullDate) > 0)
                            holder.dropoffTime.setText(HH_mm_Formatter.format(trip.DOTime) + "|" + trip.DOTime.getDate());
                        else
                            holder.dropoffTime.setText("");
                    }
                    else
                    {
                        if (trip.AppointmentTime.compareTo(NullDate) > 0 && (!AVL_Service.SDHidePUDateTime || trip.isTimeCall))
                            holder.dropoffTime.setText(HH_mm_Formatter.format(trip.AppointmentTime) + "|" + trip.AppointmentTime.getDate());
                        else if (trip.DOTime.compareTo(NullDate) > 0 && (!AVL_Service.SDHidePUDateTime || trip.isTimeCall))
                            holder.dropoffTime.setText(HH_mm_Formatter.format(trip.DOTime) + "|" + trip.DOTime.getDate());
                        else
                            holder.dropoffTime.setText("");
                    }

                    holder.pickzone.setText(trip.PUzone);
                    holder.dropzone.setText(trip.DOzone);
                    holder.mileage.setText(trip.nodeType);
                }

                // Stop rows show current passenger counts, where summary rows show the maxima.
                // Shuttle rows use the PU:/DO: prefixes instead of A:/W:.
                holder.ambulatory.setText((trip.SharedKey.equals("B") ? "PU: " : "A: ") + trip.ambulatoryPassengerCount);
                holder.ambulatory.setTextSize(miscFont);
                holder.ambulatory.setTextColor(Color.GREEN);

                holder.wheelchair.setText((trip.SharedKey.equals("B") ? "DO: " : "W: ") + trip.wheelchairPassengerCount);
                holder.wheelchair.setTextSize(miscFont);
                holder.wheelchair.setTextColor(Color.GREEN);

                // The state picks the icon, and a state outside this chain keeps the icon from the
                // last bind. Under SharedKey "B", the first three states also swap the mileage
                // cell for the action button, whose label the click handler reads back.
                if (trip.state.equalsIgnoreCase("ACCEPTED"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.waiting));

                    //For Shuttle
                    if (trip.SharedKey.equals("B"))
                    {
                        holder.mileage.setVisibility(View.GONE);
                        holder.btnTripAction.setVisibility(View.VISIBLE);
                        // ACCEPTED shows ProceedToStop on silver; the IRTPU and ATLOCATION
                        // branches below both show AtLocation on green.
                        holder.btnTripAction.setBackgroundResource(R.drawable.button_silver);
                        holder.btnTripAction.setText(R.string.ProceedToStop);
                    }
                }
                else if (trip.state.equalsIgnoreCase("IRTPU"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.irtpu));

                    //For Shuttle
                    if (trip.SharedKey.equals("B"))
                    {
                        holder.mileage.setVisibility(View.GONE);
                        holder.btnTripAction.setVisibility(View.VISIBLE);
                        holder.btnTripAction.setBackgroundResource(R.drawable.button_green);
                        holder.btnTripAction.setText(R.string.AtLocation);


                    }
                }
                else if (trip.state.equalsIgnoreCase("ATLOCATION"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.atlocation));


                    //For Shuttle
                    if (trip.SharedKey.equals("B"))
                    {
                        holder.mileage.setVisibility(View.GONE);
                        holder.btnTripAction.setVisibility(View.VISIBLE);
                        holder.btnTripAction.setBackgroundResource(R.drawable.button_green);
                        holder.btnTripAction.setText(R.string.AtLocation);
                    }

                }
                else if (trip.state.equalsIgnoreCase("PICKEDUP"))
                {
                    // A PICKEDUP pickup stop is finished, so it gets the done icon. Other node
                    // types show the on-the-road icon.
                    if (trip.nodeType.equalsIgnoreCase("PU"))
                    {
                        holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.icondone));
                    }
                    else
                    {
                        holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.roadtrip));
                    }
                }
                else if (trip.state.equalsIgnoreCase("NOSHOW"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.noshow));
                }
                else if (trip.state.equalsIgnoreCase("NOSHOWREQ"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.noshowreq));
                }
                else if (trip.state.equalsIgnoreCase("CANCELLED"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.iconcancel));
                }
                else if (trip.state.equalsIgnoreCase("CALLOUT"))
                {
                    holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.iconcallout));
                }
                else if (trip.state.equalsIgnoreCase("DROPPED"))
                {
                    // A TripPayStatus of 2 selects the done icon, and any other value the payment
                    // icon. The lines after this grey every text cell except the name and the
                    // mileage cell.
                    if (trip.TripPayStatus == 2)
                        holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.icondone));
                    else
                        holder.ticon.setImageDrawable(caller_context.getResources().getDrawable(R.drawable.ic_payment));

                    holder.tripNum.setTextColor(Color.DKGRAY);
                    holder.sharedKey.setTextColor(Color.DKGRAY);
                    holder.pickupTime.setTextColor(Color.DKGRAY);
                    holder.dropoffTime.setTextColor(Color.DKGRAY);
                    holder.pickzone.setTextColor(Color.DKGRAY);
                    holder.dropzone.setTextColor(Color.DKGRAY);
                    holder.ambulatory.setTextColor(Color.DKGRAY);
                    holder.wheelchair.setTextColor(Color.DKGRAY);

                    // Dropped rows rewrite the mileage cell: a PU stop keeps just its node type,
                    // and other node types show the final distance, which stays blank on SharedKey
                    // "B" rows.
                    if (trip.nodeType.equalsIgnoreCase("PU"))
                    {
                        holder.mileage.setText(trip.nodeType);
                    }
                    else
                    {
                        holder.mileage.setText(trip.SharedKey.equals("B") ? "" : totalDistance);
                    }
                }
            }
        }

        // The same row object is returned whether it was new or recycled. The list view may hand
        // it back later as convertView for another position.
        return rowView;
    }

}
