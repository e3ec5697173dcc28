package ralleren.ncs.creditcard.mjm;

import java.io.IOException;

/**
 * Holds an amount on a card (card number, expiry MMYY, amount in dollars); MJM_PostAuthorize captures it later.
 */
public class MJM_Authorize extends MJM_Request {

	public MJM_Authorize(String cardNumber, String expiry, String amount) {
		super("AUTH");
		fields.put("CardNumber", cardNumber);
		fields.put("Expiry", expiry);
		fields.put("Amount", amount);
	}

	public String SendAuthorizeRequest() throws IOException {
		return send();
	}
}
