/*
 * Restores a session from the stored download setting without contacting the network. After
 * validating the input, it sets the shared database path and Crypto from DF11, DF16 and DF31, as
 * InitiateSession does. If a stored row exists, it is decrypted into CommonFunction's shared
 * settings, isLogin is set, and "0000" is returned. Otherwise it returns 4002.
 */
package com.allavik.android.roampayapi4x.library;

import android.content.Context;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class InitiateUserSetting {
	private Crypto crypto;
	private RoamPayApiDatabase roamPayApiDatabase;
	private Context context;

	public InitiateUserSetting(Context parContext) {
		context = parContext;
	}

	/**
	 * Returns a URL-style response string. Crypto exceptions map to 4002, and other exceptions are
	 * not caught here, so they reach the caller.
	 */
	public String getInitiateUserSettingResult(
			HashMap<String, String> inputParameters) {
		try {
			//Set API product info
	        inputParameters.put("DF48", RoamPayApiInternalParams.RoamPayApiInternalAction.InitiateUserSetting.toString());
	        
	        HashMap<String, String> checkValidationErrCodeTag = InputParam.doValidate(inputParameters, true);
	        if(checkValidationErrCodeTag!=null)
	        {
	        	return CommonFunction.errorResponseCodeString(null, checkValidationErrCodeTag.get("DF39"));
	        }
	        
			// isLogin is cleared first, so any path that fails before the stored row is loaded
			// leaves it false.
			CommonFunction.isLogin = false;
			CommonFunction.setDatabasePath(Crypto.hashDbString(inputParameters.get("DF11")));
			
			//Initial Crypto class
			String IV = inputParameters.get("DF16");
			String passphrase = inputParameters.get("DF31");
			crypto = CommonFunction.setCrypto(new Crypto(context, inputParameters.get("DF11"), IV, passphrase));
			
			//Check SQLite
			roamPayApiDatabase = new RoamPayApiDatabase(context, CommonFunction.getDatabasePath());
			//Check downloadsetting exist or not.
			byte[] queryResult = roamPayApiDatabase.queryDownloadSetting("select * from download_setting");
			
			if(queryResult != null){
				// Decrypts with the Crypto just built from this call's DF11, DF16 and DF31.
				queryResult = crypto.decryptAesData(queryResult);
				String downloadSettingResponse = new String(queryResult);
				CommonFunction.log("queryResult", "download setting loaded");
				CommonFunction.setDownloadSetting(UrlConverter.getUrlReturnData(downloadSettingResponse));
				Log.d("test", "download setting restored");
				CommonFunction.isLogin = true;
				return CommonFunction.errorResponseCodeString(null, "0000");
			}
			// No stored row means there is nothing to restore, so the call reports 4002.
			CommonFunction.isLogin = false;
			return CommonFunction.errorResponseCodeString(null, "4002");
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		} catch (BadPaddingException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		}
	}
}
