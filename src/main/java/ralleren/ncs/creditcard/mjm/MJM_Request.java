/*
 * Posts one card request to HostURL as a form and returns the host's reply text. A subclass
 * constructor passes its transaction type to this constructor and then adds its own fields, and
 * send encodes them in that order. A network failure or an HTTP status other than 200 surfaces as
 * IOException.
 */
package ralleren.ncs.creditcard.mjm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One card request to the MJM payment host: its fields are posted form-encoded to HostURL and
 * the host's reply (form-encoded, read by MJM_CreditCardResponse) is returned as it came.
 */
public abstract class MJM_Request {

	/** The MJM payment host's address, set from the app's settings. */
	public static String HostURL = "";

	private static final int TIMEOUT_MS = 20000;

	/**
	 * Insertion order is kept, so TransType is always sent first.
	 */
	protected final Map<String, String> fields = new LinkedHashMap<String, String>();

	protected MJM_Request(String transType) {
		fields.put("TransType", transType);
	}

	protected String send() throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			// Only values are encoded; keys go as written, and a null value is sent empty. For
			// example, Amount "12.50" gives "Amount=12.50", and a space becomes '+'.
			form.append(field.getKey()).append('=')
					.append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(HostURL).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("MJM host answered HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0; ) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			// Runs on success and on every exception, so the connection is always released.
			connection.disconnect();
		}
	}
}
