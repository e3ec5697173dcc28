/*
 * Turns a latitude and longitude into an Android Address. It sends an HTTP request through
 * HttpVolleyRequests and handles the reply in callbackResponseReceived. On status OK, fromJson
 * merges address components from at most two results into one Address and hands it to the
 * registered callback. The coordinates are kept in fields between request and reply, so
 * overlapping requests on one instance share them. setReverseGeoCodeCallBack must be called before
 * a reply arrives, because both delivery paths invoke the listener without checking it.
 */
package ralleren.ncs.google;

import android.content.Context;
import android.location.Address;

import ralleren.ncs.classes.APIs;
import ralleren.ncs.classes.CallbackResponseListener;
import ralleren.ncs.classes.HttpVolleyRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReverseGeoCode implements CallbackResponseListener {
	
	private ReverseGeoCodeCallBack _onReverseGeoCodeCompleted;
	private double lat,lng;
	List<Address> currAddressList = new ArrayList<Address>();
	
	public interface ReverseGeoCodeCallBack {
		public void onReverseGeoCodeCompleted(Address currentAddressObject);
	}
	
	public ReverseGeoCode() {
		
	}
	
	/**
	 * Request code APIs.REVERSE_GEOCODE must match the case in callbackResponseReceived, or the reply is ignored.
	 * lat and lng are kept so they can be copied onto the result Address.
	 */
	public void performReverseGeoCode(Context context,double lat,double lng) {
		
		this.lat = lat;
		this.lng = lng;
		
		// For lat 12.5 and lng 3.25 the query appended to the endpoint is
		// "?AppType=PDA&latlng=12.5,3.25".
		new HttpVolleyRequests(context, this).getHttpResponse(APIs.REVERSE_GEOCODE,"?"+"AppType="+"PDA"+"&"+"latlng"+"="+this.lat+","+this.lng);
	}
	
	// Set the callback invoked when reverse geocoding completes
	public void setReverseGeoCodeCallBack(ReverseGeoCodeCallBack callback) 
	{
		_onReverseGeoCodeCompleted = callback;
	}
	
	public void fromJson(JSONArray jsonArray) 
	{
		// MAX_RESULTS becomes min(length, 2): 5 results gives 2, 1 gives 1, and an empty array
		// gives 0. With 0 the loop is skipped and an address of empty parts joined by separators
		// is still delivered.
		int MAX_RESULTS = 2;
		
		if(jsonArray.length()<=2)
			MAX_RESULTS = jsonArray.length();
		
		String strRoute 		= "";
		String strNeighborhood  = "";
		String strSublocality_1 = "";
		String strSublocality_2 = "";
		String strSublocality_3 = "";
		String strLocality 		= "";
		String strSubAdminArea	= "";
		String strAdminArea 	= "";
		String strPostalCode 	= "";
		String strCountryCode 	= "";
		String strStreetNumber 	= "";
		String strPremise 		= "";
		
		Address geoCodeAddressObj = new Address(Locale.US);
		outer:for (int i = 0; i < MAX_RESULTS; i++)
		{
			try {
				JSONObject result = jsonArray.getJSONObject(i);
				JSONArray addressComponents;
				
				// This loop runs once per key in the result object and rescans the same components
				// each time. Every field is set only while it is still empty, so the repeats
				// change nothing.
				for (int jsonKey =0;jsonKey < result.length();jsonKey++)
				{
					addressComponents = result.getJSONArray("address_components");
					for (int j = 0; j < addressComponents.length(); j++) 
					{
						JSONObject addressComp = jsonArray.getJSONObject(i).getJSONArray("address_components").getJSONObject(j);
						
						if (addressComp.has("types")) 
						{
							JSONArray jsonArrTypes = addressComp.getJSONArray("types");
							
							for(int k=0;k<jsonArrTypes.length();k++)
							{
								String strType = jsonArrTypes.getString(k);
							
								// Every part follows first-found-wins. A value taken from the
								// first result is never replaced by the second, and within a
								// result the earlier component wins.
								if (strStreetNumber.equalsIgnoreCase("") && strType.equalsIgnoreCase("street_number")) 
								{
									strStreetNumber = addressComp.getString("long_name");
								} 
								else if (strPremise.equalsIgnoreCase("") && strType.equalsIgnoreCase("premise")) 
								{
									strPremise = addressComp.getString("long_name");
								} 
								else if (strRoute.equalsIgnoreCase("") && strType.equalsIgnoreCase("route")) 
								{
									strRoute = addressComp.getString("long_name");
								} 
								else if (strNeighborhood.equalsIgnoreCase("") && strType.equalsIgnoreCase("neighborhood")) 
								{
									strNeighborhood = addressComp.getString("long_name");
								}
								else if (strSublocality_1.equalsIgnoreCase("") && strType.equalsIgnoreCase("sublocality_level_1")) 
								{
									strSublocality_1 = addressComp.getString("long_name");
								} 
								else if (strSublocality_2.equalsIgnoreCase("") && strType.equalsIgnoreCase("sublocality_level_2")) 
								{
									strSublocality_2 = addressComp.getString("long_name");
								}
								else if (strSublocality_3.equalsIgnoreCase("") && strType.equalsIgnoreCase("sublocality_level_3")) 
								{
									strSublocality_3 = addressComp.getString("long_name");
								}
								else if (strLocality.equalsIgnoreCase("") && strType.equalsIgnoreCase("locality")) 
								{
									strLocality = addressComp.getString("long_name");
								} 
								else if (strLocality.equalsIgnoreCase("") && strType.equalsIgnoreCase("administrative_area_level_2")) 
								{
									strLocality = addressComp.getString("long_name");
								} 
								else if (strPostalCode.equalsIgnoreCase("") && strType.equalsIgnoreCase("postal_code")) 
								{
									strPostalCode = addressComp.getString("long_name");
								} 
								else if (strCountryCode.equalsIgnoreCase("") && strType.equalsIgnoreCase("country")) 
								{
									// Country keeps short_name; every other part keeps long_name.
									strCountryCode = addressComp.getString("short_name");
								} 
								else if (strAdminArea.equalsIgnoreCase("") && strType.equalsIgnoreCase("administrative_area_level_1")) 
								{
									strAdminArea = addressComp.getString("long_name");
								} 
								else if (strSubAdminArea.equalsIgnoreCase("") && strType.equalsIgnoreCase("administrative_area_level_2")) 
								{
									strSubAdminArea = addressComp.getString("long_name");
								}
							}
						}
					}
				}
				// Stop looking at further results once all needed parts are found
				if((!strStreetNumber.equals("") || !strPremise.equals("")) && ((!strSublocality_1.equals("") && !strSublocality_2.equals("")) || !strRoute.equals("")) && !strLocality.equals("") && !strAdminArea.equals("") && !strCountryCode.equals(""))
					break outer;
			}catch (Exception e) {
				// A malformed result is logged and the loop moves on to the next one, keeping the
				// parts found so far.
				e.printStackTrace();
			}
			
		}
		
		// Setting Address Values
		String strAddress = "";
		
		if (!strStreetNumber.equals("")) {
			strAddress += strStreetNumber;
		} else if (!strPremise.equals("")) {
			strAddress += strPremise;
		}
		
		// A route whose name starts with "unnamed" in any case is dropped. Sublocalities are then
		// appended in order 3, 2, 1, each only if its text is not already in the line.
		if (!strRoute.equals("") && !strRoute.toLowerCase().startsWith("unnamed")) {
			strAddress += " "+strRoute;
		} else{
			if(!strSublocality_3.equals("") && !strAddress.contains(strSublocality_3))
				strAddress += " "+strSublocality_3;
			
			if(!strSublocality_2.equals("") && !strAddress.contains(strSublocality_2))
				strAddress += " "+strSublocality_2;
			
			if(!strSublocality_1.equals("") && !strAddress.contains(strSublocality_1))
				strAddress += " "+strSublocality_1;	
		}
		
		// The neighborhood is used only when no number, premise, route or sublocality produced any
		// text.
		if (strAddress.equals("")) {
			strAddress = strNeighborhood;
		}
		// Number "12", route "Main St", locality "Town", admin area "ST", postal "12345" and
		// country "US" give "12 Main St, Town, ST 12345, US". Without a number the line starts
		// with a space, and missing parts leave empty slots between separators.
		strAddress += ", "+strLocality+", "+strAdminArea+" "+strPostalCode+", "+strCountryCode;
				
		geoCodeAddressObj.setAddressLine(0, strAddress);
		// SubLocality is set to "" even when sublocalities were collected; they appear only in the
		// address line.
		geoCodeAddressObj.setSubLocality("");
		geoCodeAddressObj.setAdminArea(strAdminArea);
		geoCodeAddressObj.setLocality(strLocality);
		geoCodeAddressObj.setCountryCode(strCountryCode);
		geoCodeAddressObj.setPostalCode(strPostalCode);
		geoCodeAddressObj.setSubAdminArea(strSubAdminArea);
		geoCodeAddressObj.setLatitude(lat);
		geoCodeAddressObj.setLongitude(lng);
		
		_onReverseGeoCodeCompleted.onReverseGeoCodeCompleted(geoCodeAddressObj);
	}
	
	@Override
	public void callbackResponseReceived(int responseCode,JSONObject response, int errorCode, String errorMessage) {
		
		switch (responseCode) 
		{
			case APIs.REVERSE_GEOCODE:
				if(response!=null)
				{
					try 
					{
						// name() gives the enum constant's name, so the status must equal "OK"
						// exactly. Any other status delivers an Address with only the line
						// "Unknown Address" and no coordinates.
						if(response.has("status") && response.get("status").equals(Status.OK.name())) 
						{
							JSONArray addressArray = response.getJSONArray("results");
							fromJson(addressArray);
						}
						else
						{
							Address unreverseAddressObj = new Address(Locale.US);
							unreverseAddressObj.setAddressLine(0, "Unknown Address");
							
							_onReverseGeoCodeCompleted.onReverseGeoCodeCompleted(unreverseAddressObj);
						}
								
					} catch (Exception e) {
						e.printStackTrace();
					}		

				}
			// A null response or any other response code ends here without invoking the callback,
			// so the caller receives nothing.
			break;
		}
	}
}
