package ralleren.ncs.creditcard.mjm;

import java.io.IOException;

/**
 * Refunds an amount of an earlier sale or captured authorization, given its transaction id.
 */
public class MJM_Return extends MJM_Request {

	public MJM_Return(String transactionId, String amount) {
		super("RETURN");
		fields.put("TransactionId", transactionId);
		fields.put("Amount", amount);
	}

	public String SendReturnRequest() throws IOException {
		return send();
	}
}
