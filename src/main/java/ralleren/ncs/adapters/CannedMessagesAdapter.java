/*
 * Fills a message_row view for each CannedMessage with a sender label, the message text and a
 * shortened timestamp, reusing a recycled row when the list passes one in. Inbound messages show a
 * fixed string resource passed through Farsi.Convert; outbound ones show the sender name, framed
 * by a border when broadcast. Text sizes come from the static font settings on TaxiPlexer.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ralleren.ncs.CannedMessage;
import ralleren.ncs.Farsi;
import ralleren.ncs.TaxiPlexer;
import ralleren.ycindy.R;

import java.util.ArrayList;

public class CannedMessagesAdapter extends ArrayAdapter<CannedMessage>
{
	/**
	 * Same list the superclass was given; getView reads each row straight from it by position.
	 */
	private final ArrayList<CannedMessage> cannedMessages;
	private Context caller_context;	
	
	public CannedMessagesAdapter(Context context, int textViewResourceId, ArrayList<CannedMessage> messages)
	{
		super(context, textViewResourceId, messages);	        

        this.cannedMessages = messages;
        this.caller_context = context;
	}	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
	{
        CannedMessage message = cannedMessages.get(position);
        
        // A new row is inflated only when no recycled view is offered, so every setting below must
        // overwrite whatever an earlier message left on the reused row.
        if (convertView == null) 
        {
        	LayoutInflater vi = (LayoutInflater)caller_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.message_row, null);
        }
        
        if (message != null) 
        {
        	TextView typeView = (TextView) convertView.findViewById(R.id.type);
            if(message.type.equalsIgnoreCase("INBOUND"))
            {
            	typeView.setTextColor(Color.parseColor("#0F0F00"));
            	typeView.setText(Farsi.Convert(caller_context.getResources().getString(R.string.Me)));	
            	// Resource 0 clears any broadcast border left behind by a recycled outbound row.
            	typeView.setBackgroundResource(0);
            }
            else
            {
            	// A type that is neither INBOUND nor OUTBOUND (compared case-insensitively) leaves
            	// the label's text, colour and background as the reused view had them.
            	if(message.type.equalsIgnoreCase("OUTBOUND"))
                {
            		typeView.setTextColor(Color.parseColor("#2B44FF"));
                	typeView.setText(message.sender_name);
                	if(message.isBroadcast)
                		typeView.setBackgroundResource(R.drawable.dialog_border);
                	else
                		typeView.setBackgroundResource(0);
                }
            }
            typeView.setTextSize(TaxiPlexer.labelFont);
            
            TextView messageView = (TextView) convertView.findViewById(R.id.message);
            messageView.setTextSize(TaxiPlexer.labelFont);
            messageView.setText(message.message);
            
            TextView dateTimeView = (TextView) convertView.findViewById(R.id.dateTime);
            // One size below the misc font, so the timestamp reads smaller than the label and
            // body.
            dateTimeView.setTextSize(TaxiPlexer.miscFont - 1);
            // Keeps only the first 16 characters of dateTime's string form, which therefore must
            // be at least 16 characters long or substring throws.
            dateTimeView.setText(message.dateTime.toString().substring(0, 16));
        } 
        return convertView;
	}
}
