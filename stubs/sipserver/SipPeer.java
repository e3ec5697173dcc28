package sipserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.URI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Message;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * STAND-IN for the SIP server (the dispatch office's Asterisk) that the setting SDAsteriskServer
 * names, and the other party of the driver's calls; the real server is not rebuilt. A registrar
 * on 127.0.0.1 over UDP (JAIN-SIP) that asks for digest authentication (realm "taxi", qop auth)
 * against each extension's secret and keeps the extension's contact, a callee that rings and
 * answers when told (sending the SDP offer in its 200 when the INVITE has none), and a caller
 * that invites, hangs up and refers. Everything it receives waits in queues to be taken; the
 * start and the tests run it.
 */
public class SipPeer implements SipListener {
    private static final AtomicInteger stacks = new AtomicInteger();
    private static final String REALM = "taxi";

    /** The secret of each extension that may register. */
    private final Map<String, String> secrets = new HashMap<>();
    private final SipStack stack;
    private final SipProvider provider;
    private final AddressFactory addresses;
    private final HeaderFactory headers;
    private final MessageFactory messages;
    public final int port;

    private final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    private final BlockingQueue<Response> responses = new LinkedBlockingQueue<>();
    /** The registered contact of each extension. */
    public final Map<String, URI> contacts = new ConcurrentHashMap<>();
    private final Map<String, ServerTransaction> ringing = new ConcurrentHashMap<>();
    private final Map<String, Dialog> dialogs = new ConcurrentHashMap<>();

    public SipPeer() throws Exception {
        SipFactory factory = SipFactory.getInstance();
        factory.setPathName("gov.nist");
        Properties properties = new Properties();
        properties.setProperty("javax.sip.STACK_NAME", "peer-" + stacks.incrementAndGet());
        properties.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
        stack = factory.createSipStack(properties);
        addresses = factory.createAddressFactory();
        headers = factory.createHeaderFactory();
        messages = factory.createMessageFactory();
        ListeningPoint point = null;
        for (int tries = 0; point == null; tries++) {
            try {
                point = stack.createListeningPoint("127.0.0.1", 20000 + (int) (Math.random() * 30000), ListeningPoint.UDP);
            } catch (Exception e) {
                if (tries > 20) {
                    throw e;
                }
            }
        }
        port = point.getPort();
        provider = stack.createSipProvider(point);
        provider.addSipListener(this);
    }

    public void addExtension(String extension, String secret) {
        secrets.put(extension, secret);
    }

    public void stop() {
        stack.stop();
    }

    /** What the waiting thread does while a message is awaited (a test runs the app's main looper). */
    protected void meanwhile() {
    }

    /** The next request of this method that reached the peer, or null after 10 s. */
    public Request awaitRequest(String method) throws InterruptedException {
        return await(requests, method, 0);
    }

    /** The next response to a request of this method with this status, or null after 10 s. */
    public Response awaitResponse(String method, int status) throws InterruptedException {
        return await(responses, method, status);
    }

    private <M extends Message> M await(BlockingQueue<M> queue, String method, int status) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<M> others = new ArrayList<>();
        try {
            while (true) {
                meanwhile();
                M message = queue.poll(10, TimeUnit.MILLISECONDS);
                if (message == null) {
                    if (System.currentTimeMillis() > end) {
                        return null;
                    }
                    continue;
                }
                boolean sameMethod = method.equals(((CSeqHeader) message.getHeader(CSeqHeader.NAME)).getMethod());
                if (sameMethod && (status == 0 || ((Response) message).getStatusCode() == status)) {
                    return message;
                }
                others.add(message);
            }
        } finally {
            for (M other : others) {
                queue.add(other);
            }
        }
    }

    /** Answers the INVITE that rings here with 200 and an audio offer (PCMU, PCMA). */
    public void answer(Request invite) throws Exception {
        ServerTransaction tx = ringing.remove(callId(invite));
        Response ok = messages.createResponse(Response.OK, invite);
        ((ToHeader) ok.getHeader(ToHeader.NAME)).setTag("peer");
        ok.addHeader(contact("peer"));
        ok.setContent(offer(), headers.createContentTypeHeader("application", "sdp"));
        dialogs.put(callId(invite), tx.getDialog());
        tx.sendResponse(ok);
    }

    /** Ends the INVITE that rings here with a final failure status. */
    public void reject(Request invite, int status) throws Exception {
        Response response = messages.createResponse(status, invite);
        ((ToHeader) response.getHeader(ToHeader.NAME)).setTag("peer");
        ringing.remove(callId(invite)).sendResponse(response);
    }

    /** Calls the extension at its registered contact, from the given user; gives the Call-ID. */
    public String invite(String extension, String fromUser, String fromName) throws Exception {
        URI target = contacts.get(extension);
        Address from = addresses.createAddress("\"" + fromName + "\" <sip:" + fromUser + "@127.0.0.1:" + port + ">");
        Request invite = messages.createRequest(target, Request.INVITE, provider.getNewCallId(),
                headers.createCSeqHeader(1L, Request.INVITE), headers.createFromHeader(from, "caller"),
                headers.createToHeader(addresses.createAddress("sip:" + extension + "@127.0.0.1"), null),
                new ArrayList<>(Collections.singletonList(headers.createViaHeader("127.0.0.1", port, ListeningPoint.UDP, null))),
                headers.createMaxForwardsHeader(70));
        invite.addHeader(contact(fromUser));
        invite.setContent(offer(), headers.createContentTypeHeader("application", "sdp"));
        ClientTransaction tx = provider.getNewClientTransaction(invite);
        dialogs.put(callId(invite), tx.getDialog());
        tx.sendRequest();
        return callId(invite);
    }

    /** Sends BYE, or REFER to the given target, in the call's dialog. */
    public void sendInDialog(String callId, String method, String referTo) throws Exception {
        Dialog dialog = dialogs.get(callId);
        Request request = dialog.createRequest(method);
        if (referTo != null) {
            request.addHeader(headers.createReferToHeader(addresses.createAddress(referTo)));
        }
        dialog.sendRequest(provider.getNewClientTransaction(request));
    }

    @Override
    public void processRequest(RequestEvent event) {
        Request request = event.getRequest();
        try {
            String method = request.getMethod();
            if (Request.ACK.equals(method)) {
                requests.add(request);
                return;
            }
            ServerTransaction tx = event.getServerTransaction() != null ? event.getServerTransaction()
                    : provider.getNewServerTransaction(request);
            if (Request.REGISTER.equals(method)) {
                register(tx, request);
                return;
            }
            requests.add(request);
            if (Request.INVITE.equals(method)) {
                Response ringingResponse = messages.createResponse(Response.RINGING, request);
                ((ToHeader) ringingResponse.getHeader(ToHeader.NAME)).setTag("peer");
                ringing.put(callId(request), tx);
                tx.sendResponse(ringingResponse);
            } else {
                // Every other request gets 200 here, REFER included, whereas a SIP server that
                // accepts a REFER answers 202 Accepted.
                tx.sendResponse(messages.createResponse(Response.OK, request));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void register(ServerTransaction tx, Request request) throws Exception {
        AuthorizationHeader auth = (AuthorizationHeader) request.getHeader(AuthorizationHeader.NAME);
        if (auth == null) {
            Response challenge = messages.createResponse(Response.UNAUTHORIZED, request);
            WWWAuthenticateHeader www = headers.createWWWAuthenticateHeader("Digest");
            www.setRealm(REALM);
            www.setNonce(Long.toHexString(Double.doubleToLongBits(Math.random())));
            www.setAlgorithm("MD5");
            www.setQop("auth");
            challenge.addHeader(www);
            tx.sendResponse(challenge);
            return;
        }
        String secret = secrets.get(auth.getUsername());
        String ha1 = md5(auth.getUsername() + ":" + REALM + ":" + secret);
        String ha2 = md5(request.getMethod() + ":" + auth.getURI());
        String expected = md5(ha1 + ":" + auth.getNonce() + ":" + auth.getParameter("nc") + ":" + auth.getCNonce() + ":auth:" + ha2);
        if (secret == null || !expected.equals(auth.getResponse())) {
            tx.sendResponse(messages.createResponse(Response.FORBIDDEN, request));
            return;
        }
        requests.add(request);
        ContactHeader contact = (ContactHeader) request.getHeader(ContactHeader.NAME);
        String extension = ((javax.sip.address.SipURI) ((ToHeader) request.getHeader(ToHeader.NAME)).getAddress().getURI()).getUser();
        int expires = ((ExpiresHeader) request.getHeader(ExpiresHeader.NAME)).getExpires();
        Response ok = messages.createResponse(Response.OK, request);
        if (expires == 0) {
            contacts.remove(extension);
        } else {
            // The contact stays until a REGISTER with Expires 0 removes it; this stub sets no
            // timer, unlike a registrar, which drops a binding once its expiry time runs out.
            contacts.put(extension, contact.getAddress().getURI());
            ContactHeader granted = (ContactHeader) contact.clone();
            granted.setExpires(expires);
            ok.addHeader(granted);
        }
        tx.sendResponse(ok);
    }

    @Override
    public void processResponse(ResponseEvent event) {
        Response response = event.getResponse();
        responses.add(response);
        CSeqHeader cseq = (CSeqHeader) response.getHeader(CSeqHeader.NAME);
        if (Request.INVITE.equals(cseq.getMethod()) && response.getStatusCode() == Response.OK) {
            try {
                Dialog dialog = event.getDialog();
                dialogs.put(callId(response), dialog);
                dialog.sendAck(dialog.createAck(cseq.getSeqNumber()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private ContactHeader contact(String user) throws Exception {
        return headers.createContactHeader(addresses.createAddress("sip:" + user + "@127.0.0.1:" + port));
    }

    /**
     * The offer names audio on port 40000, but this peer opens no socket there, so no audio is
     * sent or received here.
     */
    private String offer() {
        return "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\n"
                + "m=audio 40000 RTP/AVP 0 8\r\na=rtpmap:0 PCMU/8000\r\na=rtpmap:8 PCMA/8000\r\na=sendrecv\r\n";
    }

    public static String callId(Message message) {
        return ((CallIdHeader) message.getHeader(CallIdHeader.NAME)).getCallId();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Override
    public void processTimeout(TimeoutEvent event) {
    }

    @Override
    public void processIOException(IOExceptionEvent event) {
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent event) {
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent event) {
    }
}
