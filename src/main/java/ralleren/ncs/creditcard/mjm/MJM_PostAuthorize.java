package ralleren.ncs.creditcard.mjm;

import java.io.IOException;

/**
 * Captures an earlier authorization, given its transaction id, for the final amount (at most the amount held).
 */
public class MJM_PostAuthorize extends MJM_Request {

	public MJM_PostAuthorize(String transactionId, String amount) {
		super("POSTAUTH");
		fields.put("TransactionId", transactionId);
		fields.put("Amount", amount);
	}

	public String SendPostAuthorizeRequest() throws IOException {
		return send();
	}
}
