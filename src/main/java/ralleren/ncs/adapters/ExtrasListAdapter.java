/*
 * Builds one checklist row per ExtrasItem for the given trip and writes the user's edits back onto
 * the item objects themselves, so isChecked, _price and isAdded on the caller's list reflect the
 * screen. Every row gets freshly inflated views and new listeners bound to that position's item.
 * toggledItems records which items the user has clicked, so redrawing a row restores the user's
 * choice instead of the trip-fee default. Typed prices pass through TaxiPlexer's formatter before
 * being parsed into _price.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.classes.ExtrasItem;
import ralleren.ycindy.R;

import java.util.ArrayList;

/**
 * Adapter for the trip extras checklist. Only items whose name contains "Toll" get an editable
 * price; the rest show a fixed price, and until toggled their checkbox reflects the matching fee on the current
 * trip.
 */
public class ExtrasListAdapter extends ArrayAdapter<ExtrasItem>
{
	TaxiPlexer.Trip _currentTrip;
	ArrayList<ExtrasItem>  data = null;
	Context caller_context;
	/**
	 * Items clicked at least once; the contains check keeps each item in it once, and it lives as
	 * long as the adapter, so choices survive scrolling.
	 */
	ArrayList<ExtrasItem> toggledItems = new ArrayList<ExtrasItem>();
	
	public ExtrasListAdapter(Context context, TaxiPlexer.Trip currentTrip, ArrayList<ExtrasItem> all_extras_items) 
	{	
		super(context, R.layout.extras_check_item, all_extras_items);
		
		this.caller_context = context;
		
		if(data != null)
			data.clear();
		
		this.data = all_extras_items;
		this._currentTrip = currentTrip;
	}
	
	   @Override
	   public int getCount() { 
	      return data.size();
	   }
	 
	   @Override
	   public long getItemId(int position) {
	      return position;
	   }
	  
	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) 
	   {
		  final ExtrasItem extrasItem;		  		  
		  
	      LayoutInflater inflater = (LayoutInflater) caller_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	   
	      // convertView is not reused, so each call yields a new row whose listeners capture only
	      // this position's item.
	      View listItem = inflater.inflate(R.layout.extras_check_item, null);
	      TextView tv_name = (TextView) listItem.findViewById(R.id.tv_name); 
	      TextView tv_currency_symbol = (TextView) listItem.findViewById(R.id.tv_currency_symbol);	 
	      final EditText tv_price = (EditText) listItem.findViewById(R.id.tv_price);
	      extrasItem = data.get(position);
	      final CheckBox checkBox = (CheckBox) listItem.findViewById(R.id.checkBox);
	      
	      // Copies the checkbox state onto the item. Unchecking an item whose _price differs from
	      // old_price sets isAdded true; the price watcher sets it back to false, e.g. old_price
	      // 2.00, typed 3.50 gives false, then unchecking gives true.
	      checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					extrasItem.isChecked = checkBox.isChecked();		
					if(!toggledItems.contains(extrasItem))
						toggledItems.add(extrasItem);
					if(extrasItem.isChecked == false && extrasItem._price != extrasItem.old_price)
						extrasItem.isAdded = true;
					
				}	    		 
	    	 });
	      
	      tv_price.setOnClickListener(new View.OnClickListener()
		    {
		
				@Override
				public void onClick(View v) {
					// Selecting the whole value on tap lets typing replace the price instead of
					// appending to it.
					tv_price.selectAll();
				}  
		    	
		    });
		     
	     TextWatcher tw = new TextWatcher()
	   	  { 		
	    	 @Override
	    	 public void afterTextChanged(Editable s)
	    	 {
	    		  try
					    {
			    		     
						      if(s.length() > 0)
						      {                             
						    	  String tempKey = s.toString();              	
						          // s.replace re-enters afterTextChanged with the formatted text;
						          // the equals check skips the replace whenever the text already
						          // matches the formatter's output.
						          String WorkingKey= TaxiPlexer.taxiPlexer.getFormattedValue(tempKey);
						          if(!s.toString().equals(WorkingKey))
						    	  {
						    		  s.replace(0, s.length(),  WorkingKey);    		  
						    	  }                           
						        		          
						    	  tv_price.setSelection(tv_price.length());
						    	  
						    	  // Input such as a lone "." makes parseFloat throw; the catch
						    	  // below prints it and _price keeps its previous value.
						    	  extrasItem._price =  Float.parseFloat(WorkingKey);
						    	  
						    	  if(extrasItem._price != extrasItem.old_price)
						    		  extrasItem.isAdded = false;		    	  
						      }
						      else
						      {
						    	  // Appending to the empty field re-enters this method with
						    	  // "0.00", which then parses to 0.0, so the field is never left
						    	  // blank.
						    	  s.append("0.00");
						      }
					    }
					    catch(Exception e)
					    { e.printStackTrace();}		    					
			   }
	    	 
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
	      };	
	      
	      tv_price.removeTextChangedListener(tw);	

	      tv_name.setText(extrasItem._name); 
	      tv_currency_symbol.setText(AVL_Service.SDUnitOfCurrency);	 
	      tv_currency_symbol.setTextColor(Color.WHITE);
	      tv_currency_symbol.setBackground(null);
	      
	      // The match is case-sensitive, so only names containing "Toll" exactly get the editable,
	      // watched price field.
	      if(extrasItem._name.contains("Toll"))
	      {	    	  
	    	  tv_price.setEnabled(true);
	    	  tv_price.setTextColor(Color.BLACK);
	    	  tv_price.setBackgroundResource(R.drawable.new_edittext);
	    	  // Accepts digits and dots only, so negative prices cannot be typed.
	    	  tv_price.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
	    	  tv_price.addTextChangedListener(tw);
	    	  
	    	  // Until toggled, Toll is checked only when the trip already carries a positive tollAmount; Airport,
	    	  // Dispatch and Snow below follow the same rule with their own fees.
	    	  if(_currentTrip.tollAmount > 0)
	    		  checkBox.setChecked(true);
	    	  else
	    		  checkBox.setChecked(false);
	    	  tv_price.selectAll();
	      }
	      else
	      {	    	    	    	  
		      tv_price.setEnabled(false);
		      tv_price.setTextColor(Color.WHITE);	
		      tv_price.setBackground(null);
		      
			   // Checked in order Airport, Dispatch, Snow and the first match wins; a name
			   // matching none keeps the checkbox state from the freshly inflated layout.
			   if(extrasItem._name.contains("Airport"))
			   {
				   if(_currentTrip.airportFee > 0)
			    		  checkBox.setChecked(true);
			    	  else
			    		  checkBox.setChecked(false);
			   }
			   else
			   if(extrasItem._name.contains("Dispatch"))
			   {
				   if(_currentTrip.dispatchFee  > 0)
			    		  checkBox.setChecked(true);
			    	  else
			    		  checkBox.setChecked(false);
			   }
			   else
			   if(extrasItem._name.contains("Snow"))
			   {
				   if(_currentTrip.snowEmergency > 0)
			    		  checkBox.setChecked(true);
			    	  else
			    		  checkBox.setChecked(false);
			   }		      
		}
	      
	      // Once the user has clicked an item, the stored choice overrides the trip-fee default
	      // set above.
	      if(toggledItems.contains(extrasItem))
	    	  checkBox.setChecked(extrasItem.isChecked);
	      
	      // On Toll rows this setText fires the watcher added earlier, so the formatted value is
	      // parsed back into _price and isAdded is reset to false whenever _price differs from
	      // old_price.
	      tv_price.setText(String.format("%.2f", extrasItem._price));	           
		 
		  return listItem;
	   }
	}
