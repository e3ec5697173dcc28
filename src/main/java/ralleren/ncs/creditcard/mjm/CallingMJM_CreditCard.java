/*
 * Runs one credit-card request off the UI thread. Before the work starts, every listener
 * registered in AVL_Service.msg_listeners shows a progress dialog with the given message. The
 * background step sends the request object passed in and wraps the reply string in an
 * MJM_CreditCardResponse. Afterwards every listener hides its dialog; onPostExecute does not pass
 * the result on to them.
 */
package ralleren.ncs.creditcard.mjm;

import android.os.AsyncTask;

import java.util.Iterator;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.IMessageListener;

public class CallingMJM_CreditCard extends AsyncTask<Object, Integer, MJM_CreditCardResponse> {

	private final String msg;
	private String response;
	
	public CallingMJM_CreditCard(String msg) {
		this.msg = msg;	
	}
	
	protected void onPreExecute() {
		Iterator<IMessageListener> it = AVL_Service.msg_listeners.values().iterator();
		while(it.hasNext()){
			IMessageListener listener = it.next();
			listener.showProgressDialog(msg);
		}
	}
	
	@Override
	protected MJM_CreditCardResponse doInBackground(Object... params) {
		try {
			// Only the first parameter is examined. If it matches none of the five request types,
			// response stays null and a response object is still built from null. Any exception
			// makes the result null.
			if (params[0] instanceof MJM_Authorize) {
				response = ((MJM_Authorize)params[0]).SendAuthorizeRequest();
			} else if (params[0] instanceof MJM_PostAuthorize) {
				response = ((MJM_PostAuthorize)params[0]).SendPostAuthorizeRequest();
			} else if (params[0] instanceof MJM_Sale) {
				response = ((MJM_Sale)params[0]).SendSaleRequest();
			} else if (params[0] instanceof MJM_Return) {
				response = ((MJM_Return)params[0]).SendReturnRequest();
			} else if (params[0] instanceof MJM_VoidSale) {
				response = ((MJM_VoidSale)params[0]).SendVoidSaleRequest();
			}
		
			return new MJM_CreditCardResponse(this.response);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	protected void onPostExecute(MJM_CreditCardResponse result) {
		try {
			// Dialogs are hidden whether or not the result is null. Any Throwable from a listener
			// or from finalize() is caught and logged.
			Iterator<IMessageListener> it = AVL_Service.msg_listeners.values().iterator();
			while(it.hasNext()){
				IMessageListener listener = it.next();
				listener.hideProgressDialog();
			}
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
