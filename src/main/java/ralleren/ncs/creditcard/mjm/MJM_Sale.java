package ralleren.ncs.creditcard.mjm;

import java.io.IOException;

/**
 * Charges an amount to a card (card number, expiry MMYY, amount in dollars).
 */
public class MJM_Sale extends MJM_Request {

	public MJM_Sale(String cardNumber, String expiry, String amount) {
		super("SALE");
		fields.put("CardNumber", cardNumber);
		fields.put("Expiry", expiry);
		fields.put("Amount", amount);
	}

	public String SendSaleRequest() throws IOException {
		return send();
	}
}
