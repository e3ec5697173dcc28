/*
 * Runs session initiation off the UI thread and reports the outcome to RoamPayApiHandler.
 * doInBackground validates the input and points CommonFunction's shared database path and Crypto
 * at values derived from DF11, DF16 and DF31. It restores any stored download setting, builds a
 * hashed, DES-encrypted request, and then either downloads settings and sends the initiate request
 * or falls back to the offline check. The result is a URL-style string. onPostExecute parses that
 * string on the UI thread, sets CommonFunction.isLogin and the shared settings, and passes a map
 * to the handler. It and the helpers reuse the crypto and database fields that doInBackground
 * assigns.
 */
package com.allavik.android.roampayapi4x.library;

import android.content.Context;
import android.os.AsyncTask;

import com.allavik.android.roampayapi4x.api.RoamPayApiHandler;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The varargs passed to execute are never read; all input comes through the constructor.
 */
public class InitiateSession extends AsyncTask<String, Long, Object> {

	private Context context;
	private HashMap<String, String> inputParameters;
	private RoamPayApiHandler roamPayApiHandler;
	private Crypto crypto;
	private String activationUrl;
	/**
	 * Local copy of the download setting, filled from the stored row or by downloadSetting; it is
	 * checked for DF80 to DF83 and supplies the stored DF12 hash for the offline check.
	 */
	private HashMap<String, String> hashDownloadSetting;
	private RoamPayApiDatabase roamPayApiDatabase;
	/**
	 * When false, offlineLoginResponse returns 4407 whatever the input.
	 */
	private boolean allowOfflineLogin;
	
	public InitiateSession(HashMap<String, String> param, RoamPayApiHandler handler, String parActivationUrl, Context context, boolean parAllowOfflineLogin) {
		this.inputParameters = param;
		this.roamPayApiHandler = handler;
		this.context = context;
		activationUrl = parActivationUrl;
		hashDownloadSetting = new HashMap<String, String>();
		allowOfflineLogin = parAllowOfflineLogin;
	}

	@Override
	protected Object doInBackground(String... params) {
        try
		{
	        //Set API product info
	        inputParameters.put("DF48", RoamPayApiInternalParams.RoamPayApiInternalAction.InitiateSession.toString());
	        
	        // With true, doValidate returns null for valid input, otherwise a map whose DF39 holds
	        // the error code returned here.
	        HashMap<String, String> checkValidationErrCodeTag = InputParam.doValidate(inputParameters, true);
	        if(checkValidationErrCodeTag!=null) {
	        	return CommonFunction.errorResponseCodeString(null, checkValidationErrCodeTag.get("DF39"));
	        }

			//Check SQLite locate.
			CommonFunction.setDatabasePath(Crypto.hashDbString(inputParameters.get("DF11")));
			
			//Initial Crypto class
			String IV = inputParameters.get("DF16");
			String passphrase = inputParameters.get("DF31");
			// The Crypto is registered with CommonFunction, and the returned instance is kept for
			// this task's encrypt and decrypt calls.
			crypto = CommonFunction.setCrypto(new Crypto(context, inputParameters.get("DF11"), IV, passphrase));
			
			//Check SQLite
			roamPayApiDatabase = new RoamPayApiDatabase(context, CommonFunction.getDatabasePath());
			//Check downloadsetting exist or not.
			byte[] queryResult = roamPayApiDatabase.queryDownloadSetting("select * from download_setting");
			// Filled either from the stored row or by a fresh download, and later handed to
			// initiateSession.
			String downloadSettingResponse = null;
			
			//Check download setting.
			//if dowloadsetting exist goto check internet, if not exist goto downloadsetting
			UrlConverter uc = new UrlConverter();
			// Copies every input parameter into the request; the timestamp, time zone, DF01 and
			// HASH are added after it.
			uc.hashUrlData(inputParameters);

			byte[] encryptData;
			Calendar calendar = Calendar.getInstance();
			String dateTime = CommonFunction.dateFormatYymmdd.format(calendar.getTime());
			String timeZone = calendar.getTimeZone().getID();
			uc.hashUrlData("DF85", dateTime);
			uc.hashUrlData("DFC9", timeZone);
			uc.hashUrlData("DF01", "RP40");
			// HASH covers the URL string as it stands at this point, so any key added later needs
			// the hash recomputed, as initiateSession does after adding DF83.
			uc.hashUrlData("HASH", Crypto.hashString(uc.getUrlString()));
			// No session key exists yet, so this request is encrypted with the global DES3 key; it
			// is used only for the download-setting call.
			encryptData = crypto.encryptDesData(uc.getUrlString().getBytes(), CommonFunction.GLOBAL_DES3_KEY);
			// Crypto exceptions thrown while decrypting the stored row land in the catches below
			// and return 4002.
			if(queryResult != null){
				//download setting exist and goto check internet.
				queryResult = crypto.decryptAesData(queryResult);
				downloadSettingResponse = new String(queryResult);
				CommonFunction.log("queryResult", "download setting loaded");
				CommonFunction.setDownloadSetting(UrlConverter.getUrlReturnData(downloadSettingResponse));
				hashDownloadSetting.putAll(CommonFunction.getDownloadSetting());
			}
			
			NetworkConnectivity nc = new NetworkConnectivity(context);
			boolean isConnect = nc.isConnected();
			
			//Check DFA8, DFA8 = 0 mean online mode, DFA8 = 1 mean Offline mode.
			String DFA8 = inputParameters.get("DFA8") == null ? "0" : inputParameters.get("DFA8");
			if (isConnect && !DFA8.equals("1")){
				//has internet connection
				if(queryResult == null){
					//no download setting, must to download from roamPayApi service and store to database.
					downloadSettingResponse = downloadSetting(encryptData);
					//download setting error, return error response.
					if(downloadSettingResponse.contains("DF39"))
						return downloadSettingResponse;
				}
				
				// Check download setting field.
				if (hashDownloadSetting.get("DF80") == null
						|| hashDownloadSetting.get("DF81") == null
						|| hashDownloadSetting.get("DF83") == null
						|| hashDownloadSetting.get("DF82") == null) {
					// Taken when the stored setting lacks any of the four keys. The setting is
					// downloaded again and its returned string is stored AES-encrypted.
					downloadSettingResponse = downloadSetting(encryptData);
					byte[] encryptDownSet = crypto.encryptAesData(downloadSettingResponse.getBytes());
					roamPayApiDatabase.insertDownloadSetting(encryptDownSet);
				}
				
				// DF80 and DF83 for the session request come from downloadSettingResponse, whether
				// it was loaded from the database or downloaded.
				byte[] initiateSessionByte = initiateSession(uc, downloadSettingResponse);
				// Network error replies are plain text carrying DF39, while a good reply is
				// ciphertext, so the check must come before decryption.
				if(new String(initiateSessionByte).contains("DF39"))
					return new String(initiateSessionByte);

				//decode DES
				return new String(crypto.decryptDesData(initiateSessionByte, StringConverter.base64StringToByteArray(hashDownloadSetting.get("DF80").getBytes())));
			} else {
				//check offline login.
				return offlineLoginResponse();
			}
		}
		catch (InvalidKeyException ex)
		{
			// Each crypto exception and the NullPointerException catch map to 4002; the final
			// catch maps any other exception to 4999.
			ex.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		}
		catch (IllegalBlockSizeException ex) 
		{
			ex.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		} 
		catch (BadPaddingException ex) 
		{
			ex.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		} 
		catch (NoSuchAlgorithmException ex) 
		{
			ex.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		} 
		catch (NoSuchPaddingException ex) 
		{
			ex.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		} 
		catch (InvalidAlgorithmParameterException ex) 
		{
			ex.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		}
		catch(NullPointerException ex)
		{
			ex.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		}
		catch (Exception e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4999");
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		// Every return in doInBackground yields a String, so this cast holds.
		String strResult = (String) result;
		
		try {
			LinkedHashMap<String, String> uc = UrlConverter.getUrlReturnData(strResult);

	   		HashMap<String, String> checkInternalLogin = CommonFunction.returnHashMapData(uc);
	   		HashMap<String, String> returnResult = new HashMap<String, String>();
	   		// Branches on DF39: "0000" logs in, "4900" reruns the offline check locally, anything
	   		// else is a failure. A missing DF39 throws here and is reported as 4999.
	   		if(checkInternalLogin.get("DF39").compareTo("0000")==0){
	   			//Set isLogin flag
	   			CommonFunction.isLogin = true;
	   			// DF03 is stored before DF84 is checked, so it stays set even when the
	   			// missing-DF84 branch reports 4002.
	   			CommonFunction.putDownloadSetting("DF03", checkInternalLogin.get("DF03"));
	   			if(checkInternalLogin.get("DF84") == null){
	   				CommonFunction.isLogin = false;
	   				returnResult.put("DF39", "4002");
	   			} else {
	   				// After DF84 is stored, the shared settings and this call's DF12 are written
	   				// back to the database with this task's crypto.
	   				CommonFunction.putDownloadSetting("DF84", checkInternalLogin.get("DF84"));
	   				//To merge with initiateSession response code and internalInitiateSession response code, key of each field must be difference.
	   				returnResult.put("DF39", "0000");
					// DFC6 and DF5C are passed on only when present, so the handler sees just DF39
					// plus these.
					if (checkInternalLogin.get("DFC6") != null)
						returnResult.put("DFC6", checkInternalLogin.get("DFC6"));
					if (checkInternalLogin.get("DF5C") != null)
						returnResult.put("DF5C",checkInternalLogin.get("DF5C"));
					
					//Update WorkPhrase after passed.
					roamPayApiDatabase.updateDownloadSetting(crypto,
							inputParameters.get("DF12"),
							CommonFunction.getDownloadSetting());
	   			}
	   			
	   			//Return response to Merchant
	   			roamPayApiHandler.onInitiateSessionResponse(returnResult);
	   			return;
	   		} else if (checkInternalLogin.get("DF39").compareTo("4900") == 0){
	   			//Has internet connection and service response timeout.
	   			CommonFunction.log("TestTimeoutOfflineLogin", "");
	   			//Check offline login.
	   			roamPayApiHandler.onInitiateSessionResponse(UrlConverter.getUrlReturnData(offlineLoginResponse()));
	   			return;
	   		} else {
				// For 4411, isLogin stays true and the shared settings are kept. Any other code
				// clears both before the stripped response is reported.
				if(checkInternalLogin.get("DF39").compareTo("4411") != 0){
		   			//set isLogin = false, if field is not bCrypte.
		   			CommonFunction.isLogin = false;
		   			//Reset download setting
			   		resetLoginInternalParameters();
		   		} else {
		   			CommonFunction.isLogin = true;
		   		}
	   			roamPayApiHandler.onInitiateSessionResponse(removeResult(checkInternalLogin));
	   			return;
	   		}
		} catch (Exception e) {
			//If have any error, return internal error code.
			e.printStackTrace();
			LinkedHashMap<String, String> ucResp;
			// The error string is parsed back into a map, so the handler receives a map on this
			// path too.
			ucResp = UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4999"));
			roamPayApiHandler.onInitiateSessionResponse(ucResp);
		}
	}
	
	private byte[] initiateSession(UrlConverter urlConverter, String responseDownloadSetting) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException{
		//merge download setting to urlConvert.
		HashMap<String, String> downloadSetting = UrlConverter.getUrlReturnData(responseDownloadSetting);
		
		// Adds DF83 from the settings, then removes and recomputes HASH so that the hash covers
		// DF83; skipping the removal would hash the old HASH value as well.
		urlConverter.hashUrlData("DF83", downloadSetting.get("DF83"));
		urlConverter.removeHashUrlData("HASH");
		urlConverter.hashUrlData("HASH", Crypto.hashString(urlConverter.getUrlString()));
		
		CommonFunction.log("initiateSession", "sending initiate session request");
		
		//Encrypt data before sending to provision host.
		byte[] encryptData = crypto.encryptDesData(urlConverter.getUrlString().getBytes(), StringConverter.base64StringToByteArray(downloadSetting.get("DF80").getBytes()));
		
		//Network connection for activate.
		Network network = new Network(encryptData, activationUrl);
		// Network puts these keys in the URL query next to the encrypted body, so DF48 and DF83
		// travel unencrypted.
		network.hashProvisionData("DF48", RoamPayApiInternalParams.RoamPayApiInternalAction.InitiateSession.toString());
		network.hashProvisionData("DF83", downloadSetting.get("DF83"));
        // Returns ciphertext on success, or the bytes of a plain error string built by Network.
        return network.connect();
	}
	
	/**
	 * Sends the DownloadSettings request and returns one of three things: the raw network error,
	 * the decrypted reply when its DF39 is not "0000", or a rebuilt settings string. That string
	 * is also stored AES-encrypted and copied into the shared and local maps.
	 */
	private String downloadSetting(byte[] encryptData) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NullPointerException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException{

		//Network connection for activate.
		Network network = new Network(encryptData, activationUrl);
		network.hashProvisionData("DF48", RoamPayApiInternalParams.RoamPayApiInternalAction.DownloadSettings.toString());
        byte[] connectionResponse = network.connect();
        
        // Network failures come back unencrypted and are returned untouched.
        if(new String(connectionResponse).contains("DF39"))
        	return new String(connectionResponse);
        
        //Decrypt data. sensitive data.
        byte[] decryptedResponse = crypto.decryptDesData(connectionResponse, CommonFunction.GLOBAL_DES3_KEY);
        String strResponse = new String(decryptedResponse);
        HashMap<String, String> downloadSetting = UrlConverter.getUrlReturnData(strResponse);
        // An absent DF39 is treated like "0000" and processing continues.
        if(downloadSetting.get("DF39") != null && downloadSetting.get("DF39").equals("0000")==false){
        	return strResponse;
        }
        //Decrypt sensitive data fields.
        Iterator<Map.Entry<String, String>> iterator = downloadSetting.entrySet().iterator();
        Map.Entry<String, String> entry;
        UrlConverter ucDownload = new UrlConverter();
        while(iterator.hasNext()){
        	entry = iterator.next();
        	// DF80 and DF81 are re-encoded to Base64 after decryption so they can be stored as
        	// text; the doInBackground decryption later decodes DF80 back to bytes.
        	if(entry.getKey().compareTo("DF80") == 0 || entry.getKey().compareTo("DF81") == 0){
        		//Decrypt DES3 and convert to Base64.
        		byte[] fieldOld = entry.getValue().getBytes();
        		byte[] fieldDecode = StringConverter.base64StringToByteArray(fieldOld);
        		CommonFunction.log("test", entry.getKey());
        		byte[] fieldDecryptTemp = crypto.decryptDesData(fieldDecode, CommonFunction.GLOBAL_DES3_KEY);
        		String fieldBase64 = StringConverter.stringToBase64String(fieldDecryptTemp);
        		byte[] fieldNew = fieldBase64.getBytes();
        		if(entry.getKey().compareTo("DF80") == 0)
        		{
        			ucDownload.hashUrlData("DF80", new String(fieldNew));
        			CommonFunction.putDownloadSetting("DF80", new String(fieldNew));
        		}
        		else if(entry.getKey().compareTo("DF81") == 0)
        		{
        			ucDownload.hashUrlData("DF81", new String(fieldNew));
        			CommonFunction.putDownloadSetting("DF81", new String(fieldNew));
        		}
        	} else if(entry.getKey().compareTo("DF83") == 0 || entry.getKey().compareTo("DF82") == 0){
        		//Decrypt DES3
        		byte[] fieldOld = entry.getValue().getBytes();
        		byte[] fieldDecode = StringConverter.base64StringToByteArray(fieldOld);
        		byte[] fieldNew = crypto.decryptDesData(fieldDecode, CommonFunction.GLOBAL_DES3_KEY);

        		// DF82 and DF83 are kept as the plain decrypted string, without Base64.
        		if (entry.getKey().compareTo("DF83") == 0) {
        			ucDownload.hashUrlData("DF83", new String(fieldNew));
        			CommonFunction.putDownloadSetting("DF83", new String(fieldNew));
        		} else if (entry.getKey().compareTo("DF82") == 0){
        			ucDownload.hashUrlData("DF82", new String(fieldNew));
        			CommonFunction.putDownloadSetting("DF82", new String(fieldNew));
        		}
        	}
        }
        //Hash work phrase
        String workPhrase = Crypto.bCryptHash(inputParameters.get("DF12"), Crypto.bCryptGensalt(10));
        ucDownload.hashUrlData("DF12", workPhrase);
        String urlDownload = ucDownload.getUrlString();
		//Store sensitive field to database in encrypt(AES) format.
		roamPayApiDatabase.insertDownloadSetting(crypto.encryptAesData(urlDownload.getBytes()));
		// Refreshes the local copy so the DF80 to DF83 checks and DF80 lookups in doInBackground
		// see the downloaded values.
		hashDownloadSetting.putAll(CommonFunction.getDownloadSetting());
        return urlDownload;
	}
	
	/**
	 * Mutates and returns the same map passed in.
	 */
	private HashMap<String, String> removeResult(HashMap<String, String> returnResult) {
		// If login failed, remove return field which not belong to any field
		// name.
		returnResult.remove("DF48");
		returnResult.remove("DF5C");
		returnResult.remove("DF73");
		returnResult.remove("DF03");
		returnResult.remove("DF84");

		// Remove field
		returnResult.remove("DF79");

		return returnResult;
	}

	private String offlineLoginResponse() {
		if(allowOfflineLogin){
			// Rehashing with the stored hash as salt reproduces the stored hash only when the
			// phrase matches. A missing stored DF12 gives 4412.
			if(hashDownloadSetting.get("DF12") != null && Crypto.bCryptHash(inputParameters.get("DF12"), hashDownloadSetting.get("DF12")).compareTo(hashDownloadSetting.get("DF12")) == 0){
				//Return offline login success.
				return CommonFunction.errorResponseCodeString(null, "4411");
			} else {
				//Return login Failed.
				return CommonFunction.errorResponseCodeString(null, "4412");
			}
		} else {
			//Return offline login not support.
			return CommonFunction.errorResponseCodeString(null, "4407");
		}
	}

	/**
	 * Clears CommonFunction's shared download setting so later calls do not reuse it.
	 */
	private void resetLoginInternalParameters() {
		CommonFunction.resetDownloadSetting();
	}
}
