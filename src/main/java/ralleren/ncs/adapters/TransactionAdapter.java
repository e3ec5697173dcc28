/*
 * Renders each TransactionRow as a row with reference, date, time, debit, credit and balance. The
 * timestamp string dtTransDate is split at its first "T" into date and time, and any fractional
 * part after a "." is dropped from the time. Amounts are shown with sign prefixes and the SAR
 * currency label, and all text uses TaxiPlexer.miscFont.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.TransactionRow;
import ralleren.ycindy.R;

import java.util.ArrayList;

public class TransactionAdapter extends ArrayAdapter<TransactionRow>
{
	 
	private final ArrayList<TransactionRow> transactions;
	Context context = null;
	
	public TransactionAdapter(Context context, int resource,
			ArrayList<TransactionRow> objects)
	{
       super(context, resource, objects);
       this.transactions = objects;
       this.context = context;
	}
	
	@Override
	public int getCount() 
	{ 
	   // Count, items and ids all come from the list the superclass was given, with the id being
	   // just the position.
	   return transactions.size();
	}
 
	@Override
	public TransactionRow getItem(int position)
	{ 
	   return transactions.get(position);
	}
 
	@Override
	public long getItemId(int position)
	{
	   return position;
	}
 
	/*Row view showing one transaction*/
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) 
        {
        	LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false lets the row keep its layout parameters
            // without being added to the parent twice.
            convertView = vi.inflate(R.layout.transactionrow, parent, false);            
        }
       
        if(transactions.size() > 0)
        {
        	TextView ref = (TextView)convertView.findViewById(R.id.ref); 
     	    TextView date = (TextView)convertView.findViewById(R.id.date);
     	    TextView time = (TextView)convertView.findViewById(androidx.media.R.id.time);
     	    TextView debit = (TextView)convertView.findViewById(R.id.debit);
     	    TextView credit = (TextView)convertView.findViewById(R.id.credit);
     	    TextView balance = (TextView)convertView.findViewById(R.id.balance);
     	    
     	    ref.setTextSize(TaxiPlexer.miscFont); 
     		date.setTextSize(TaxiPlexer.miscFont); 
     		debit.setTextSize(TaxiPlexer.miscFont); 
     		credit.setTextSize(TaxiPlexer.miscFont);
     		balance.setTextSize(TaxiPlexer.miscFont); 
     		time.setTextSize(TaxiPlexer.miscFont);
     		
     		String DateWithTime = transactions.get(position).dtTransDate;
     		String separator = "T";
     		// dtTransDate must contain a "T"; without one indexOf returns -1 and substring(0, -1)
     		// throws. For "XXXXTYY.ZZ" the date is "XXXX".
     		int index = DateWithTime.indexOf(separator);
     		String Date = DateWithTime.substring(0, index);   			
     		int lastIndex = DateWithTime.length();
     		 		 
     		 if(DateWithTime.contains("."))
     		 {
     			 // Time ends at the first "." when present, otherwise at the string's end, so
     			 // "XXXXTYY.ZZ" gives time "YY" and "XXXXTYY" also gives "YY".
     			 lastIndex = DateWithTime.indexOf(".");
     		 }
     		 
     		 String Time = DateWithTime.substring(index+1, lastIndex);      		 
     		
     		 ref.setText("Ref: " + transactions.get(position).vReference);
     		 date.setText( Date);
     		 time.setText( Time);
     		 // Debit, credit and balance are printed as stored, prefixed by "-: SAR", "+: SAR" and
     		 // "Bal: SAR" respectively.
     		 debit.setText("-: SAR" + transactions.get(position).dDebit);   
     		 credit.setText("+: SAR" + transactions.get(position).dCredit);  
     		 
     		 balance.setText("Bal: " + "SAR" + transactions.get(position).dBalance);            
        }     	   
        return convertView;
	}
}
