/*
 * Shows manifest wall trips as rows in a list and treats two entries as the same trip when their
 * ManifestNumber strings are equal, not when they are the same object. getPosition and remove both
 * scan the backing list, which is the list the superclass was given, so removal edits it in place.
 * getView reuses a recycled row when offered one, fills zones, times, capacity limits, trip count
 * and distance, and tags the row with its manifest number.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.ManifestWallTrip;
import ralleren.ncs.TaxiPlexer;
import ralleren.ycindy.R;

import java.util.ArrayList;

public class ManifestWallTripAdapter extends ArrayAdapter<ManifestWallTrip> 
{
	Context caller_context;	
	private final ArrayList<ManifestWallTrip> manifestWallTrips;
	
	public ManifestWallTripAdapter(Context context, int textViewResourceId, ArrayList<ManifestWallTrip> items)
	{
		super(context, textViewResourceId, items);	        
        this.manifestWallTrips = items;
        this.caller_context = context;
	}	
	
	/**
	 * Returning false makes a ListView ask isEnabled for each position rather than assuming every
	 * row is enabled.
	 */
	@Override
	public boolean areAllItemsEnabled() {
	    return false;
	}
	/**
	 * Linear scan returning the first index whose ManifestNumber equals the given item's, or -1
	 * when none does; a null argument throws on the field access.
	 */
	@Override
	public int getPosition(ManifestWallTrip Item){
	    for(int i =0;i<manifestWallTrips.size();i++)
	    {
	        if(manifestWallTrips.get(i).ManifestNumber.equals(Item.ManifestNumber))
	        {
	            return i;
	        }
	    }
	    return -1;
	}
	
	/**
	 * Removes every entry sharing the item's ManifestNumber. i-- compensates for the left shift
	 * after each removal: for [A, A, B] removing A, index 0 is checked twice and both A entries
	 * go. No change notification is sent here, so the list view updates only when
	 * notifyDataSetChanged is called elsewhere.
	 */
	@Override
	public void remove(ManifestWallTrip Item)
	{
		for(int i = 0 ; i <manifestWallTrips.size() ;i++ )
		{
		    if(manifestWallTrips.get(i).ManifestNumber.equals(Item.ManifestNumber))
		    {
		    	manifestWallTrips.remove(i);
		        i --;
		    }    
		}
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
	{	
		ManifestWallTrip row = manifestWallTrips.get(position);
        
        if (convertView == null) 
        {
        	LayoutInflater vi = (LayoutInflater)caller_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.manifestwall_row, null);
        }
        
        if (row != null) 
        {
        	TextView manifestNumber = (TextView) convertView.findViewById(R.id.manifestNumber);
        	manifestNumber.setText(row.ManifestNumber);
        	// Sizes are relative to TaxiPlexer.miscFont: manifest number one smaller, zones and
        	// totals one larger, the rest equal.
        	manifestNumber.setTextSize(TaxiPlexer.miscFont-1);
        	manifestNumber.setTypeface(Typeface.SERIF, Typeface.ITALIC);
        	
        	
        	TextView startTime = (TextView) convertView.findViewById(R.id.startTime);
        	startTime.setText(row.RouteStartTime);
        	startTime.setTextSize(TaxiPlexer.miscFont);
        	startTime.setTypeface(Typeface.SERIF, Typeface.ITALIC);
        	
        	TextView endTime = (TextView) convertView.findViewById(R.id.endTime);
        	endTime.setText(row.RouteEndTime);
        	endTime.setTextSize(TaxiPlexer.miscFont);
        	endTime.setTextColor(Color.rgb(250, 130, 2));
        	endTime.setTypeface(Typeface.SERIF, Typeface.ITALIC);
        	
        	TextView startZone = (TextView) convertView.findViewById(R.id.startZone);        	
        	startZone.setText(row.PickupZone);
        	startZone.setTextSize(TaxiPlexer.miscFont+1);
        	startZone.setTypeface(Typeface.SERIF, Typeface.ITALIC);
        	
        	TextView endZone = (TextView) convertView.findViewById(R.id.endZone);
        	endZone.setTypeface(Typeface.SERIF, Typeface.ITALIC);
         	endZone.setTextSize(TaxiPlexer.miscFont+1);
         	endZone.setText(row.DropZone);
        	
        	TextView amulatory = (TextView) convertView.findViewById(R.id.amulatory);
        	amulatory.setTypeface(Typeface.SERIF, Typeface.ITALIC);
        	amulatory.setTextSize(TaxiPlexer.miscFont); 
        	// Labels are prefixed so the capacity limits read, for example, "Max. A: 4" and "Max.
        	// W: 2".
        	amulatory.setText("Max. A: " + row.MaxAmbulatory);
        	
        	TextView weelchair = (TextView) convertView.findViewById(R.id.weelchair);
        	weelchair.setTypeface(Typeface.SERIF, Typeface.ITALIC);
        	weelchair.setTextSize(TaxiPlexer.miscFont);
        	 weelchair.setText("Max. W: " + row.MaxWC);
        	
        	TextView totalTrips = (TextView) convertView.findViewById(R.id.totalTrips);
        	totalTrips.setTypeface(Typeface.SERIF, Typeface.ITALIC);
        	totalTrips.setTextSize(TaxiPlexer.miscFont + 1);
        	totalTrips.setTextColor(Color.rgb(255,249,191));
        	// TotalNoOfTrip 3 shows as "3 trip"; the suffix does not change with the count.
        	totalTrips.setText(row.TotalNoOfTrip + " trip");
        	
        	TextView totalDistance = (TextView) convertView.findViewById(R.id.totalDistance);
        	totalDistance.setTypeface(Typeface.SERIF, Typeface.ITALIC);
        	totalDistance.setTextSize(TaxiPlexer.miscFont + 1);
        	totalDistance.setTextColor(Color.MAGENTA);
        	
        	// Only the unit suffix follows SDUnitOfDistance; the number shown is TotalDistMile in
        	// both branches.
        	if(AVL_Service.SDUnitOfDistance.equalsIgnoreCase("Mile"))
        	{
        		totalDistance.setText((row.TotalDistMile) + " mi");
        	}
        	else
        	{
        		totalDistance.setText((row.TotalDistMile) + " km");
        	}
        }
        	
        // The tag is the manifest number, so code holding the view can read which manifest it
        // shows.
        convertView.setTag(row.ManifestNumber);
        
        return convertView;
	}
}
