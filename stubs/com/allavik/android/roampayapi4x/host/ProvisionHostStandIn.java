/*
 * STAND-IN for the payment gateway's provision host (the server behind the activation URL that
 * com.allavik.android.roampayapi4x.library.Network posts to). The real host can't be had.
 * A small HTTP server on 127.0.0.1 that answers from what it receives: it decrypts each request,
 * checks its HASH, issues session keys on DownloadSettings and opens a session on InitiateSession.
 */
package com.allavik.android.roampayapi4x.host;

import com.allavik.android.roampayapi4x.library.CommonFunction;
import com.allavik.android.roampayapi4x.library.Crypto;
import com.allavik.android.roampayapi4x.library.StringConverter;
import com.allavik.android.roampayapi4x.library.UrlConverter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ProvisionHostStandIn {
	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	/** session key (DF80) issued per terminal id (DF83) */
	private final Map<String, byte[]> sessionKeys = new ConcurrentHashMap<String, byte[]>();
	private final AtomicInteger requests = new AtomicInteger();

	public ProvisionHostStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange);
			} catch (Exception e) {
				exchange.sendResponseHeaders(500, -1);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	/** The activation URL to give the library. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/provision";
	}

	public int requestCount() {
		return requests.get();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException, GeneralSecurityException {
		requests.incrementAndGet();
		LinkedHashMap<String, String> query = UrlConverter.getUrlReturnData(exchange.getRequestURI().getRawQuery());
		String action = query.get("DF48");
		byte[] body = readAll(exchange.getRequestBody());
		byte[] reply;
		if ("DownloadSettings".equals(action)) {
			Map<String, String> request = decrypt(body, CommonFunction.GLOBAL_DES3_KEY);
			reply = request == null ? error(action) : des3(Cipher.ENCRYPT_MODE, issueSettings(request), CommonFunction.GLOBAL_DES3_KEY);
		} else if ("InitiateSession".equals(action) && query.get("DF83") != null && sessionKeys.containsKey(query.get("DF83"))) {
			byte[] key = sessionKeys.get(query.get("DF83"));
			Map<String, String> request = decrypt(body, key);
			reply = request == null || !query.get("DF83").equals(request.get("DF83")) ? error(action) : des3(Cipher.ENCRYPT_MODE, openSession(request), key);
		} else {
			reply = error(action);
		}
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private byte[] issueSettings(Map<String, String> request) throws GeneralSecurityException {
		byte[] sessionKey = randomBytes(24);
		String terminalId = UUID.randomUUID().toString();
		sessionKeys.put(terminalId, sessionKey);
		UrlConverter uc = new UrlConverter();
		uc.hashUrlData("DF39", "0000");
		uc.hashUrlData("DF80", wrap(sessionKey));
		uc.hashUrlData("DF81", wrap(randomBytes(24)));
		uc.hashUrlData("DF82", wrap(request.get("DF11").getBytes()));
		uc.hashUrlData("DF83", wrap(terminalId.getBytes()));
		return uc.getUrlString().getBytes();
	}

	private byte[] openSession(Map<String, String> request) {
		UrlConverter uc = new UrlConverter();
		uc.hashUrlData("DF48", "InitiateSession");
		uc.hashUrlData("DF39", "0000");
		uc.hashUrlData("DF03", UUID.randomUUID().toString());
		uc.hashUrlData("DF84", UUID.randomUUID().toString());
		uc.hashUrlData("DFC6", request.get("DFC6"));
		return uc.getUrlString().getBytes();
	}

	/** The request's tags, or null when it can't be decrypted or its HASH doesn't match. */
	private Map<String, String> decrypt(byte[] body, byte[] key) {
		try {
			LinkedHashMap<String, String> request = UrlConverter.getUrlReturnData(new String(des3(Cipher.DECRYPT_MODE, body, key)));
			String hash = request.remove("HASH");
			UrlConverter rest = new UrlConverter();
			rest.hashUrlData(request);
			return Crypto.hashString(rest.getUrlString()).equals(hash) ? request : null;
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	private byte[] error(String action) {
		return CommonFunction.errorResponseCodeString(action, "4002").getBytes();
	}

	private String wrap(byte[] field) throws GeneralSecurityException {
		return StringConverter.stringToBase64String(des3(Cipher.ENCRYPT_MODE, field, CommonFunction.GLOBAL_DES3_KEY));
	}

	private byte[] randomBytes(int length) {
		byte[] bytes = new byte[length];
		random.nextBytes(bytes);
		return bytes;
	}

	private static byte[] des3(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "DESede"));
		return cipher.doFinal(data);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
