package ralleren.ncs.creditcard.mjm;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The MJM payment host's reply to a card request: Result (APPROVED, DECLINED or ERROR), the
 * transaction id and authorization code of an approval, the amount and the host's message.
 */
public class MJM_CreditCardResponse {

	private String Result = "";
	private String TransactionId = "";
	private String AuthCode = "";
	private String Amount = "";
	private String Message = "";

	public MJM_CreditCardResponse(String reply) throws UnsupportedEncodingException {
		for (String pair : reply.trim().split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			switch (pair.substring(0, eq)) {
				case "Result": Result = value; break;
				case "TransactionId": TransactionId = value; break;
				case "AuthCode": AuthCode = value; break;
				case "Amount": Amount = value; break;
				case "Message": Message = value; break;
			}
		}
	}

	public boolean isApproved() {
		return "APPROVED".equals(Result);
	}

	public String getResult() {
		return Result;
	}

	public String getTransactionId() {
		return TransactionId;
	}

	public String getAuthCode() {
		return AuthCode;
	}

	public String getAmount() {
		return Amount;
	}

	public String getMessage() {
		return Message;
	}
}
