/*
 * Holds the result of a credit-trip authorization SOAP call as plain strings, filled in by
 * ParseAuthorizeCreditTripResponse from a ksoap2 envelope. The constructor gives every field a
 * non-null default, and parsing overwrites only the fields that the returned result code and
 * response type call for. Fields it skips keep their defaults. Callers construct the object, call
 * the parse method once with the envelope, then read the getters.
 */
package ralleren.ncs.creditcard.cmt;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AuthorizeCreditTripResponse {

	private String _ErrorMessage;
	public void set_ErrorMessage(String  _ErrorMessage){this._ErrorMessage = _ErrorMessage;}
	public String  get_ErrorMessage(){return _ErrorMessage;}
	
	private String _RequestEndTime;
	public void set_RequestEndTime(String  _RequestEndTime){this._RequestEndTime = _RequestEndTime;}
	public String  get_RequestEndTime(){return _RequestEndTime;}
	
	private String _RequestStartTime;
	public void set_RequestStartTime(String  _RequestStartTime){this._RequestStartTime = _RequestStartTime;}
	public String  get_RequestStartTime(){return _RequestStartTime;}
	
	private String _ResultCode;
	public void set_ResultCode(String  _ResultCode){this._ResultCode = _ResultCode;}
	public String  get_ResultCode(){return _ResultCode;}
	
	// ResultObj
	private String _RequestId;
	public void set_RequestId(String  _RequestId){this._RequestId = _RequestId;}
	public String  get_RequestId(){return _RequestId;}
	
	private String _ResponseType; //1: Approve, otherwise Decline
	public void set_ResponseType(String  _ResponseType){this._ResponseType = _ResponseType;}
	public String  get_ResponseType(){return _ResponseType;}
	
	private String _CardType;
	public void set_CardType(String  _CardType){this._CardType = _CardType;}
	public String  get_CardType(){return _CardType;}
	
	private String _AuthorizationDate;
	public void set_AuthorizationDate(String  _AuthorizationDate){this._AuthorizationDate = _AuthorizationDate;}
	public String  get_AuthorizationDate(){return _AuthorizationDate;}
	
	private String _TransactionId;
	public void set_TransactionId(String  _TransactionId){this._TransactionId = _TransactionId;}
	public String  get_TransactionId(){return _TransactionId;}
	
	private String _AuthorizationCode;
	public void set_AuthorizationCode(String  _AuthorizationCode){this._AuthorizationCode = _AuthorizationCode;}
	public String  get_AuthorizationCode(){return _AuthorizationCode;}
	
	private String _PaymentAmt;
	public void set_PaymentAmt(String  _PaymentAmt){this._PaymentAmt = _PaymentAmt;}
	public String  get_PaymentAmt(){return _PaymentAmt;}
	
	private String _DeclineReason;
	public void set_DeclineReason(String  _DeclineReason){this._DeclineReason = _DeclineReason;}
	public String  get_DeclineReason(){return _DeclineReason;}
	
	private String _JobId;
	public void set_JobId(String  _JobId){this._JobId = _JobId;}
	public String  get_JobId(){return _JobId;}
	
	public AuthorizeCreditTripResponse() {
		this.set_ErrorMessage("");
		this.set_RequestEndTime("");
		this.set_RequestStartTime("");
		// ResultCode starts as "0", not "", so an object that was never parsed cannot match the
		// "Success" check used by the parser.
		this.set_ResultCode("0");
		this.set_RequestId("");
		this.set_ResponseType("");
		this.set_CardType("");
		this.set_AuthorizationDate("");
		this.set_TransactionId("");
		this.set_AuthorizationCode("");
		this.set_PaymentAmt("");
		this.set_DeclineReason("");
		this.set_JobId("");
	}
	
	/**
	 * Throws SoapFault when the envelope carries a fault instead of a body. The result code
	 * decides which branch runs: only the exact, case-sensitive string "Success" leads to reading
	 * the request times and ResultObj. Any other code reads only ErrorMessage.
	 */
	public void ParseAuthorizeCreditTripResponse(SoapSerializationEnvelope response) throws SoapFault {
		SoapObject obj = (SoapObject) response.getResponse();
		_ResultCode = obj.getProperty("ResultCode").toString();
		if (_ResultCode.equals("Success")) {
			_RequestEndTime = obj.getProperty("RequestEndTime").toString();
			_RequestStartTime = obj.getProperty("RequestStartTime").toString();
			
			SoapObject rObj = (SoapObject) obj.getProperty("ResultObj");
			_RequestId = rObj.getProperty("RequestId").toString();
			_ResponseType = rObj.getProperty("ResponseType").toString();
			_AuthorizationDate = rObj.getProperty("AuthorizationDate").toString();
			_PaymentAmt = rObj.getProperty("PaymentAmt").toString();
			_JobId = rObj.getProperty("JobId").toString();
			// Approval is "1" here. An approved reply fills CardType, TransactionId and
			// AuthorizationCode and leaves DeclineReason as "". Any other value, for example "2",
			// fills only DeclineReason and leaves those three as "".
			if (_ResponseType.equalsIgnoreCase("1")) {
				_CardType = rObj.getProperty("CardType").toString();
				_TransactionId = rObj.getProperty("TransactionId").toString();
				_AuthorizationCode = rObj.getProperty("AuthorizationCode").toString();
			} else {
				_DeclineReason = rObj.getProperty("DeclineReason").toString();
			}
		} else {
			// On failure, the request times and every ResultObj field keep their constructor
			// defaults.
			_ErrorMessage = obj.getProperty("ErrorMessage").toString();
		}
	}
}
