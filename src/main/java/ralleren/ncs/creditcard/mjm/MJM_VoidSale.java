package ralleren.ncs.creditcard.mjm;

import java.io.IOException;

/**
 * Voids an earlier sale or authorization, given its transaction id.
 */
public class MJM_VoidSale extends MJM_Request {

	public MJM_VoidSale(String transactionId) {
		super("VOID");
		fields.put("TransactionId", transactionId);
	}

	public String SendVoidSaleRequest() throws IOException {
		return send();
	}
}
