/*
 * Builds a SIP extension and password from stored IDs and digit patterns, registers them through
 * the PortSIP SDK object held by CabDispatch, and places or ends outgoing calls. Construction
 * starts the chain: registerAbToSipExtension derives the credentials, setupSipExtension runs
 * setUserInfo to initialize the SDK and set the user, and then asks the SDK to register with the
 * server. driverToCustomerCall and pttCall share isCaling, currentLine and _CurrentlyLine, so one
 * press dials on the chosen line slot and the next press hangs that session up. Every dial that
 * gets a valid session starts StartAVActivityService with a call-type code.
 */
package ralleren.ncs.sip;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.voip.StartAVActivityService;
import ralleren.ycindy.R;

import java.util.Random;

public class PortSip {
	
	public static String remoteContact;
	public static PortSip portSipInstance  = null;
	/**
	 * Set to true only after the SDK returns a positive session id, and back to false by a
	 * hang-up; the two call methods use it to decide whether a press dials or hangs up.
	 */
	public boolean isCaling = false;
	/**
	 * Index of the line slot used for outgoing calls, both for cabDispatch.findSessionByIndex and
	 * for lines[].
	 */
	int _CurrentlyLine = 0;    
    private long accId;
    /**
     * Session looked up on the last dial attempt; the hang-up branches read it, so they depend on
     * an earlier dial having set it.
     */
    private Session currentLine;
    private String customerName;
	private Context  context;
    /**
     * Host part added to a dialed number that has no '@' when building activeRemoteContact; it is
     * not assigned anywhere in this class.
     */
    private String domain;
    /**
     * Dismissed by both registration callbacks; its message comes from the Registering_Extension
     * string resource.
     */
    private ProgressDialog registrationWaiting;
    /**
     * SIP URI form of the last dialed target, built whether or not the call succeeded.
     */
    private String activeRemoteContact;
    private String SDAsteriskExt;
    private String SDAsteriskPwd;
    /**
     * Call-type codes passed to StartAVActivityService as the "callType" extra; this class sends
     * PTT_CALL and D2C_CALL.
     */
    public static int PTT_CALL 	     =	 1;
    public static int D2C_CALL 	     =	 2;
    public static int INCOMMING_CALL =	 3;
    
    String sipExtPattern;
	String DriverID;
	String VehcileID;
	String TSPID;
	String SDAsteriskServer;
	String sipPwdPattern;
	String statusString;

    /**
     * Set by setUserInfo to the external storage root with a trailing slash.
     */
    String LogPath = null;
    
    Line[] lines = null;
    
    /**
     * Field initializers run before the constructor body, so cabDispatch is already set when the
     * constructor calls getLines.
     */
    CabDispatch cabDispatch = (CabDispatch)CabDispatch.getContext(); 

   
	/**
	 * Registration starts from here, so each new instance re-runs SDK initialization and
	 * registration with the current preferences.
	 */
	public PortSip(Context context) {

		this.context = context;
        
        registrationWaiting = new ProgressDialog(context);
        registrationWaiting.setMessage(context.getResources().getString(R.string.Registering_Extension));
        registrationWaiting.setCancelable(true);
        lines = cabDispatch.getLines();
        
        registerAbToSipExtension();
		
	}
	
	
	/**
	 * Zero-pads a numeric string to the given width, e.g. ("3", 2) gives "03"; a longer number is
	 * not cut, so ("123", 2) gives "123". A non-numeric input such as the "Unknown" preference
	 * default throws NumberFormatException.
	 */
	public String fixedLengthString(String string, int length) {	 
        return String.format("%0"+length+"d", Integer.parseInt(string));
    }

	/**
	 * Example with pattern "23", TSPID "3" and DriverID "123": the extension is "03" + "123" =
	 * "03123". Any exception in here, including a non-numeric ID, ends in the catch below and no
	 * registration is attempted.
	 */
	public void registerAbToSipExtension()
	{
		try
		{
			
			sipExtPattern = AVL_Service.SIPExtPattern;
			DriverID = AVL_Service.pref.getString("DriverID", "Unknown");
			VehcileID = AVL_Service.pref.getString("VehicleID", "Unknown");

			sipPwdPattern = AVL_Service.SIPPwdPattern;
			TSPID = AVL_Service.TSPID;
			
			
			SDAsteriskServer =AVL_Service.SDAsteriskServer;
			
			// With the extension feature off, this method does nothing and the SDK is not
			// registered.
			if(AVL_Service.SDEnableAsteriskExtension)
			{

				// Pattern digits: TSPID width, ID width, and an optional third digit (1 = driver ID, otherwise vehicle ID)
				if (AVL_Service.SIPExtPattern.matches("^[0-9]{2,3}$"))
		
				{
					if(sipExtPattern.length()==2)
					{
						// A two-digit pattern has no selector digit, so it always uses the driver
						// ID.
						SDAsteriskExt = fixedLengthString(TSPID,Integer.valueOf(sipExtPattern.substring(0,1))) + fixedLengthString(DriverID,Integer.valueOf(sipExtPattern.substring(1,2)));
					}
					else if(sipExtPattern.length()==3)
					{
						if(Integer.valueOf(sipExtPattern.substring(2,3))==1){
							SDAsteriskExt = fixedLengthString(TSPID,Integer.valueOf(sipExtPattern.substring(0,1))) + fixedLengthString(DriverID,Integer.valueOf(sipExtPattern.substring(1,2)));
						}
						else {
							// Any third digit other than 1, such as 0 or 2, selects the vehicle
							// ID.
							SDAsteriskExt = fixedLengthString(TSPID,Integer.valueOf(sipExtPattern.substring(0,1))) + fixedLengthString(VehcileID,Integer.valueOf(sipExtPattern.substring(1,2)));
						}
						
					}
					
					
					if(sipPwdPattern.indexOf("n")>0)
					{
						
					}				
					// Reset first so a repeated call builds a fresh password instead of appending
					// to the old one.
					SDAsteriskPwd="";
					// Each digit in the password pattern picks that (1-based) position of the extension; other characters are copied as is
					for(int i=0;i<(Integer.valueOf(sipExtPattern.substring(0,1))+Integer.valueOf(sipExtPattern.substring(1,2)));i++)
					{
							
						// The loop runs for the sum of the two width digits, not the actual
						// extension length, which can be longer when an ID overflows its width. A
						// password pattern shorter than that sum throws
						// StringIndexOutOfBoundsException, which is caught below.
						char c = sipPwdPattern.charAt(i);

						// Example: extension "03123" with pattern "54321" gives "32130"; with
						// pattern "ab123" it gives "ab031".
						if(Character.isDigit(c))
						{
							// Compares the pattern digit with the extension length, so a zero or
							// a digit larger than the extension length appends "0".
							if(Character.digit(c,10)>=1 && Character.digit(c,10)<=SDAsteriskExt.length())
							{
								// A pattern digit d copies the character at 1-based position d of
								// the extension. Example:
								// extension "03123" with pattern character '4' appends "2".
								SDAsteriskPwd+=SDAsteriskExt.substring(Integer.valueOf((sipPwdPattern.substring(i, i+1)))-1,Integer.valueOf((sipPwdPattern.substring(i, i+1))));
							}
							else
							{
								SDAsteriskPwd+="0";
							}
						}
						else
						{
							// A non-digit pattern character is copied into the password literally.
							SDAsteriskPwd+=c;
						}
					}
					// Runs only after both the extension and the password are fully built.
					setupSipExtension();
				}
				else
					TaxiPlexer.taxiPlexer.showToast("Invalid Sip Ext.");

			}
		}
		catch(Exception e)
		{
			// The message text is shown to the user as a toast as well as printed.
			final String exceptionDetails = "[Exception in PortSip:registerAbToSipExtension] \n[" + e.getMessage() +"]";
			TaxiPlexer.taxiPlexer.showToast(exceptionDetails);
			e.printStackTrace();
			
		}
		
		
	}
	
	/**
	 * Called from setupSipExtension when setUserInfo fails; the toast appears only while
	 * cabDispatch does not report SIP as online.
	 */
	public void onRegisterFailure(String statusText, int statusCode) {

		statusString = statusText;
		registrationWaiting.dismiss();
		if(!cabDispatch.isSipOnline())
		{
			TaxiPlexer.taxiPlexer.showToast("Sip Registration Failed\n"+statusText);
		}
	}

	/**
	 * The toast appears only when cabDispatch reports SIP as online, and it includes the status
	 * text passed in.
	 */
	public void onRegisterSuccess(String statusText, int statusCode) {

		statusString = statusText;
		registrationWaiting.dismiss();
		if(cabDispatch.isSipOnline())
		{
			TaxiPlexer.taxiPlexer.showToast("PortSip Registered: " + statusString);
		}
	}
	/**
	 * Returns 0 when every step succeeded. A setUserInfo failure is reported through
	 * onRegisterFailure with its getErrorDesc text, e.g. -1 shows "INVALID_SESSION_ID". A
	 * registerServer failure only sets statusString and shows no toast.
	 */
	private int setupSipExtension()
	{
		int  errCode = setUserInfo();
		
		if(errCode != 0)
		{
			onRegisterFailure(getErrorDesc(errCode), errCode);
		}
		else
		{
			errCode = CabDispatch.portSipSdk.registerServer(90,0);
			
			if (errCode != 0) {
				statusString = "register server failed";
			}
			
		}
		// Runs on every path, success or failure.
		cabDispatch.setLoginState(true);
		return 	errCode;
	}
	
	int setUserInfo()
	{			
		Environment.getExternalStorageDirectory();

		LogPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";

		cabDispatch.getLocalIP(false);
		
		Random  generator = new Random();
		// The local port ranges from 5060 to 65059, which stays below the 65535 limit; the server
		// port is set to a fixed 5060 below.
		int sipPort = 5060 + generator.nextInt(60000);
		UserInfo  info = new UserInfo();

		info.setUserName(SDAsteriskExt);
		info.setUserPwd(SDAsteriskPwd);
		info.setSipServer(SDAsteriskServer); 
		info.setSipPort(5060);

		// An incomplete UserInfo returns -1 before the SDK is touched.
		if(!info.isAvailable())
		{
			return -1;
		}


		// The call manager is created before initialize; unRegisterSipExtension deletes it after
		// unregistering.
		CabDispatch.portSipSdk.CreateCallManager(cabDispatch);

		// Binds on all local interfaces with the random port and the transport type from info; a
		// nonzero result is returned unchanged to setupSipExtension.
		int result  = CabDispatch.portSipSdk.initialize(info.getTransType(), "0.0.0.0", sipPort,
				-1,
				"", 1, "PortSIP VoIP SDK for Android", 0, 0, "", "",
				false, "");
		
		if (result != 0){
			statusString = "init Sdk Failed";
			return result;
		}

		// Uses the server address and port stored in info, so both must be set before this call.
		result = CabDispatch.portSipSdk.setUser(info.getUserName(), "",
				"", info.getUserPassword(), "",
				info.getSipServer(), info.getSipPort(), "", 3478, "", 5060);

		if (result != 0){
			statusString = "setUser resource failed";
			return result;
		}

		// Settings are saved only after both SDK calls returned 0.
		SettingConfig.setUserInfo(context, info);
		SettingConfig.setAVArguments(context, CabDispatch.portSipSdk);
		
		return 0;
	}
	
	// Unregister from the SIP server
	public void unRegisterSipExtension() {
		try
		{
			// Skipped entirely when there is no SDK object, so calling this before setup does
			// nothing.
			if(CabDispatch.portSipSdk!=null)
			{
				// Unregistering comes before deleting the call manager, which is the reverse of
				// the order in which setUserInfo and setupSipExtension create and register.
				CabDispatch.portSipSdk.unRegisterServer();
				CabDispatch.portSipSdk.DeleteCallManager();
			}
		}
		catch(Exception e)
		{
			final String exceptionDetails = "[Exception in PortSip:unRegisterSipExtension] \n[" + e.getMessage() + "]";
			TaxiPlexer.taxiPlexer.showToast(exceptionDetails);
			e.printStackTrace();
		}
	}
	
	/**
	 * The dialog only offers to open the system dialer (ACTION_DIAL) with the number filled in, so
	 * the user still has to place the call. It sets no title or message, just the two buttons and
	 * an icon.
	 */
	public void makePhoneCall(final String phone){
		try
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});

			alert.setPositiveButton("D2C Call", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + phone));
					context.startActivity(intent);
				}

			});
			alert.setIcon(context.getResources().getDrawable(R.drawable.alert));
			alert.show();
		}
		catch(Exception e)
		{
			final String exceptionDetails = "[Exception in PortSip:makePhoneCall] \n[" + e.getMessage() +"]";
			TaxiPlexer.taxiPlexer.showToast(exceptionDetails);
			e.printStackTrace();
			
		}
	}


	/**
	 * Number normalization example: "" becomes "00-000-0000", then "000000000", which is replaced
	 * by a helpline number. A CallTye above 0 picks the MARS line and any other value picks the
	 * ASCS line. A non-numeric CallTye or a null phone throws into the outer catch.
	 */
	public void driverToCustomerCall(String phone, String CallTye,String custName )
	{
		try
		{
			String MarshelpLine = AVL_Service.MARS_HelpLine_Number;
			String AscsHelpLine = AVL_Service.ASCS_HelpLine_Number;
			customerName = custName;
			
			if(phone.equalsIgnoreCase("")) 
				phone ="00-000-0000";
				
			// Only dashes are stripped, so spaces or other separators stay in the number.
			phone = phone.replace("-", "");
			
				if(phone.contains("000000000"))
				{
					if(Integer.valueOf(CallTye)>0)
						phone = MarshelpLine;
					else
						phone = AscsHelpLine;
				}

			// With the extension feature off, the call goes through makePhoneCall and the system
			// dialer instead of the SDK.
			if(AVL_Service.SDEnableAsteriskExtension)
			{
				if(!isCaling)
				{
					try
					{
						if(null == phone || phone.length() <= 0 )
						{
							showToast("The phone number is empty.");
							return;
						}

						currentLine = cabDispatch.findSessionByIndex(_CurrentlyLine );

						// Refuses to dial if the slot already has an active session or an incoming
						// call.
						if (currentLine.getSessionState() || currentLine.getRecvCallState()) {
							showToast("Current line is busy now, please switch a line.");
							return;
						}

						if(CabDispatch.portSipSdk.isAudioCodecEmpty())
						{
							showToast("Audio Codec Empty,add audio codec at first");
							return;
						}


						long sessionId =
						CabDispatch.portSipSdk.call(phone, false, false);

						// Example: "1001" becomes "<sip:1001@" plus domain plus ">", while "a@b"
						// becomes "<sip:a@b>".
						activeRemoteContact = phone ;
						if(activeRemoteContact.contains("@"))
						{
							activeRemoteContact = String.format("<sip:%1$s>", activeRemoteContact);
						}
						else
						{
							activeRemoteContact = String.format("<sip:%1$s@%2$s>", activeRemoteContact, domain);
						}

						// The flag is set only after a valid session id, so after a failed call the
						// next press dials again.
						if(sessionId <= 0)
						{
							showToast("Call failure");
							return;
						}

						isCaling = true;

						// The session is recorded on the line before that line is handed to
						// cabDispatch as the current line.
						currentLine.setSessionId(sessionId);
						currentLine.setSessionState(true);
						currentLine.setVideoState(false);

						cabDispatch.setCurrentLine(lines[ _CurrentlyLine]);

						showToast("Calling...");
						// The activity service receives D2C_CALL and the customer name for
						// display.
						startAV(D2C_CALL,customerName);

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// The call is hung up only if the line has an active session. The "Sip is not
					// Registered" toast below is shown on every press that reaches this branch,
					// including one that just hung up.
					if (currentLine.getSessionState())
					{
						CabDispatch.portSipSdk.hangUp(currentLine.getSessionId());
						currentLine.reset();
						// Clears the connected flag in cabDispatch along with the line's session
						// data.
						cabDispatch.callConnected = 0;
						
						isCaling = false;
					}

					TaxiPlexer.taxiPlexer.showToast("Sip is not Registered");
				}
			}
			else
			{
				makePhoneCall(phone);
			}
		}
		catch(Exception e)
		{
			final String exceptionDetails = "[Exception in PortSip:driverToCustomerCall] \n[" + e.getMessage() +"]";
			TaxiPlexer.taxiPlexer.showToast(exceptionDetails);
			e.printStackTrace();
		}
	}

	/**
	 * Works like driverToCustomerCall but targets the dispatcher. There is no dialer fallback, so
	 * it does nothing when the extension feature is off, and it shows the line name on hang-up.
	 */
	public void pttCall()
	{
		try
		{
			String AscsHelpLine = AVL_Service.ASCS_HelpLine_Number;
			String SDAsteriskDispatcherExt = AVL_Service.SDAsteriskDispatcherExt;
			String phone =AscsHelpLine;
		
			
			
			
			// A dispatcher extension of one character or less is ignored and the ASCS helpline is
			// used; e.g. "100" is dialed but "1" falls back. A null extension throws into the
			// outer catch.
			if(SDAsteriskDispatcherExt.length()>1)
				phone = SDAsteriskDispatcherExt; 
			
			if(AVL_Service.SDEnableAsteriskExtension)
			{
				if(!isCaling)
				{
					try
					{
						if(null == phone || phone.length() <= 0 )
						{
							showToast("The phone number is empty.");
							return;
						}

						currentLine = cabDispatch.findSessionByIndex(_CurrentlyLine );

						if (currentLine.getSessionState() || currentLine.getRecvCallState()) {
							showToast("Current line is busy now, please switch a line.");
							return;
						}

						if(CabDispatch.portSipSdk.isAudioCodecEmpty())
						{
							showToast("Audio Codec Empty,add audio codec at first");
							return;
						}


						long sessionId =
						CabDispatch.portSipSdk.call(phone, false, false);

						activeRemoteContact = phone ;
						if(activeRemoteContact.contains("@"))
						{
							activeRemoteContact = String.format("<sip:%1$s>", activeRemoteContact);
						}
						else
						{
							activeRemoteContact = String.format("<sip:%1$s@%2$s>", activeRemoteContact, domain);
						}

						if(sessionId <= 0)
						{
							showToast("Call failure");
							return;
						}

						isCaling = true;

						currentLine.setSessionId(sessionId);
						currentLine.setSessionState(true);
						currentLine.setVideoState(false);

						cabDispatch.setCurrentLine(lines[ _CurrentlyLine]);

						// Unlike a customer call, no "Calling..." toast is shown; the service gets
						// PTT_CALL with "Dispatcher" as the display name.
						startAV(PTT_CALL,"Dispatcher");

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					if (currentLine.getSessionState())
					{
						CabDispatch.portSipSdk.hangUp(currentLine.getSessionId());
						currentLine.reset();
						cabDispatch.callConnected = 0;
						
						isCaling = false;
					
						// Reports the hang-up using the name of the line in the current slot.
						showToast(lines[_CurrentlyLine].getLineName() + ": Hang up");

					}

					
				}
			}
		}
		catch(Exception e)
		{
			final String exceptionDetails = "[Exception in PortSip:PTTCall] \n[" + e.getMessage() +"]";
			TaxiPlexer.taxiPlexer.showToast(exceptionDetails);
			e.printStackTrace();
		}
	}
	
	/**
	 * Synchronized on this instance, so two dial paths cannot start the service at the same moment
	 * through the same object. Video sending is always requested off.
	 */
	public synchronized void startAV(int CallType, String customerName)
	{
		Intent intent = new Intent(context, StartAVActivityService.class);
		intent.putExtra("send_video", false);
		intent.putExtra("custName", customerName);
		intent.putExtra("callType", CallType);

		context.startService(intent);
	}

	/**
	 * Routes every toast through the TaxiPlexer instance, so that instance must exist before any
	 * call method shows a message.
	 */
	void showToast(String msg)
	{
		TaxiPlexer.taxiPlexer.showToast(msg);
	}


	/**
	 * Maps SDK result codes to readable text for onRegisterFailure; any code not listed, including
	 * positive values other than 0, yields "Unknown Error".
	 */
	private String getErrorDesc(int errorCode){
		String desc = "Unknown Error";

		switch (errorCode){

			case 0:
				desc = "Register OK";
				break;
			case -60000:
				desc = "ECore Already Initialized";
				break;
			case -60001:
				desc = "ECore Not Initialized";
				break;
			case -60002:
				desc = "ECore SDK Object Null";
				break;
			case -60003:
				desc = "ECore Argument Null";
				break;
			case -60004:
				desc = "ECore Initialize Winsock Failure";
				break;
			case -60005:
				desc = "ECore UserName Auth Name Empty";
				break;
			case -60006:
				desc = "ECore Initialize Stack Failure";
				break;
			case -60007:
				desc = "ECore Port Out Of Range";
				break;
			case -60008:
				desc = "ECore Add Tcp Transport Failure";
				break;
			case -60009:
				desc = "ECore Add Tls Transport Failure";
				break;
			case -60010:
				desc = "ECore Add Udp Transport Failure";
				break;
			case -60011:
				desc = "ECore Not Support Media Type";
				break;
			case -60012:
				desc = "ECore Not Support DTMF Value";
				break;
			case -60021:
				desc = "ECore Already Registered";
				break;
			case -60022:
				desc = "ECore SIP Server Empty";
				break;
			case -60023:
				desc = "ECore Expires Value Too Small";
				break;
			case -60024:
				desc = "ECore CallId Not Found";
				break;
			case -60025:
				desc = "ECore Not Registered";
				break;
			case -60026:
				desc = "ECore Callee Empty";
				break;
			case -60027:
				desc = "ECore Invalid Uri";
				break;
			case -60028:
				desc = "ECore Audio Video Codec Empty";
				break;
			case -60029:
				desc = "ECore No Free Dialog Session";
				break;
			case -60030:
				desc = "ECore Create Audio Channel Failed";
				break;
			case -60060:
				desc = "ECore Audio Sample Not multiple";
				break;
			case -60061:
				desc = "ECore Audio Sample Out Of Range";
				break;
			case -60062:
				desc = "ECore Invite Session Not Found";
				break;
			case -60063:
				desc = "ECore Stack Exception";
				break;
			case -60064:
				desc = "ECore Mime Type Unknown";
				break;
			case -60065:
				desc = "ECore Data Size Too Large";
				break;
			case -60066:
				desc = "ECore Session Nums Out Of Range";
				break;
			case -60067:
				desc = "ECore Not SupportCallbackMode";
				break;
			case -60068:
				desc = "ECore Not FoundSubscribeId";
				break;
			case -60069:
				desc = "ECore Codec NotSupport";
				break;
			case -60070:
				desc = "ECore Codec Parameter Not Supported";
				break;
			case -60071:
				desc = "ECore Payload Out of Range";
				break;
			case -60072:
				desc = "ECore Payload HasExist";
				break;
			case -60073:
				desc = "ECore Fix Payload CantChange";
				break;
			case -60074:
				desc = "ECore Codec Type Invalid";
				break;
			case -60075:
				desc = "ECore Codec Was Exist";
				break;
			case -60076:
				desc = "ECore Payload Type Invalid";
				break;
			case -60077:
				desc = "ECore Argument Too Long";
				break;
			case -60078:
				desc = "ECore Mini Rtp Port Must Be Even Num";
				break;
			case -60079:
				desc = "ECore Call In Hold";
				break;
			case -60080:
				desc = "ECore Not Incoming Call";
				break;
			case -60081:
				desc = "ECore Create Media Engine Failure";
				break;
			case -60082:
				desc = "ECore Audio Codec Empty But Audio Enabled";
				break;
			case -60083:
				desc = "ECore Video Codec Empty But Video Enabled";
				break;
			case -60084:
				desc = "ECore Network Interface Unavailable";
				break;
			case -60085:
				desc = "ECore Wrong DTMF Tone";
				break;
			case -60086:
				desc = "ECore Wrong License Key";
				break;
			case -60087:
				desc = "ECore Trial Version LicenseKey";
				break;
			case -60088:
				desc = "ECore Outgoing Audio Muted";
				break;
			case -60089:
				desc = "ECore Outgoing Video Muted";
				break;
			case -60090:
				desc = "ECore Failed Create Sdp";
				break;
			case -60091:
				desc = "ECore Trial Version Expired";
				break;
			case -60092:
				desc = "ECore Stack Failure";
				break;
			case -60093:
				desc = "ECore Transport Exists";
				break;
			case -60094:
				desc = "ECore Unsupported Transport";
				break;
			case -60095:
				desc = "ECore Allow Only One User";
				break;
			case -60096:
				desc = "ECore User Not Found";
				break;
			case -60097:
				desc = "ECore Transports Incorrect";
				break;
			case -60098:
				desc = "ECore Create Transport Failure";
				break;
			case -60099:
				desc = "ECore Transport Not Set";
				break;
			case -60100:
				desc = "ECore ECreate Signaling Failure";
				break;
			case -60101:
				desc = "ECore Argument Incorrect";
				break;
			case -61001:
				desc = "ECore IVR Object Null";
				break;
			case -61002:
				desc = "ECore IVR Index Out Of Range";
				break;
			case -61003:
				desc = "ECore IVR Refer Failure";
				break;
			case -61004:
				desc = "ECore IVR Waiting TimeOut";
				break;
			case -70008:
				desc = "EAudio Play Steam Not Enabled";
				break;
			case -70014:
				desc = "EAudio Play Steam Already Enabled";
				break;
			case -70019:
				desc = "EAudio Cant Set DeviceId During Call";
				break;
			case -60044:
				desc = "ECore Call Already Hold";
				break;
			case -60040:
				desc = "ECore Session Timer Value Too Small";
				break;
			case -60041:
				desc = "ECore Audio Handle Null";
				break;
			case -60042:
				desc = "ECore Video Handle Null";
				break;
			case -60043:
				desc = "ECore Call Is Closed";
				break;
			case -60045:
				desc = "ECore Call Not Established";
				break;
			case -60050:
				desc = "ECore Call NotHold";
				break;
			case -60051:
				desc = "ECore Sip Message Empty";
				break;
			case -60052:
				desc = "ECore Sip Header Not Exist";
				break;
			case -60053:
				desc = "ECore Sip Header Value Empty";
				break;
			case -60054:
				desc = "ECore Sip Header Bad Formed";
				break;
			case -60055:
				desc = "ECore Buffer Too Small";
				break;
			case -60056:
				desc = "ECore Sip Header Value List Empty";
				break;
			case -60057:
				desc = "ECore Sip Header Parser Empty";
				break;
			case -60058:
				desc = "ECore Sip Header Value List Null";
				break;
			case -60059:
				desc = "ECore Sip Header Name Empty";
				break;
			case -70018:
				desc = "EAudio Play File Unknown Seek Origin";
				break;
			case -70017:
				desc = "EAudio Play File Not Enabled";
				break;
			case -70020:
				desc = "EAudio Volume Out Of Range";
				break;
			case -70011:
				desc = "EAudio Open Play File Failure";
				break;
			case -70012:
				desc = "EAudio Play File Mode Not Support";
				break;
			case -70013:
				desc = "EAudio Play File Format Not Support";
				break;
			case -70006:
				desc = "EAudio Play File Already Enable";
				break;
			case -70007:
				desc = "EAudio Play Object Not Exist";
				break;
			case -70009:
				desc = "EAudio Register Callback Failure";
				break;
			case -70010:
				desc = "EAudio Create Audio Conference Failure";
				break;
			case -70004:
				desc = "EAudio Register Playback Failure";
				break;
			case -70003:
				desc = "EAudio Register Recoding Failure";
				break;
			case -70002:
				desc = "EAudio Start Record Failure";
				break;
			case -70000:
				desc = "EAudio File Name Empty";
				break;
			case -70015:
				desc = "EAudio Create Record File Failure";
				break;
			case -70016:
				desc = "EAudio Codec Not Support";
				break;
			case -70005:
				desc = "EAudio Get Statistics Failure";
				break;
			case -70001:
				desc = "EAudio Channel Not Found";
				break;
			case -80000:
				desc = "EVideo File Name Empty";
				break;
			case -80001:
				desc = "EVideo Get Device Name Failure";
				break;
			case -80002:
				desc = "EVideo Get DeviceId Failure";
				break;
			case -80003:
				desc = "EVideo Start Capture Failure";
				break;
			case -80004:
				desc = "EVideo Channel Not Found";
				break;
			case -80005:
				desc = "EVideo Start Send Failure";
				break;
			case -80006:
				desc = "EVideo Get Statistics Failure";
				break;
			case -80007:
				desc = "EVideo Start Play Avi Failure";
				break;
			case -80008:
				desc = "EVideo Send Avi File Failure";
				break;
			case -80009:
				desc = "EVideo Record Unknown Codec";
				break;
			case -80010:
				desc = "EVideo Cant Set DeviceId During Call";
				break;
			case -80011:
				desc = "EVideo Unsupported Capture Rotate";
				break;
			case -80012:
				desc = "Video Unsupported Capture Resolution";
				break;
			case -80013:
				desc = "ECamera Switch Too Often";
				break;
			case -80014:
				desc = "EMTU Out Of Range";
				break;
			// -1 is also the value setUserInfo returns for an incomplete UserInfo, so that case is
			// shown with this text.
			case -1:
				desc = "INVALID_SESSION_ID";
				break;
			case -90001:
				desc = "EDevice Get Device Name Failure";
				break;
		}

		return desc;
	}
}
