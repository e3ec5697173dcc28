package com.allavik.android.roampayapi4x.library;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ConnectTimeoutException;

public class Network {
	private byte[] urlData;
	private final String contentType = "application/octet-stream";
	private UrlConverter urlProvisionData = new UrlConverter();
	private String provisionURL = "";
	private static final String patternHttpsHost = "paymentgateway.example";
	private int connectionTimeout = 1*60*1000;
    private final HostnameVerifier ALWAYS_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
        	CommonFunction.log("HostnameVerifier", hostname);
        	if(hostname.toLowerCase().contains(patternHttpsHost)){
        		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        	}
        	return false;
        }
    };

    public Network(byte[] URLData, String parProvisionURL) {
		this.urlData = URLData;

		if (parProvisionURL == null || parProvisionURL.compareTo("") == 0) {
			provisionURL = CommonFunction.getProvisionUrl();
		} else {
			provisionURL = parProvisionURL;
		}
	}
    
    public void setTimeout(int timeout)
    {
    	connectionTimeout = timeout * 1000;
    }

	public void hashProvisionData(String key, String value) {
		this.urlProvisionData.hashUrlData(key, value);
	}

	public byte[] connect() {

		String apiCode = this.urlProvisionData.getUrlHashData().get("DF48");
		
		URL url = null;
		try {
			url = new URL(provisionURL + "?" + this.urlProvisionData.getUrlString());
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			return CommonFunction.errorResponseCodeString(apiCode,
					"4901").getBytes();
		}

		if (!provisionURL.toLowerCase().startsWith("https")) {
			// Send postSession request
			HttpURLConnection connection = null;
			try {
				// open a connection to the server
				connection = (HttpURLConnection) url.openConnection();
				
				connection.setConnectTimeout(connectionTimeout);
				connection.setReadTimeout(connectionTimeout);
				Log.d("test",""+connection.getURL().toString());
				// set http POST method
				connection.setRequestMethod("POST");
				
				// allow Inputs & Outputs
				connection.setDoInput(true);
				connection.setDoOutput(true); 
				connection.setUseCaches(false);

				// set HTTP headers
				connection.setRequestProperty("Content-Type",
						contentType);
				connection.setRequestProperty("Accept", contentType);
				connection
						.setRequestProperty("Content-Length", "" + urlData.length);

				// get an output stream to the server
				OutputStream requestStream = connection
						.getOutputStream();

				// Write out the bytes of the request
				requestStream.write(urlData);

				// Flush the buffer
				requestStream.flush();

				// get the response code and log it
				int returnCode = connection.getResponseCode();
				Log.i("test", "Server response code=" + returnCode);

				byte[] returnValue = null;

				if (returnCode == HttpURLConnection.HTTP_OK) { // good response from service

					// get an input stream to the server
					DataInputStream inputStream = new DataInputStream(
							connection.getInputStream());

					// The buffer we'll use to hold chunks of data from the
					// server
					byte[] buffer = new byte[1024];

					// The byteArrayOuputStream we'll use to hold the entirety
					// of
					// the server's response
					ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();

					// Number of bytes read per chunk
					int count;

					// Loop until we don't get more data
					while ((count = inputStream.read(buffer, 0, 1024)) != -1) {

						// Write to the BAOS
						responseBytes.write(buffer, 0, count);

					}

					// Close input stream
					inputStream.close();

					returnValue = responseBytes.toByteArray();
					System.out.println(connection.getContentLength() + "");
					if (returnValue == null) {
						// If we receive nothing

						// Log the error
						Log.i("test", "Server: HTTP response is null");
						
						returnValue = CommonFunction.errorResponseCodeString(apiCode,
								"4901").getBytes();
					}

				} else {

					// If we don't receive a successful HTTP code
					returnValue = CommonFunction.errorResponseCodeString(apiCode,
							"4901").getBytes();

				}

				connection.disconnect();
				return returnValue;
			} catch (ConnectTimeoutException ex) {
				ex.printStackTrace();
				return CommonFunction.errorResponseCodeString(apiCode,
						"4900").getBytes();
			} catch (IOException ex) {
				ex.printStackTrace();
				return CommonFunction.errorResponseCodeString(apiCode,
						"4900").getBytes();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		} else if(!provisionURL.toLowerCase().contains(patternHttpsHost)) {
            //Only the expected host is accepted over HTTPS.
            return CommonFunction.errorResponseCodeString(apiCode,
                    "4911").getBytes();
        } else {
            HttpsURLConnection connection = null;
            byte[] returnValue = null;
            try {
                connection = (HttpsURLConnection) url.openConnection();
                System.setProperty("http.keepAlive", "false");
                connection.setHostnameVerifier(ALWAYS_VERIFY);

				// set http POST method
				connection.setRequestMethod("POST");
				
				// allow Inputs & Outputs
				connection.setDoInput(true);
				connection.setDoOutput(true); 
				connection.setUseCaches(false);
                connection.setAllowUserInteraction(false);

				// set HTTP headers
				connection.setRequestProperty("Content-Type",
						"text/xml");
				connection.setRequestProperty("Accept", contentType);
				connection
						.setRequestProperty("Content-Length", "" + urlData.length);

                connection.setConnectTimeout(connectionTimeout);
                connection.setReadTimeout(connectionTimeout);
				// get an output stream to the server
				OutputStream requestStream = connection
						.getOutputStream();

				// Write out the bytes of the request
				requestStream.write(urlData);

				// Flush the buffer
				requestStream.flush();

                CommonFunction.log("ServerResponse", "HTTPS Server response code = "+connection.getResponseCode());

                //Check validity of the server certificates
				Certificate[] certs = connection.getServerCertificates();
				for(Certificate cert : certs){
					if(cert instanceof X509Certificate){
						X509Certificate x509cert = (X509Certificate) cert;
						x509cert.checkValidity();
					}
				}

                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) { // good response from service
					// get an input stream to the server
					DataInputStream inputStream = new DataInputStream(
							connection.getInputStream());

					// The buffer we'll use to hold chunks of data from the
					// server
					byte[] buffer = new byte[1024];

					// The byteArrayOuputStream we'll use to hold the entirety
					// of
					// the server's response
					ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();

					// Number of bytes read per chunk
					int count;

					// Loop until we don't get more data
					while ((count = inputStream.read(buffer, 0, 1024)) != -1) {

						// Write to the BAOS
						responseBytes.write(buffer, 0, count);

					}

					// Close input stream
					inputStream.close();

					returnValue = responseBytes.toByteArray();
					if (returnValue == null) {
						// If we receive nothing

						// Log the error
						CommonFunction.log("Network", "HTTPS response is null");
						
						returnValue = CommonFunction.errorResponseCodeString(apiCode,
								"4901").getBytes();
					}

				} else {

					// If we don't receive a successful HTTP code
					returnValue = CommonFunction.errorResponseCodeString(apiCode,
							"4910").getBytes();

				}
				
				connection.disconnect();
				return returnValue;
			} catch (ConnectTimeoutException ex) {
				ex.printStackTrace();
				return CommonFunction.errorResponseCodeString(apiCode,
						"4900").getBytes();
			} catch (SocketTimeoutException ex) {
				ex.printStackTrace();
				return CommonFunction.errorResponseCodeString(apiCode,
						"4900").getBytes();
			} catch (IOException ex) {
				ex.printStackTrace();
				return CommonFunction.errorResponseCodeString(apiCode,
						"4911").getBytes();
			} catch (CertificateExpiredException ex) {
				ex.printStackTrace();
				return CommonFunction.errorResponseCodeString(apiCode,
						"4911").getBytes();
			} catch (CertificateNotYetValidException ex) {
				ex.printStackTrace();
				return CommonFunction.errorResponseCodeString(apiCode,
						"4911").getBytes();
			} catch (CertificateException ex) {
				ex.printStackTrace();
				return CommonFunction.errorResponseCodeString(apiCode,
						"4911").getBytes();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
				
			}
		}
	}
}
