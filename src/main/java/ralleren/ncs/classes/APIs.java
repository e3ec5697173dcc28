/*
 * Translates between integer API identifiers and the server endpoints the app talks to. GetURIFor
 * turns an identifier into a full request address by appending a fixed path to one of several base
 * addresses held on other classes. getApiName gives the endpoint name for an identifier, and
 * GetApiCalled goes the other way, turning a response name back into the identifier. The three
 * methods share only the constants declared here, so an identifier added to one mapping must be
 * added to the others by hand. All members are static and the class keeps no state of its own.
 */
package ralleren.ncs.classes;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.banner.BackSeatStatus;

/**
 * Identifier constants fall into separate ranges: 0 to 37 run contiguously, while the 20000,
 * 200009-200010 and 300000 groups sit apart. Values used as case labels must stay distinct, since
 * GetURIFor and getApiName switch on them and duplicate case labels would not compile.
 */
public class APIs 
{
	/**
	 * Returned by GetApiCalled for any unrecognised response name. It has no case in GetURIFor or
	 * getApiName, so those give the bare SDHS_API_URL and "Unknown" for it.
	 */
	public static final int ERROR							= -1;
	public static final int POST_HANDSHAKE 					= 0;
	public static final int POST_REGISTER					= 1;
	public static final int POST_LOGIN						= 2;
	public static final int GET_ASSIGNED_AND_PENDING_TRIPS	= 3;
	public static final int GET_SPECIALIZED_WALL_TRIPS		= 4;
	public static final int POST_UPDATE_TRIP_STATUS 		= 5;
	public static final int GET_TRIP_DETAIL					= 6;
	public static final int POST_LOG_OFF					= 7;
	public static final int POST_PERFORM_PAYMENT			= 8;
	public static final int POST_BID_OFFER					= 9;
	public static final int POST_D2C_HISTORY_OUTLOAD		= 10;
	public static final int POST_MANIFEST_OFFER_STATUS		= 11;
	public static final int GET_MANIFEST_TRIP_DETAIL		= 12;
	public static final int GET_FETCH_GENERAL_SETTINGS	= 13;
	public static final int POST_DRIVER_EMERGENCY_REQUEST	= 14;
	public static final int POST_LOG_EXCEPTION_FROM_DEVICE = 15;
	public static final int POST_GCM_REGISTERATION_KEY		= 16;
	public static final int GET_CANNED_MESSAGES				= 17;
	public static final int GET_MESSAGE_HISTORY				= 18;
	public static final int PAYMENT_REQUIRED_ON_APP         = 19;
	public static final int CHECK_PROMOTION_VALIDITY        = 20;
	public static final int GET_CLASS_OF_SERVICE_RATES        = 21;
	public static final int UPDATE_VEHICLE_MILEAGE = 22;
	public static final int GET_MANIFEST_SUMMARY_INFO = 23;
	/**
	 * SEND_APP_INVITATION has no case in any of the three methods, so it resolves to the bare base
	 * address, the name "Unknown", and no response name.
	 */
	public static final int SEND_APP_INVITATION = 24;
	public static final int GET_ADDRESS_BY_LAT_LONG = 25;
	public static final int GET_CREDIT_CARD_PROCESSING_COMPANY = 26;
	public static final int GET_CREDIT_CARD_MAPPINGS = 27;
	public static final int GET_LIVE_MISC_INFO = 28;
	public static final int POST_AVL = 29;
	public static final int SEND_TRIP_EMAIL_TO_CUSTOMER = 30;
	public static final int UPDATE_HARDWARE_ADDRESS = 31;
	public static final int GET_HARDWARE_ADDRESSES = 32;
	public static final int UPDATE_FARE_BREAKDOWN = 33;
	public static final int GET_SQUARE_AUTHCODE = 34;
	public static final int GET_TRIP_RECEIPTS = 35;
	public static final int REVERSE_GEOCODE = 36;
	
	public static final int BANNER_STATUS_UPDATE = 37;
	/**
	 * The two back-seat identifiers here, and the 300000-300001 and 20000-range identifiers below,
	 * have no mapping in this file. Passing them to GetURIFor yields only the base address.
	 */
	public static final int ITC_BACKSEAT_DATA_SEND = 200010;
	public static final int ITC_BACKSEAT_DATA_RECEIVE = 200009;
	
	
	/**
	 * The 300002 to 300005 group is the only part of the high ranges that GetURIFor, GetApiCalled
	 * and getApiName all handle.
	 */
	public static final int PROCESS_MJM_INQUIRY = 300002;
	public static final int PROCESS_MJM_SALE = 300003;
	public static final int PROCESS_SLIMCD_SALE = 300004;
	public static final int PROCESS_SLIMCD_TIPEDIT = 300005;
	
	public static final int CALCULATE_DISTANCE_FROM_GOOGLE = 300000;
	public static final int CALLOUT_REQUEST					= 300001;
	
	public static final int CLEAR_TRIP 						= 20000;
	public static final int INACTIVITY_REQUEST 				= 20001;
	public static final int NEW_APP_AVAILABLE 				= 20002;
	public static final int TRIP_FARE						= 20003;
	public static final int EST_TRIP_RESP					= 20004;
	public static final int POP_UP_MESSAGE					= 20005;
	public static final int SEND_TEXT_MESSAGE				= 20006;
	public static final int RECIEVE_TEXT_MESSAGE			= 20007;
	
	/**
	 * Builds the address by string concatenation on each call, so it reflects the base address
	 * fields as they are at that moment. Example: POST_LOGIN (2) gives SDHS_API_URL followed by
	 * "/Common/SDLogin/". Only the handshake, register and login paths end with a trailing slash.
	 */
	public static String GetURIFor(int Api)
	{
		switch(Api)
		{
			case POST_HANDSHAKE:
				return AVL_Service.SDHS_API_URL + "/Common/SDHandshake/";
			case POST_REGISTER:
				return AVL_Service.SDHS_API_URL + "/Common/SDRegister/";
			case POST_LOGIN:
				return AVL_Service.SDHS_API_URL + "/Common/SDLogin/";
			case GET_ASSIGNED_AND_PENDING_TRIPS:
				return AVL_Service.SDHS_API_URL + "/Common/SDGetAssignedAndPendingTrips";
			case GET_SPECIALIZED_WALL_TRIPS:
				return AVL_Service.SDHS_API_URL + "/Common/SDGetSpecializedWallTrips";
			case POST_UPDATE_TRIP_STATUS:
				return AVL_Service.SDHS_API_URL + "/Trips/SDUpdateTripStatus";
			case GET_TRIP_DETAIL:
				return AVL_Service.SDHS_API_URL + "/Trips/SDGetTripDetail";
			case POST_LOG_OFF:
				return AVL_Service.SDHS_API_URL + "/Common/SDLogoff";
			case POST_PERFORM_PAYMENT:
				return AVL_Service.SDHS_API_URL + "/Trips/SDPerformPayment";
			case POST_BID_OFFER:
				return AVL_Service.SDHS_API_URL + "/Trips/SDBidAcceptOrReject";
			case POST_D2C_HISTORY_OUTLOAD:
				return AVL_Service.SDHS_API_URL + "/Trips/SDAddD2CHistoryInOutLoad";
			case POST_MANIFEST_OFFER_STATUS:
				return AVL_Service.SDHS_API_URL + "/Trips/SDManifestAcceptOrReject";
			case GET_MANIFEST_TRIP_DETAIL:
				return AVL_Service.SDHS_API_URL + "/Trips/SDGetManifestDetail";
			case POST_DRIVER_EMERGENCY_REQUEST:
				return AVL_Service.SDHS_API_URL + "/Common/SDDriverEmergencyRequest";
			case POST_LOG_EXCEPTION_FROM_DEVICE:
				return AVL_Service.SDHS_API_URL + "/Common/SDLogExceptionFromDevice";
			case POST_GCM_REGISTERATION_KEY:
				return AVL_Service.SDHS_API_URL + "/Common/SDRegisterPushNotification";
			case GET_CANNED_MESSAGES:
				return AVL_Service.SDHS_API_URL + "/Common/SDGetCannedMessages";
			case GET_MESSAGE_HISTORY:
				return AVL_Service.SDHS_API_URL + "/Common/SDGetMessageHistory";
			case GET_FETCH_GENERAL_SETTINGS:
				return AVL_Service.SDHS_API_URL + "/Common/SDFetchGeneralSettings";
			case PAYMENT_REQUIRED_ON_APP:
				// The payment-required, trip-receipt, prepaid-card and card-processing cases are
				// built on InLoadAPI_URL rather than SDHS_API_URL.
				return AVL_Service.InLoadAPI_URL + "/TripReservation/UpdatePaymentRequired";
			case CHECK_PROMOTION_VALIDITY:
				return AVL_Service.SDHS_API_URL + "/Trips/CheckPromotionValidity";
			case GET_CLASS_OF_SERVICE_RATES:
				return AVL_Service.SDHS_API_URL + "/Common/SDGetClassOfServiceRates";
			case UPDATE_VEHICLE_MILEAGE:
				return AVL_Service.SDHS_API_URL + "/Common/SDUpdateVehicleMileage";
			case GET_MANIFEST_SUMMARY_INFO:
				return AVL_Service.SDHS_API_URL + "/Common/SDGetManifestSummaryInfo";
			case GET_ADDRESS_BY_LAT_LONG:
				return AVL_Service.SDHS_API_URL + "/Common/SDReverseGeoCodeByLatLong";
			case GET_CREDIT_CARD_PROCESSING_COMPANY:
				return AVL_Service.SDHS_API_URL + "/Common/SDGetCreditCardProcessingCompany";
			case GET_CREDIT_CARD_MAPPINGS:
				return AVL_Service.SDHS_API_URL + "/Common/SDGetCreditCardMappings";
			case GET_LIVE_MISC_INFO:
				return AVL_Service.SDHS_API_URL + "/Common/SDGetLiveMiscInfo";
			case POST_AVL:
				return AVL_Service.SDHS_API_URL + "/Common/SDUpdateAVLInfo";
			case SEND_TRIP_EMAIL_TO_CUSTOMER:
				return AVL_Service.SDHS_API_URL + "/Common/SendTripEmailToCustomer";
			case UPDATE_HARDWARE_ADDRESS:
				return AVL_Service.SDHS_API_URL + "/Common/SDUpdateHardwareAddress";
			case GET_HARDWARE_ADDRESSES:
				return AVL_Service.SDHS_API_URL + "/Common/SDGetHardwareAddresses";
			case UPDATE_FARE_BREAKDOWN:
				return AVL_Service.SDHS_API_URL + "/Common/SDUpdateFareBreakdown";
			case GET_SQUARE_AUTHCODE:
				// This is the only case that returns a fixed absolute address, independent of any
				// configured base.
				return "https://connect.squareup.com/mobile/authorization-code";
			case GET_TRIP_RECEIPTS:
				return AVL_Service.InLoadAPI_URL + "/PrepaidCard/GetTripReceipts"; 
			case REVERSE_GEOCODE:
				// Adds a separator only when the base lacks one, so a base of "maps/" and one of
				// "maps" both give "maps/geocode" rather than a doubled or missing slash.
				return AVL_Service.ITCMapServiceURL + (AVL_Service.ITCMapServiceURL.endsWith("/") ? "geocode" : "/geocode");
			case BANNER_STATUS_UPDATE:
				// Uses the server address kept on BackSeatStatus instead of the AVL_Service bases.
				return BackSeatStatus.serverIP + "/PIMAndBanner/PIMOrBannerStatusUpdate";
			case PROCESS_MJM_INQUIRY:
				return AVL_Service.InLoadAPI_URL + "/PrepaidCard/Process_Inquiry"; 
			case PROCESS_MJM_SALE:
				return AVL_Service.InLoadAPI_URL + "/PrepaidCard/Process_Sale";
			case PROCESS_SLIMCD_SALE:
				return AVL_Service.InLoadAPI_URL + "/TripReservation/Process_Slimcd_Sale";
			case PROCESS_SLIMCD_TIPEDIT:
				return AVL_Service.InLoadAPI_URL + "/TripReservation/Process_Slimcd_Tipedit";

		}
		// Reached for every identifier without a case, including ERROR and the unmapped ranges, so
		// an unknown id yields the base address itself instead of failing.
		return AVL_Service.SDHS_API_URL;
	}		
	
	/**
	 * Maps a server response name back to its identifier, comparing case-insensitively and testing
	 * each name in turn until one matches. Most accepted names are the getApiName result with
	 * "Response" appended, e.g. "sdloginresponse" gives POST_LOGIN (2). A null apiName throws
	 * NullPointerException at the first comparison, because the method is called on it.
	 */
	public static int GetApiCalled(String apiName)
	{
		// The last six names (Process_Inquiry, Process_Sale, the two PROCESS_SLIMCD names,
		// GetTripReceipts and BannerStatusUpdate) carry no "Response" suffix and match exactly
		// what getApiName returns, so for those ids the name round-trips directly.
		// GET_SQUARE_AUTHCODE, REVERSE_GEOCODE and SEND_APP_INVITATION have no entry here and come
		// back as ERROR.
		if(apiName.equalsIgnoreCase("SDHandshakeResponse"))
			return APIs.POST_HANDSHAKE;
		else if(apiName.equalsIgnoreCase("SDRegisterResponse"))
			return APIs.POST_REGISTER;
		else if(apiName.equalsIgnoreCase("SDLoginResponse"))
			return APIs.POST_LOGIN;
		else if(apiName.equalsIgnoreCase("SDGetAssignedAndPendingTripsResponse")) 
			return APIs.GET_ASSIGNED_AND_PENDING_TRIPS;
		else if(apiName.equalsIgnoreCase("SDGetSpecializedWallTripsResponse"))
			return APIs.GET_SPECIALIZED_WALL_TRIPS;
		else if(apiName.equalsIgnoreCase("SDUpdateTripStatusResponse"))
			return APIs.POST_UPDATE_TRIP_STATUS;
		else if(apiName.equalsIgnoreCase("SDGetTripDetailResponse")) 
			return APIs.GET_TRIP_DETAIL;
		else if(apiName.equalsIgnoreCase("SDPerformPaymentResponse")) 
			return APIs.POST_PERFORM_PAYMENT;
		else if(apiName.equalsIgnoreCase("SDLogoffResponse")) 
			return APIs.POST_LOG_OFF;
		else if(apiName.equalsIgnoreCase("SDBidAcceptOrRejectResponse")) 
			return APIs.POST_BID_OFFER;
		else if(apiName.equalsIgnoreCase("SDAddD2CHistoryInOutLoadResponse")) 
			return APIs.POST_D2C_HISTORY_OUTLOAD;
		else if(apiName.equalsIgnoreCase("SDManifestAcceptOrRejectResponse")) 
			return APIs.POST_MANIFEST_OFFER_STATUS;
		else if(apiName.equalsIgnoreCase("SDGetManifestDetailResponse")) 
			return APIs.GET_MANIFEST_TRIP_DETAIL;
		else if(apiName.equalsIgnoreCase("SDFetchGeneralSettingsResponse")) 
			return APIs.GET_FETCH_GENERAL_SETTINGS;
		else if(apiName.equalsIgnoreCase("SDDriverEmergencyRequestResponse")) 
			return APIs.POST_DRIVER_EMERGENCY_REQUEST;
		else if(apiName.equalsIgnoreCase("SDLogExceptionFromDeviceResponse")) 
			return APIs.POST_LOG_EXCEPTION_FROM_DEVICE;
		else if(apiName.equalsIgnoreCase("SDRegisterPushNotificationResponse")) 
			return APIs.POST_GCM_REGISTERATION_KEY;
		else if(apiName.equalsIgnoreCase("SDGetCannedMessagesResponse")) 
			return APIs.GET_CANNED_MESSAGES;
		else if(apiName.equalsIgnoreCase("SDGetMessageHistoryResponse")) 
			return APIs.GET_MESSAGE_HISTORY;
		else if(apiName.equalsIgnoreCase("UpdatePaymentRequiredResponse")) 
			return APIs.PAYMENT_REQUIRED_ON_APP;
		else if(apiName.equalsIgnoreCase("CheckPromotionValidityResponse")) 
			return APIs.CHECK_PROMOTION_VALIDITY;
		else if(apiName.equalsIgnoreCase("SDGetClassOfServiceRatesResponse")) 
			return APIs.GET_CLASS_OF_SERVICE_RATES;
		else if(apiName.equalsIgnoreCase("SDUpdateVehicleMileageResponse")) 
			return APIs.UPDATE_VEHICLE_MILEAGE;
		else if(apiName.equalsIgnoreCase("SDGetManifestSummaryInfoResponse")) 
			return APIs.GET_MANIFEST_SUMMARY_INFO;
		else if(apiName.equalsIgnoreCase("SDReverseGeoCodeByLatLongResponse")) 
			return APIs.GET_ADDRESS_BY_LAT_LONG;
		else if(apiName.equalsIgnoreCase("SDGetCreditCardProcessingCompanyResponse")) 
			return APIs.GET_CREDIT_CARD_PROCESSING_COMPANY;
		else if(apiName.equalsIgnoreCase("SDGetCreditCardMappingsResponse")) 
			return APIs.GET_CREDIT_CARD_MAPPINGS;
		else if(apiName.equalsIgnoreCase("SDGetLiveMiscInfoResponse")) 
			return APIs.GET_LIVE_MISC_INFO;
		else if(apiName.equalsIgnoreCase("SDUpdateAVLInfoResponse")) 
			return APIs.POST_AVL;
		else if(apiName.equalsIgnoreCase("SendTripEmailToCustomerResponse")) 
			return APIs.SEND_TRIP_EMAIL_TO_CUSTOMER;
		else if(apiName.equalsIgnoreCase("SDUpdateHardwareAddressResponse")) 
			return APIs.UPDATE_HARDWARE_ADDRESS;
		else if(apiName.equalsIgnoreCase("SDGetHardwareAddressesResponse")) 
			return APIs.GET_HARDWARE_ADDRESSES;
		else if(apiName.equalsIgnoreCase("SDUpdateFareBreakdownResponse")) 
			return APIs.UPDATE_FARE_BREAKDOWN;
		else if(apiName.equalsIgnoreCase("Process_Inquiry")) 
			return APIs.PROCESS_MJM_INQUIRY;
		else if(apiName.equalsIgnoreCase("Process_Sale")) 
			return APIs.PROCESS_MJM_SALE;
		else if(apiName.equalsIgnoreCase("PROCESS_SLIMCD_SALE")) 
			return APIs.PROCESS_SLIMCD_SALE;
		else if(apiName.equalsIgnoreCase("PROCESS_SLIMCD_TIPEDIT")) 
			return APIs.PROCESS_SLIMCD_TIPEDIT;
		else if(apiName.equalsIgnoreCase("GetTripReceipts")) 
			return APIs.GET_TRIP_RECEIPTS;
		else if(apiName.equalsIgnoreCase("BannerStatusUpdate")) 
			return APIs.BANNER_STATUS_UPDATE;
		else 
		{
			// Any unmatched name, including the "Unknown" that getApiName produces, lands here as
			// -1.
			return APIs.ERROR;
		}
	}

	/**
	 * Gives the bare endpoint name for an identifier, which for most cases is the last segment of
	 * the GetURIFor path without slashes, e.g. POST_HANDSHAKE gives "SDHandshake". The two
	 * PROCESS_SLIMCD names are instead the upper-case constant names, differing in case from their
	 * "Process_Slimcd_Sale" and "Process_Slimcd_Tipedit" paths.
	 */
	public static String getApiName(int apiId) {
		switch (apiId) {
			case POST_HANDSHAKE: return "SDHandshake";
			case POST_REGISTER: return "SDRegister";
			case POST_LOGIN: return "SDLogin";
			case GET_ASSIGNED_AND_PENDING_TRIPS: return "SDGetAssignedAndPendingTrips";
			case GET_SPECIALIZED_WALL_TRIPS: return "SDGetSpecializedWallTrips";
			case POST_UPDATE_TRIP_STATUS: return "SDUpdateTripStatus";
			case GET_TRIP_DETAIL: return "SDGetTripDetail";
			case POST_LOG_OFF: return "SDLogoff";
			case POST_PERFORM_PAYMENT: return "SDPerformPayment";
			case POST_BID_OFFER: return "SDBidAcceptOrReject";
			case POST_D2C_HISTORY_OUTLOAD: return "SDAddD2CHistoryInOutLoad";
			case POST_MANIFEST_OFFER_STATUS: return "SDManifestAcceptOrReject";
			case GET_MANIFEST_TRIP_DETAIL: return "SDGetManifestDetail";
			case GET_FETCH_GENERAL_SETTINGS: return "SDFetchGeneralSettings";
			case POST_DRIVER_EMERGENCY_REQUEST: return "SDDriverEmergencyRequest";
			case POST_LOG_EXCEPTION_FROM_DEVICE: return "SDLogExceptionFromDevice";
			case POST_GCM_REGISTERATION_KEY: return "SDRegisterPushNotification";
			case GET_CANNED_MESSAGES: return "SDGetCannedMessages";
			case GET_MESSAGE_HISTORY: return "SDGetMessageHistory";
			case PAYMENT_REQUIRED_ON_APP: return "UpdatePaymentRequired";
			case CHECK_PROMOTION_VALIDITY: return "CheckPromotionValidity";
			case GET_CLASS_OF_SERVICE_RATES: return "SDGetClassOfServiceRates";
			case UPDATE_VEHICLE_MILEAGE: return "SDUpdateVehicleMileage";
			case GET_MANIFEST_SUMMARY_INFO: return "SDGetManifestSummaryInfo";
			case GET_ADDRESS_BY_LAT_LONG: return "SDReverseGeoCodeByLatLong";
			case GET_CREDIT_CARD_PROCESSING_COMPANY: return "SDGetCreditCardProcessingCompany";
			case GET_CREDIT_CARD_MAPPINGS: return "SDGetCreditCardMappings";
			case GET_LIVE_MISC_INFO: return "SDGetLiveMiscInfo";
			case POST_AVL: return "SDUpdateAVLInfo";
			case SEND_TRIP_EMAIL_TO_CUSTOMER: return "SendTripEmailToCustomer";
			case UPDATE_HARDWARE_ADDRESS: return "SDUpdateHardwareAddress";
			case GET_HARDWARE_ADDRESSES: return "SDGetHardwareAddresses";
			case UPDATE_FARE_BREAKDOWN: return "SDUpdateFareBreakdown";
			case PROCESS_MJM_INQUIRY: return "Process_Inquiry";
			case PROCESS_MJM_SALE: return "Process_Sale";
			case PROCESS_SLIMCD_SALE: return "PROCESS_SLIMCD_SALE";
			case PROCESS_SLIMCD_TIPEDIT: return "PROCESS_SLIMCD_TIPEDIT";
			case GET_TRIP_RECEIPTS: return "GetTripReceipts";
			case BANNER_STATUS_UPDATE: return "BannerStatusUpdate";
		}
		
		// Fallback for identifiers without a name. This covers GET_SQUARE_AUTHCODE and
		// REVERSE_GEOCODE, even though GetURIFor builds addresses for them.
		return "Unknown";
	}
	
	
}
