/*
 * Builds the list rows of the trip wall: each WallTrip is drawn into a wall_row view whose colors,
 * text sizes, visibility and layout weights depend on the trip and on static settings and
 * preferences held by AVL_Service. The adapter keeps its own reference to the list it hands to
 * ArrayAdapter, and getPosition and remove match items by tripNumber rather than by object
 * identity. When the context is a TaxiPlexer, getView asks it whether a trip's time has expired.
 * updateFontSize changes the base size that every row's text sizes derive from.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.Farsi;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.WallTrip;
import ralleren.ycindy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WallTripAdapter extends ArrayAdapter<WallTrip> {
	/**
	 * Used to inflate rows, show toasts, read string resources and, when it is a TaxiPlexer, check
	 * trip expiry.
	 */
	Context caller_context;
	/**
	 * Same list given to the superclass, so items removed here also leave the list ArrayAdapter
	 * counts and draws.
	 */
	private ArrayList<WallTrip> wallTrips;
	/**
	 * Both formats use the US locale, so digits and the AM/PM marker do not follow the device
	 * locale; with hh:mm a, 14:05 is shown as 02:05 PM.
	 */
	private SimpleDateFormat displayDateFormat = new SimpleDateFormat(		"MM/dd/yy", java.util.Locale.US);
	private SimpleDateFormat displayTimeFormat = new SimpleDateFormat(
			"hh:mm a", java.util.Locale.US);
	
	/**
	 * Base text size; other fields use offsets from it (+1 for zones, fare and mileage, -1 for an
	 * address, -2 for distance and attributes).
	 */
	float miscFont = 12;
	public WallTripAdapter(Context _context, int textViewResourceId,
			ArrayList<WallTrip> _wallTrip, float _fontsize) {
		super(_context, textViewResourceId, _wallTrip);
		this.caller_context = _context; 
		this.wallTrips = _wallTrip;
		this.miscFont = _fontsize;
		
		
	
	}
	
	public void updateFontSize(float _fontsize){
		this.miscFont = _fontsize;		
		// Makes the list call getView again so every visible row picks up the new size.
		notifyDataSetChanged();
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the ListView check items one by one instead of treating every row
		// as enabled.
		return false;
	}
 
	@Override
    public int getPosition(WallTrip item) {		
		// Returns the first index whose tripNumber equals the given one, so a different object for
		// the same trip is found; -1 when none matches.
		for (int i = 0; i < wallTrips.size(); i++) {
			if (wallTrips.get(i).tripNumber.equals(item.tripNumber))
			{
				return i;
			}
		}
		return -1;
	}

   /**
     * Removes every item with the same trip number as the given one
     */
	@Override
    public void remove(WallTrip item) {
		for (int i = 0; i < wallTrips.size(); i++) {
			if (wallTrips.get(i).tripNumber.equals(item.tripNumber))
			{
				wallTrips.remove(i);
				// Stepping back after a removal rechecks the item that shifted into slot i; for
				// trips [5, 5, 7], removing 5 clears both entries instead of skipping the second.
				i--;
			}
		}		
    }
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View v = convertView;		
		WallTrip wallTrip = wallTrips.get(position);
		// Replaced at once by the parsed date below; only if parsing fails does it stay the real
		// current time, and then only future pickups get a time and date.
		Date currentTime = Calendar.getInstance(java.util.Locale.US).getTime();	
		                        
		    try {
			        	currentTime = TaxiPlexer.MRMS_DateFormat.parse("000000 01011900"); //sentinel date; pickup times not after it are shown blank
					} 
					catch (ParseException e) {
						// A parse failure only shows a toast; the row is still drawn.
						Toast.makeText(this.caller_context, "[Exception in Parsing Date [" + e.getMessage() + "]", Toast.LENGTH_LONG).show();
					}	
				    
		    // A recycled view is reused as is, so every property set below must be set on each
		    // call or it keeps the previous trip's value.
		    if (v == null) {
				LayoutInflater vi = (LayoutInflater) caller_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.wall_row, null);
			}

			if (wallTrip != null) 
			{
				// Expired trips get a gray, disabled row; both branches set color and enabled
				// state because a recycled row may carry either.
				if (this.caller_context instanceof TaxiPlexer) {					
					if (((TaxiPlexer) caller_context).IsSelectedTripTimeExpired(wallTrip.tripNumber)) {
						v.setBackgroundColor(Color.GRAY);
						v.setEnabled(false);
					} else {
						v.setBackgroundColor(Color.BLACK);
						v.setEnabled(true);
					}
				} 
				else {
					v.setBackgroundColor(Color.BLACK);
					v.setEnabled(true);
				}
				
				//Grey out the row when the pickup time is further away than the configured minutes
				if(AVL_Service.SDTimeCallWallColorMinutes > 0){
					 Date now = new Date();									 					
						long timediff = wallTrip.PUTime.getTime() - now.getTime();		
						// Milliseconds to whole minutes by integer division; 125 minutes 30
						// seconds becomes 125, and the row turns gray only when this is strictly
						// above the setting. Enabled state is left as set above.
						timediff = timediff / (60 * 1000);
						if(timediff > AVL_Service.SDTimeCallWallColorMinutes) {
							v.setBackgroundColor(Color.GRAY);
						}
			    }
				
				TextView name = (TextView) v.findViewById(R.id.name);
				TextView phone = (TextView) v.findViewById(R.id.phone);
				TextView tripID = (TextView) v.findViewById(R.id.tripID);
				TextView pickuptime = (TextView) v.findViewById(R.id.pickupTime);
				TextView pickdate = (TextView) v.findViewById(R.id.pickdate);
				TextView pickzone = (TextView) v.findViewById(R.id.pickzone);
				TextView dropzone = (TextView) v.findViewById(R.id.dropzone);
				TextView size = (TextView) v.findViewById(R.id.los);
				TextView fare = (TextView) v.findViewById(R.id.fare);
				TextView mileage = ((TextView) v.findViewById(R.id.mileage));
				TextView distfrompu = (TextView) v.findViewById(R.id.distanceFromPickUpLocation);
				TextView tvattributes = ((TextView) v.findViewById(R.id.tv_attributes));
				
				
				name.setText(wallTrip.CustomerName);
				name.setTextSize(miscFont);
				name.setTypeface(Typeface.SERIF,Typeface.ITALIC);
				
				// Reset before the checks below, since a recycled row may have been hidden.
				name.setVisibility(View.VISIBLE);
				phone.setVisibility(View.VISIBLE);
				//Hide the customer Name on Wall.
				if(AVL_Service.SDShowPassengerNameOnWall == false){
					name.setVisibility(View.GONE);
					// The phone line is hidden only when names are hidden and the number starts
					// with 999.
					if(wallTrip.PhoneNumber.startsWith("999")){
					   phone.setVisibility(View.GONE);
					}
					
				}
				
				phone.setText(wallTrip.PhoneNumber);
				phone.setTextSize(miscFont);
				phone.setTypeface(Typeface.SERIF,Typeface.ITALIC);
				
				tripID.setText(wallTrip.ConfirmNumber);
				tripID.setTextSize(miscFont);
				tripID.setTypeface(Typeface.SERIF,Typeface.ITALIC);

				// The time and date appear only when the pickup time is after the date held in
				// currentTime.
				if (wallTrip.PUTime.compareTo(currentTime) > 0) {
					pickuptime.setText(displayTimeFormat.format(wallTrip.PUTime));
					pickuptime.setTextSize(miscFont);
					pickuptime.setTypeface(Typeface.SERIF,Typeface.ITALIC);
				} else {
					pickuptime.setText("");
				}  
				
				if (wallTrip.PUTime.compareTo(currentTime) > 0) {
					pickdate.setText(displayDateFormat.format(wallTrip.PUTime));
					pickdate.setTextSize(miscFont);
					pickdate.setTypeface(Typeface.SERIF,Typeface.ITALIC);
				} else {
					pickdate.setText("");
				} 
				
				pickzone.setTypeface(Typeface.SERIF,Typeface.BOLD_ITALIC);
				
				// In address mode the pickup field shows the formatted address one size smaller,
				// and the drop field gets the pickup zone as a prefix.
				if(AVL_Service.ShowAddressOnWall == true){
					pickzone.setTextSize(miscFont - 1);
					pickzone.setText(TaxiPlexer.formatAddressOnOffer(wallTrip.PUaddress));
				}
				else{
					pickzone.setTextSize(miscFont + 1);
					pickzone.setText(wallTrip.PickupZone);
				}
				
				
				dropzone.setTextSize(miscFont + 1);
				dropzone.setTypeface(Typeface.SERIF,Typeface.BOLD_ITALIC);
				// With PickupZone 12 and DropZone 40, the drop field reads 12-40 in address mode
				// and 40 otherwise; with ShowDropZone off it reads 12-Unknown or Unknown.
				if(AVL_Service.pref.getBoolean("ShowDropZone", true) == true){
				dropzone.setText((AVL_Service.ShowAddressOnWall == true ? wallTrip.PickupZone + "-"  :  "") + wallTrip.DropZone);
				}
				else{
					dropzone.setText((AVL_Service.ShowAddressOnWall == true ? wallTrip.PickupZone + "-" : "") + "Unknown");
				}
				
				if(AVL_Service.pref.getBoolean("ShowWallEstimates", true) == true)
				{
				fare.setTextSize(miscFont + 1);
				fare.setTypeface(Typeface.SERIF,Typeface.BOLD_ITALIC);
				fare.setText(AVL_Service.SDUnitOfCurrency + wallTrip.EstFare);
				
				mileage.setTextSize(miscFont + 1);
				mileage.setTypeface(Typeface.SERIF,Typeface.BOLD_ITALIC);
				
				// Any unit other than Mile, compared ignoring case, is shown as km.
				if(AVL_Service.SDUnitOfDistance.equalsIgnoreCase("Mile"))
				mileage.setText(wallTrip.EstMiles + "mi");
				else
					mileage.setText(wallTrip.EstMiles + "km");		
				}
				else
				{
					// With estimates off, fare and mileage keep their text untouched while the
					// row's widths are reweighted: fare and mileage 1.0, zones 0.5, pickup time
					// and date 0.75.
					LinearLayout.LayoutParams fareparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
					
					fare.setLayoutParams(fareparams);
					
					LinearLayout.LayoutParams mileageparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
					
					mileage.setLayoutParams(mileageparams);
					
					LinearLayout.LayoutParams pickzoneparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f);
					
					pickzone.setLayoutParams(pickzoneparams);				
					
					LinearLayout.LayoutParams dropzoneparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f);
					
					dropzone.setLayoutParams(dropzoneparams);					
				
					LinearLayout.LayoutParams pickuptimeparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.75f);
					pickuptime.setLayoutParams(pickuptimeparams);
					
					LinearLayout.LayoutParams pickdateparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.75f);
					pickdate.setLayoutParams(pickdateparams);
				}
				
				// Shows ambulatory and wheelchair counts, e.g. A:2  W:1; the color is yellow when
				// LOS starts with A, magenta otherwise.
				size.setText("A:" + wallTrip.AMBPassengers + "  W:" + wallTrip.WheelChairPassengers);
				size.setTextSize(miscFont);
				size.setTypeface(Typeface.SERIF,Typeface.ITALIC);
				
				if(wallTrip.LOS.startsWith("A"))
				size.setTextColor(Color.YELLOW);
				else
				size.setTextColor(Color.MAGENTA);
				
				distfrompu.setTextSize(miscFont - 2);
				distfrompu.setTypeface(Typeface.SERIF,Typeface.ITALIC);
				
				// A distance of -1 hides the line.
				if(wallTrip.DistanceFromVehicle == -1){
					distfrompu.setVisibility(View.GONE);
				}
				else{
					distfrompu.setVisibility(View.VISIBLE);
					// For Urdu only the typeface changes; in both branches the label goes through
					// Farsi.Convert and the distance gets two decimals in the US locale, so 3.456
					// shows as 3.46.
					if(AVL_Service.pref.getString("AppLanguage", "").equalsIgnoreCase("ur"))
					{
						distfrompu.setTypeface(TaxiPlexer._Jameel_Noori_Nastaleeq_Kasheeda);
						if(AVL_Service.SDUnitOfDistance.equalsIgnoreCase("mile"))
						distfrompu.setText(Farsi.Convert(this.caller_context.getResources().getString(R.string.Distance_From_Pickup_Location)) + String.format(java.util.Locale.US,"%.2f",wallTrip.DistanceFromVehicle) + "mi");
						else
							distfrompu.setText(Farsi.Convert(this.caller_context.getResources().getString(R.string.Distance_From_Pickup_Location)) + String.format(java.util.Locale.US,"%.2f",wallTrip.DistanceFromVehicle) + "km");	
					}
					else
					{
					if(AVL_Service.SDUnitOfDistance.equalsIgnoreCase("mile"))
						distfrompu.setText(Farsi.Convert(this.caller_context.getResources().getString(R.string.Distance_From_Pickup_Location)) + String.format(java.util.Locale.US,"%.2f",wallTrip.DistanceFromVehicle) + "mi");
						else
							distfrompu.setText(Farsi.Convert(this.caller_context.getResources().getString(R.string.Distance_From_Pickup_Location)) + String.format(java.util.Locale.US,"%.2f",wallTrip.DistanceFromVehicle) + "km");	
					}
						
				}
				
				tvattributes.setTextSize(miscFont - 2);
				tvattributes.setTypeface(Typeface.SERIF,Typeface.ITALIC);
				
				// Attributes must not be null; an empty string hides the line.
				if(wallTrip.Attributes.length() > 0){
					tvattributes.setText(wallTrip.Attributes);
					tvattributes.setVisibility(View.VISIBLE);
				}
				else{
					tvattributes.setVisibility(View.GONE);		
				}
						
				// tripNumber must hold an integer or Integer.valueOf throws; the view id is that
				// number and the tag keeps the string.
				v.setId(Integer.valueOf(wallTrip.tripNumber));
				v.setTag(wallTrip.tripNumber);
			}
			return v;
		}

}
