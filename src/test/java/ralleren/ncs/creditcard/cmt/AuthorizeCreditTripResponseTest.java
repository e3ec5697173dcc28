/*
 * Builds SOAP 1.1 reply text around an AuthorizeCreditTripResponse body, parses it with a ksoap2
 * envelope, and checks what ParseAuthorizeCreditTripResponse puts in the getters. An approved
 * reply fills the card fields, a declined reply only its reason, and a failure only its error
 * message, while elements missing from the reply read as empty strings. A SOAP fault throws before
 * any field is set, so the result code keeps its starting value.
 */
package ralleren.ncs.creditcard.cmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class AuthorizeCreditTripResponseTest {

    /**
     * Wraps a body in a SOAP envelope and parses it; 110 is ksoap2's SOAP 1.1 version, matching
     * the envelope namespace used here.
     */
    private static SoapSerializationEnvelope reply(String body) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
                + "</soap:Body></soap:Envelope>";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return envelope;
    }

    /**
     * Places content inside the result element in the tempuri.org namespace that the parser reads.
     */
    private static String result(String content) {
        return "<AuthorizeCreditTripResponse xmlns=\"http://tempuri.org/\"><AuthorizeCreditTripResult>" + content
                + "</AuthorizeCreditTripResult></AuthorizeCreditTripResponse>";
    }

    /**
     * Builds a Success reply whose ResultObj holds common fields plus the caller's outcome
     * elements; the tests pair ResponseType 1 with card fields and 2 with a decline reason.
     */
    private static String success(String responseType, String outcome) {
        return result("<ErrorMessage/><RequestEndTime>2026-12-14T10:00:02</RequestEndTime>"
                + "<RequestStartTime>2026-12-14T10:00:01</RequestStartTime><ResultCode>Success</ResultCode>"
                + "<ResultObj><RequestId>R-77</RequestId><ResponseType>" + responseType + "</ResponseType>"
                + "<AuthorizationDate>2026-12-14</AuthorizationDate><PaymentAmt>27.10</PaymentAmt><JobId>J-9</JobId>"
                + outcome + "</ResultObj>");
    }

    @Test
    public void approvedAuthorizationFillsTheCardFields() throws Exception {
        AuthorizeCreditTripResponse response = new AuthorizeCreditTripResponse();
        response.ParseAuthorizeCreditTripResponse(reply(success("1",
                "<CardType>VISA</CardType><TransactionId>TX-5</TransactionId><AuthorizationCode>A1B2C3</AuthorizationCode>")));

        assertEquals("Success", response.get_ResultCode());
        assertEquals("2026-12-14T10:00:01", response.get_RequestStartTime());
        assertEquals("R-77", response.get_RequestId());
        assertEquals("27.10", response.get_PaymentAmt());
        assertEquals("J-9", response.get_JobId());
        assertEquals("VISA", response.get_CardType());
        assertEquals("TX-5", response.get_TransactionId());
        assertEquals("A1B2C3", response.get_AuthorizationCode());
        // No DeclineReason element is in an approved reply, so the getter gives an empty string.
        assertEquals("", response.get_DeclineReason());
    }

    @Test
    public void declineAndErrorRepliesFillOnlyTheirReason() throws Exception {
        AuthorizeCreditTripResponse declined = new AuthorizeCreditTripResponse();
        declined.ParseAuthorizeCreditTripResponse(reply(success("2", "<DeclineReason>Insufficient funds</DeclineReason>")));
        assertEquals("Insufficient funds", declined.get_DeclineReason());
        // The decline carries no TransactionId, which therefore stays empty.
        assertEquals("", declined.get_TransactionId());

        AuthorizeCreditTripResponse failed = new AuthorizeCreditTripResponse();
        // A failure reply has no ResultObj, so RequestId stays empty while ResultCode and
        // ErrorMessage are set.
        failed.ParseAuthorizeCreditTripResponse(reply(result("<ErrorMessage>Unknown trip</ErrorMessage>"
                + "<ResultCode>Failure</ResultCode>")));
        assertEquals("Failure", failed.get_ResultCode());
        assertEquals("Unknown trip", failed.get_ErrorMessage());
        assertEquals("", failed.get_RequestId());
    }

    @Test
    public void soapFaultIsThrownBeforeAnyFieldChanges() throws Exception {
        AuthorizeCreditTripResponse response = new AuthorizeCreditTripResponse();
        try {
            response.ParseAuthorizeCreditTripResponse(reply("<soap:Fault><faultcode>soap:Server</faultcode>"
                    + "<faultstring>Session expired</faultstring></soap:Fault>"));
            fail("a fault reply must throw");
        } catch (SoapFault fault) {
            // The fault's faultstring becomes the SoapFault message.
            assertEquals("Session expired", fault.getMessage());
        }
        // "0" is the starting result code; finding it here shows that the fault was thrown before
        // anything was assigned.
        assertEquals("0", response.get_ResultCode());
    }
}
