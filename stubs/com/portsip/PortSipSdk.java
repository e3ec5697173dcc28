/*
 * Stand-in for the PortSIP VoIP SDK (com.portsip), which no registry serves: the members the app calls.
 * The SIP signalling is real, over UDP through the JAIN-SIP stack: REGISTER with digest authentication
 * (refreshed before it expires), INVITE and answer with an SDP offer/answer of the audio codecs that were
 * added, BYE, CANCEL, rejection, hold by re-INVITE, and REFER. What comes back from the network is reported
 * through OnPortSIPEvent on the main thread, as the app's callbacks expect (they show toasts and dialogs).
 * Audio devices, mute, volume and video are plain stand-ins: no RTP media is sent or played.
 * The SIP server may be given as host or host:port; a port there takes the place of the port argument.
 */
package com.portsip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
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
import javax.sip.address.SipURI;
import javax.sip.address.URI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ProxyAuthenticateHeader;
import javax.sip.header.ProxyAuthorizationHeader;
import javax.sip.header.ReferToHeader;
import javax.sip.header.SubscriptionStateHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Message;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class PortSipSdk {
    private static final int NOT_INITIALIZED = -60001;
    private static final int PORT_OUT_OF_RANGE = -60007;
    private static final int UDP_TRANSPORT_FAILURE = -60010;
    private static final int USER_NAME_EMPTY = -60005;
    private static final int SIP_SERVER_EMPTY = -60022;
    private static final int CALLEE_EMPTY = -60026;
    private static final int INVALID_URI = -60027;
    private static final int CODEC_EMPTY = -60028;
    private static final int CALL_NOT_ESTABLISHED = -60045;
    private static final int SESSION_NOT_FOUND = -60062;
    private static final int NOT_INCOMING_CALL = -60080;
    private static final int UNSUPPORTED_TRANSPORT = -60094;
    private static final AtomicInteger stacks = new AtomicInteger();

    /** One INVITE session, placed or received. */
    private static final class Call {
        final long id;
        final boolean incoming;
        Dialog dialog;
        ClientTransaction inviteTx;
        ServerTransaction inviteServerTx;
        Request invite;
        String localTag;
        String remoteSdp;
        boolean answered;
        boolean established;
        boolean cancelled;
        Call referOrigin;

        Call(long id, boolean incoming) {
            this.id = id;
            this.incoming = incoming;
        }
    }

    /** A REFER received in a call's dialog, waiting for acceptRefer or rejectRefer. */
    private static final class Refer {
        final Call call;
        final ServerTransaction tx;
        final Request request;

        Refer(Call call, ServerTransaction tx, Request request) {
            this.call = call;
            this.tx = tx;
            this.request = request;
        }
    }

    private OnPortSIPEvent listener;
    private final Handler events = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    private SipStack stack;
    private SipProvider provider;
    private ListeningPoint listeningPoint;
    private AddressFactory addresses;
    private HeaderFactory headers;
    private MessageFactory messages;
    private String agent = "";
    private String localIP;

    private String userName;
    private String displayName;
    private String authName;
    private String password;
    private String domain;
    private String sentByHost;

    private final List<PortSipEnumDefine.AudioCodec> audioCodecs = new ArrayList<>();
    private final Map<Long, Call> calls = new HashMap<>();
    private final Map<String, Call> callsByCallId = new HashMap<>();
    private final Map<Long, Refer> refers = new HashMap<>();
    private long nextId = 1;

    private CallIdHeader registerCallId;
    private String registerTag;
    private long registerCSeq;
    private boolean registering;
    private boolean unregistering;
    private Timer refreshTimer;

    public void setOnPortSIPEvent(OnPortSIPEvent listener) {
        this.listener = listener;
    }

    /** A new call manager: the one before it, if any, is closed with its stack. */
    public synchronized void CreateCallManager(Context context) {
        // The Android context is ignored: unlike the PortSIP SDK, which takes it to set up its
        // call manager on the device, this stub only closes any stack already open, and the new
        // stack is opened later by initialize.
        DeleteCallManager();
    }

    /** Closes the stack; an unregistration under way gets up to 3 s to finish (its challenge is answered). */
    public synchronized void DeleteCallManager() {
        stopRefresh();
        long end = System.currentTimeMillis() + 3000;
        while (unregistering && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                break;
            }
        }
        unregistering = false;
        if (stack != null) {
            stack.stop();
        }
        stack = null;
        provider = null;
        listeningPoint = null;
        userName = null;
        registering = false;
        audioCodecs.clear();
        calls.clear();
        callsByCallId.clear();
        refers.clear();
    }

    /** Opens the SIP stack on localIP:localSIPPort over UDP (transType 0). */
    public synchronized int initialize(int transType, String localIP, int localSIPPort, int logLevel, String logFilePath,
                                       int maxLines, String agent, int audioDeviceLayer, int videoDeviceLayer,
                                       String tlsCertificatesRootPath, String tlsCipherList, boolean verifyTLSCertificate,
                                       String dnsServers) {
        // Only UDP is served here, and any other transType gives UNSUPPORTED_TRANSPORT, while the
        // PortSIP SDK also offers TCP and TLS. The log level, log file path, line count, device
        // layers, TLS settings and DNS servers are all ignored, so nothing is written to
        // logFilePath.
        if (transType != 0) {
            return UNSUPPORTED_TRANSPORT;
        }
        if (localSIPPort <= 0 || localSIPPort > 65535) {
            return PORT_OUT_OF_RANGE;
        }
        DeleteCallManager();
        try {
            SipFactory factory = SipFactory.getInstance();
            factory.setPathName("gov.nist");
            Properties properties = new Properties();
            properties.setProperty("javax.sip.STACK_NAME", "portsip-" + stacks.incrementAndGet());
            properties.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
            stack = factory.createSipStack(properties);
            addresses = factory.createAddressFactory();
            headers = factory.createHeaderFactory();
            messages = factory.createMessageFactory();
            listeningPoint = stack.createListeningPoint(localIP, localSIPPort, ListeningPoint.UDP);
            provider = stack.createSipProvider(listeningPoint);
            provider.addSipListener(new Signalling());
            this.agent = agent;
            this.localIP = localIP;
            return 0;
        } catch (Exception e) {
            if (stack != null) {
                stack.stop();
            }
            stack = null;
            provider = null;
            return UDP_TRANSPORT_FAILURE;
        }
    }

    /**
     * The STUN and outbound server arguments are ignored. Every request goes straight to the SIP
     * server, whereas the PortSIP SDK sends through the outbound proxy and uses STUN for NAT
     * traversal when they are given.
     */
    public synchronized int setUser(String userName, String displayName, String authName, String password, String userDomain,
                                    String sipServer, int sipServerPort, String stunServer, int stunServerPort,
                                    String outboundServer, int outboundServerPort) {
        if (provider == null) {
            return NOT_INITIALIZED;
        }
        if (userName == null || userName.isEmpty()) {
            return USER_NAME_EMPTY;
        }
        if (sipServer == null || sipServer.isEmpty()) {
            return SIP_SERVER_EMPTY;
        }
        String host = sipServer;
        int port = sipServerPort;
        int colon = sipServer.lastIndexOf(':');
        if (colon > 0 && sipServer.indexOf(':') == colon) {
            host = sipServer.substring(0, colon);
            port = Integer.parseInt(sipServer.substring(colon + 1));
        }
        try (DatagramSocket probe = new DatagramSocket()) {
            // The address this machine reaches the server from is the one the server is told.
            probe.connect(InetAddress.getByName(host), port);
            sentByHost = "0.0.0.0".equals(localIP) || localIP.isEmpty() ? probe.getLocalAddress().getHostAddress() : localIP;
            listeningPoint.setSentBy(sentByHost + ":" + listeningPoint.getPort());
        } catch (Exception e) {
            return INVALID_URI;
        }
        this.userName = userName;
        this.displayName = displayName;
        this.authName = authName == null || authName.isEmpty() ? userName : authName;
        this.password = password;
        this.domain = userDomain == null || userDomain.isEmpty() ? host + (port == 5060 ? "" : ":" + port) : userDomain;
        registerCallId = provider.getNewCallId();
        registerTag = newTag();
        return 0;
    }

    /** Sends REGISTER; the outcome arrives through onRegisterSuccess or onRegisterFailure. */
    public synchronized int registerServer(int expires, int retryTimes) {
        // retryTimes is ignored. A REGISTER that fails or times out is reported once through
        // onRegisterFailure and is not retried, unlike the PortSIP SDK, which retries that many
        // times.
        if (provider == null) {
            return NOT_INITIALIZED;
        }
        if (userName == null) {
            return SIP_SERVER_EMPTY;
        }
        try {
            registering = true;
            sendRegister(expires);
            return 0;
        } catch (Exception e) {
            registering = false;
            return INVALID_URI;
        }
    }

    public synchronized int unRegisterServer() {
        stopRefresh();
        if (provider == null || userName == null || !registering) {
            return 0;
        }
        registering = false;
        try {
            sendRegister(0);
            unregistering = true;
        } catch (Exception e) {
            return INVALID_URI;
        }
        return 0;
    }

    public synchronized int addAudioCodec(PortSipEnumDefine.AudioCodec codec) {
        if (!audioCodecs.contains(codec)) {
            audioCodecs.add(codec);
        }
        return 0;
    }

    public synchronized boolean isAudioCodecEmpty() {
        return audioCodecs.isEmpty();
    }

    /** Sends INVITE to the callee (a number at the SIP domain, or user@host); with sendSdp false the offer waits for the answer. */
    public synchronized long call(String callee, boolean sendSdp, boolean videoCall) {
        // videoCall is ignored, so the SDP offer never carries a video line, unlike the PortSIP
        // SDK, which offers video when it is true.
        if (provider == null || userName == null) {
            return NOT_INITIALIZED;
        }
        if (callee == null || callee.isEmpty()) {
            return CALLEE_EMPTY;
        }
        if (audioCodecs.isEmpty()) {
            return CODEC_EMPTY;
        }
        try {
            String target = callee.startsWith("sip:") ? callee : "sip:" + (callee.contains("@") ? callee : callee + "@" + domain);
            SipURI uri = (SipURI) addresses.createURI(target);
            Call call = new Call(nextId++, false);
            Request invite = newRequest(Request.INVITE, uri, addresses.createAddress(uri), provider.getNewCallId(), newTag(), 1);
            if (sendSdp) {
                invite.setContent(sdp(call.id, audioCodecs, "sendrecv"), headers.createContentTypeHeader("application", "sdp"));
            }
            call.invite = invite;
            call.inviteTx = provider.getNewClientTransaction(invite);
            call.dialog = call.inviteTx.getDialog();
            keep(call);
            call.inviteTx.sendRequest();
            return call.id;
        } catch (Exception e) {
            return INVALID_URI;
        }
    }

    /**
     * videoCall is ignored here too: the answer SDP lists only the common audio codecs.
     */
    public synchronized int answerCall(long sessionId, boolean videoCall) {
        Call call = calls.get(sessionId);
        if (call == null) {
            return SESSION_NOT_FOUND;
        }
        if (!call.incoming || call.answered) {
            return NOT_INCOMING_CALL;
        }
        List<PortSipEnumDefine.AudioCodec> common = call.remoteSdp == null ? audioCodecs : commonCodecs(call.remoteSdp);
        try {
            if (common.isEmpty()) {
                respond(call, Response.NOT_ACCEPTABLE_HERE);
                forget(call);
                return CODEC_EMPTY;
            }
            Response ok = response(call, Response.OK);
            ok.setContent(sdp(call.id, common, "sendrecv"), headers.createContentTypeHeader("application", "sdp"));
            call.inviteServerTx.sendResponse(ok);
            call.answered = true;
            return 0;
        } catch (Exception e) {
            return SESSION_NOT_FOUND;
        }
    }

    /** Ends the call: BYE once answered, CANCEL while an outgoing call rings, 603 for an incoming one not answered. */
    public synchronized int hangUp(long sessionId) {
        Call call = calls.get(sessionId);
        if (call == null) {
            return SESSION_NOT_FOUND;
        }
        try {
            if (call.answered) {
                sendInDialog(call, Request.BYE, null);
            } else if (call.incoming) {
                respond(call, Response.DECLINE);
            } else {
                call.cancelled = true;
                provider.getNewClientTransaction(call.inviteTx.createCancel()).sendRequest();
                return 0;
            }
        } catch (Exception e) {
            return SESSION_NOT_FOUND;
        } finally {
            if (!call.cancelled) {
                forget(call);
            }
        }
        return 0;
    }

    public synchronized int rejectCall(long sessionId, int code) {
        Call call = calls.get(sessionId);
        if (call == null) {
            return SESSION_NOT_FOUND;
        }
        if (!call.incoming || call.answered) {
            return NOT_INCOMING_CALL;
        }
        try {
            respond(call, code);
        } catch (Exception e) {
            return SESSION_NOT_FOUND;
        } finally {
            forget(call);
        }
        return 0;
    }

    public synchronized int hold(long sessionId) {
        return reInvite(sessionId, "sendonly");
    }

    public synchronized int unHold(long sessionId) {
        return reInvite(sessionId, "sendrecv");
    }

    /** Accepts the REFER (202, then NOTIFYs of the new call's progress) and calls its target; gives the new session id. */
    public synchronized long acceptRefer(long referId, String referSignaling) {
        Refer refer = refers.remove(referId);
        if (refer == null) {
            return SESSION_NOT_FOUND;
        }
        try {
            refer.tx.sendResponse(messages.createResponse(Response.ACCEPTED, refer.request));
            notifyRefer(refer.call, "SIP/2.0 100 Trying", false);
            ReferToHeader referTo = (ReferToHeader) refer.request.getHeader(ReferToHeader.NAME);
            URI target = referTo.getAddress().getURI();
            long id = call(target.toString(), true, false);
            Call call = calls.get(id);
            if (call != null) {
                call.referOrigin = refer.call;
            }
            return id;
        } catch (Exception e) {
            return SESSION_NOT_FOUND;
        }
    }

    public synchronized int rejectRefer(long referId) {
        Refer refer = refers.remove(referId);
        if (refer == null) {
            return SESSION_NOT_FOUND;
        }
        try {
            refer.tx.sendResponse(messages.createResponse(Response.DECLINE, refer.request));
        } catch (Exception e) {
            return SESSION_NOT_FOUND;
        }
        return 0;
    }

    /**
     * This always returns 0 and nothing changes, where the PortSIP SDK starts or stops sending
     * video on the session.
     */
    public int sendVideo(long sessionId, boolean send) {
        return 0;
    }

    /**
     * This always returns 0 and mutes nothing, unlike the PortSIP SDK, which mutes the chosen
     * audio and video streams of the session.
     */
    public int muteSession(long sessionId, boolean muteIncomingAudio, boolean muteOutgoingAudio,
                           boolean muteIncomingVideo, boolean muteOutgoingVideo) {
        return 0;
    }

    /**
     * This always returns 0 and switches no device, unlike the PortSIP SDK, which moves call audio
     * between the speakerphone and the earpiece.
     */
    public int setAudioDevice(PortSipEnumDefine.AudioDevice device) {
        return 0;
    }

    /**
     * This always returns 0, and the output volume of the session is left as it is.
     */
    public int setChannelOutputVolumeScaling(long sessionId, int scaling) {
        return 0;
    }

    // ---- signalling ----

    private final class Signalling implements SipListener {
        @Override
        public void processRequest(RequestEvent event) {
            synchronized (PortSipSdk.this) {
                try {
                    received(event);
                } catch (Exception e) {
                    // a request that cannot be answered is dropped; the peer retransmits or times out
                }
            }
        }

        @Override
        public void processResponse(ResponseEvent event) {
            synchronized (PortSipSdk.this) {
                try {
                    received(event);
                } catch (Exception e) {
                    // nothing more can be sent for this transaction
                }
            }
        }

        @Override
        public void processTimeout(TimeoutEvent event) {
            synchronized (PortSipSdk.this) {
                if (event.isServerTransaction()) {
                    return;
                }
                Request request = event.getClientTransaction().getRequest();
                if (Request.REGISTER.equals(request.getMethod()) && expires(request) == 0) {
                    unregistering = false;
                    PortSipSdk.this.notifyAll();
                } else if (Request.REGISTER.equals(request.getMethod()) && registering) {
                    registering = false;
                    post(l -> l.onRegisterFailure("Request Timeout", Response.REQUEST_TIMEOUT, ""));
                } else if (Request.INVITE.equals(request.getMethod())) {
                    Call call = callsByCallId.get(callId(request));
                    if (call != null && !call.established && !call.cancelled) {
                        forget(call);
                        post(l -> l.onInviteFailure(call.id, "Request Timeout", Response.REQUEST_TIMEOUT, ""));
                    }
                }
            }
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

    private void received(RequestEvent event) throws Exception {
        Request request = event.getRequest();
        String method = request.getMethod();
        Call call = callsByCallId.get(callId(request));
        if (Request.ACK.equals(method)) {
            if (call != null && call.answered && !call.established) {
                call.established = true;
                if (call.remoteSdp == null && request.getRawContent() != null) {
                    call.remoteSdp = new String(request.getRawContent(), StandardCharsets.UTF_8);
                }
                post(l -> l.onInviteConnected(call.id));
            }
            return;
        }
        ServerTransaction tx = event.getServerTransaction() != null ? event.getServerTransaction()
                : provider.getNewServerTransaction(request);
        String text = request.toString();
        if (Request.INVITE.equals(method)) {
            if (call != null && call.established) {
                remoteReInvite(call, tx, request, text);
            } else if (call == null) {
                incomingInvite(tx, request, text);
            }
        } else if (Request.BYE.equals(method)) {
            tx.sendResponse(messages.createResponse(call == null ? Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST : Response.OK, request));
            if (call != null) {
                forget(call);
                post(l -> {
                    l.onReceivedSignaling(call.id, text);
                    l.onInviteClosed(call.id);
                });
            }
        } else if (Request.CANCEL.equals(method)) {
            tx.sendResponse(messages.createResponse(call == null ? Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST : Response.OK, request));
            if (call != null && call.incoming && !call.answered) {
                respond(call, Response.REQUEST_TERMINATED);
                forget(call);
                post(l -> {
                    l.onReceivedSignaling(call.id, text);
                    l.onInviteClosed(call.id);
                });
            }
        } else if (Request.REFER.equals(method)) {
            if (call == null || request.getHeader(ReferToHeader.NAME) == null) {
                tx.sendResponse(messages.createResponse(call == null ? Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST : Response.BAD_REQUEST, request));
                return;
            }
            long referId = nextId++;
            refers.put(referId, new Refer(call, tx, request));
            String to = ((ReferToHeader) request.getHeader(ReferToHeader.NAME)).getAddress().getURI().toString();
            String from = ((FromHeader) request.getHeader(FromHeader.NAME)).getAddress().getURI().toString();
            post(l -> {
                l.onReceivedSignaling(call.id, text);
                l.onReceivedRefer(call.id, referId, to, from, text);
            });
        } else if (Request.OPTIONS.equals(method) || Request.NOTIFY.equals(method)) {
            tx.sendResponse(messages.createResponse(Response.OK, request));
        } else {
            tx.sendResponse(messages.createResponse(Response.NOT_IMPLEMENTED, request));
        }
    }

    private void incomingInvite(ServerTransaction tx, Request request, String text) throws Exception {
        Call call = new Call(nextId++, true);
        call.inviteServerTx = tx;
        call.invite = request;
        call.dialog = tx.getDialog();
        call.localTag = newTag();
        call.remoteSdp = request.getRawContent() == null ? null : new String(request.getRawContent(), StandardCharsets.UTF_8);
        keep(call);
        respond(call, Response.RINGING);
        Address from = ((FromHeader) request.getHeader(FromHeader.NAME)).getAddress();
        Address to = ((ToHeader) request.getHeader(ToHeader.NAME)).getAddress();
        String sdp = call.remoteSdp == null ? "" : call.remoteSdp;
        String codecs = codecNames(sdp);
        post(l -> {
            l.onReceivedSignaling(call.id, text);
            l.onInviteIncoming(call.id, name(from), from.getURI().toString(), name(to), to.getURI().toString(),
                    codecs, "", sdp.contains("m=audio"), sdp.contains("m=video"), text);
        });
    }

    private void remoteReInvite(Call call, ServerTransaction tx, Request request, String text) throws Exception {
        String offer = request.getRawContent() == null ? "" : new String(request.getRawContent(), StandardCharsets.UTF_8);
        Response ok = messages.createResponse(Response.OK, request);
        ok.addHeader(contact());
        ok.setContent(sdp(call.id, offer.isEmpty() ? audioCodecs : commonCodecs(offer), "sendrecv"),
                headers.createContentTypeHeader("application", "sdp"));
        tx.sendResponse(ok);
        boolean held = offer.contains("a=sendonly") || offer.contains("a=inactive");
        post(l -> {
            l.onReceivedSignaling(call.id, text);
            if (held) {
                l.onRemoteHold(call.id);
            } else {
                l.onRemoteUnHold(call.id, codecNames(offer), "", true, false);
            }
        });
    }

    private void received(ResponseEvent event) throws Exception {
        Response response = event.getResponse();
        int code = response.getStatusCode();
        String method = ((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getMethod();
        String text = response.toString();
        String reason = response.getReasonPhrase();
        ClientTransaction tx = event.getClientTransaction();
        if (Request.REGISTER.equals(method)) {
            if (code < 200 || tx == null) {
                return;
            }
            int expires = expires(tx.getRequest());
            if ((code == Response.UNAUTHORIZED || code == Response.PROXY_AUTHENTICATION_REQUIRED) && !triedAuth(tx.getRequest(), response)) {
                Request again = retry(tx.getRequest(), response);
                again.setHeader(newCSeq(Request.REGISTER));
                provider.getNewClientTransaction(again).sendRequest();
            } else if (expires == 0) {
                unregistering = false;
                notifyAll();
            } else if (code < 300) {
                scheduleRefresh(granted(response, expires), expires);
                post(l -> l.onRegisterSuccess(reason, code, text));
            } else {
                registering = false;
                stopRefresh();
                post(l -> l.onRegisterFailure(reason, code, text));
            }
            return;
        }
        if (!Request.INVITE.equals(method)) {
            return;
        }
        Call call = callsByCallId.get(callId(response));
        if (call == null || call.incoming) {
            if (code >= 200 && code < 300 && event.getDialog() != null) {
                // an answer to a call already ended here: acknowledge it and end it at once
                Request ack = event.getDialog().createAck(((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getSeqNumber());
                event.getDialog().sendAck(ack);
            }
            return;
        }
        if (call.established) {
            if (code >= 200 && code < 300) {
                call.dialog.sendAck(call.dialog.createAck(((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getSeqNumber()));
            }
            return;
        }
        String sdp = response.getRawContent() == null ? null : new String(response.getRawContent(), StandardCharsets.UTF_8);
        if (code == Response.TRYING) {
            post(l -> {
                l.onReceivedSignaling(call.id, text);
                l.onInviteTrying(call.id);
            });
        } else if (code < 200) {
            boolean early = sdp != null;
            post(l -> {
                l.onReceivedSignaling(call.id, text);
                if (code == Response.SESSION_PROGRESS) {
                    l.onInviteSessionProgress(call.id, codecNames(early ? sdp : ""), "", early, early && sdp.contains("m=audio"), false, text);
                } else {
                    l.onInviteRinging(call.id, reason, code, text);
                }
            });
        } else if (code < 300) {
            Dialog dialog = event.getDialog() != null ? event.getDialog() : call.dialog;
            call.dialog = dialog;
            Request ack = dialog.createAck(((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getSeqNumber());
            if (call.invite.getRawContent() == null && sdp != null) {
                ack.setContent(sdp(call.id, commonCodecs(sdp), "sendrecv"), headers.createContentTypeHeader("application", "sdp"));
            }
            dialog.sendAck(ack);
            call.answered = true;
            call.established = true;
            call.remoteSdp = sdp;
            if (call.cancelled) {
                // the 200 crossed the CANCEL: the call is ended with BYE
                sendInDialog(call, Request.BYE, null);
                forget(call);
                return;
            }
            if (call.referOrigin != null) {
                notifyRefer(call.referOrigin, "SIP/2.0 200 OK", true);
            }
            Address from = ((FromHeader) response.getHeader(FromHeader.NAME)).getAddress();
            Address to = ((ToHeader) response.getHeader(ToHeader.NAME)).getAddress();
            String answer = sdp == null ? "" : sdp;
            post(l -> {
                l.onReceivedSignaling(call.id, text);
                l.onInviteAnswered(call.id, name(from), from.getURI().toString(), name(to), to.getURI().toString(),
                        codecNames(answer), "", answer.contains("m=audio"), answer.contains("m=video"), text);
                l.onInviteConnected(call.id);
            });
        } else if ((code == Response.UNAUTHORIZED || code == Response.PROXY_AUTHENTICATION_REQUIRED)
                && !call.cancelled && !triedAuth(tx.getRequest(), response)) {
            Request again = retry(tx.getRequest(), response);
            CSeqHeader cseq = (CSeqHeader) again.getHeader(CSeqHeader.NAME);
            cseq.setSeqNumber(cseq.getSeqNumber() + 1);
            call.invite = again;
            call.inviteTx = provider.getNewClientTransaction(again);
            call.dialog = call.inviteTx.getDialog();
            call.inviteTx.sendRequest();
        } else {
            forget(call);
            if (call.referOrigin != null) {
                notifyRefer(call.referOrigin, "SIP/2.0 " + code + " " + reason, true);
            }
            if (!call.cancelled) {
                post(l -> {
                    l.onReceivedSignaling(call.id, text);
                    l.onInviteFailure(call.id, reason, code, text);
                });
            }
        }
    }

    // ---- messages ----

    private Request newRequest(String method, URI requestUri, Address to, CallIdHeader callId, String fromTag, long cseq)
            throws Exception {
        SipURI me = (SipURI) addresses.createURI("sip:" + userName + "@" + domain);
        Address fromAddress = addresses.createAddress(me);
        if (displayName != null && !displayName.isEmpty()) {
            fromAddress.setDisplayName(displayName);
        }
        FromHeader from = headers.createFromHeader(fromAddress, fromTag);
        ToHeader toHeader = headers.createToHeader(to, null);
        List<ViaHeader> via = new ArrayList<>(Collections.singletonList(via()));
        Request request = messages.createRequest(requestUri, method, callId, headers.createCSeqHeader(cseq, method),
                from, toHeader, via, headers.createMaxForwardsHeader(70));
        request.addHeader(contact());
        request.addHeader(headers.createHeader("User-Agent", agent == null || agent.isEmpty() ? "SIP" : agent));
        return request;
    }

    private ViaHeader via() throws Exception {
        return headers.createViaHeader(sentByHost, listeningPoint.getPort(), ListeningPoint.UDP, null);
    }

    private ContactHeader contact() throws Exception {
        SipURI uri = addresses.createSipURI(userName, sentByHost);
        uri.setPort(listeningPoint.getPort());
        return headers.createContactHeader(addresses.createAddress(uri));
    }

    private void sendRegister(int expires) throws Exception {
        Address me = addresses.createAddress(addresses.createURI("sip:" + userName + "@" + domain));
        Request register = newRequest(Request.REGISTER, addresses.createURI("sip:" + domain), me, registerCallId,
                registerTag, ++registerCSeq);
        register.addHeader(headers.createExpiresHeader(expires));
        provider.getNewClientTransaction(register).sendRequest();
    }

    private CSeqHeader newCSeq(String method) throws Exception {
        return headers.createCSeqHeader(++registerCSeq, method);
    }

    private int expires(Request request) {
        ExpiresHeader header = (ExpiresHeader) request.getHeader(ExpiresHeader.NAME);
        return header == null ? 3600 : header.getExpires();
    }

    /** The time the registrar granted: our contact's expires parameter, else the Expires header, else what was asked. */
    private int granted(Response response, int asked) {
        ListIterator<?> contacts = response.getHeaders(ContactHeader.NAME);
        while (contacts != null && contacts.hasNext()) {
            ContactHeader contact = (ContactHeader) contacts.next();
            URI uri = contact.getAddress().getURI();
            if (uri instanceof SipURI && userName.equals(((SipURI) uri).getUser()) && contact.getExpires() > 0) {
                return contact.getExpires();
            }
        }
        ExpiresHeader header = (ExpiresHeader) response.getHeader(ExpiresHeader.NAME);
        return header != null && header.getExpires() > 0 ? header.getExpires() : asked;
    }

    private void scheduleRefresh(int granted, int asked) {
        stopRefresh();
        refreshTimer = new Timer("sip-register-refresh", true);
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (PortSipSdk.this) {
                    if (registering && provider != null) {
                        try {
                            sendRegister(asked);
                        } catch (Exception e) {
                            post(l -> l.onRegisterFailure("Register refresh failed", -1, ""));
                        }
                    }
                }
            }
        }, Math.max(1, granted * 9 / 10) * 1000L);
    }

    private void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private boolean triedAuth(Request sent, Response challenge) {
        WWWAuthenticateHeader header = challengeHeader(challenge);
        boolean hadAuth = sent.getHeader(AuthorizationHeader.NAME) != null || sent.getHeader(ProxyAuthorizationHeader.NAME) != null;
        return header == null || password == null || (hadAuth && !header.isStale());
    }

    private WWWAuthenticateHeader challengeHeader(Response challenge) {
        return (WWWAuthenticateHeader) challenge.getHeader(challenge.getStatusCode() == Response.PROXY_AUTHENTICATION_REQUIRED
                ? ProxyAuthenticateHeader.NAME : WWWAuthenticateHeader.NAME);
    }

    /** The request again with a new branch and the digest answer to the challenge (RFC 2617, MD5, qop auth). */
    private Request retry(Request sent, Response challenge) throws Exception {
        Request again = (Request) sent.clone();
        again.removeHeader(ViaHeader.NAME);
        again.addHeader(via());
        WWWAuthenticateHeader c = challengeHeader(challenge);
        boolean proxy = challenge.getStatusCode() == Response.PROXY_AUTHENTICATION_REQUIRED;
        String uri = again.getRequestURI().toString();
        String ha1 = md5(authName + ":" + c.getRealm() + ":" + password);
        String ha2 = md5(again.getMethod() + ":" + uri);
        AuthorizationHeader auth = proxy ? headers.createProxyAuthorizationHeader("Digest") : headers.createAuthorizationHeader("Digest");
        auth.setUsername(authName);
        auth.setRealm(c.getRealm());
        auth.setNonce(c.getNonce());
        auth.setURI(again.getRequestURI());
        auth.setAlgorithm("MD5");
        if (c.getOpaque() != null) {
            auth.setOpaque(c.getOpaque());
        }
        if (c.getQop() != null && c.getQop().contains("auth")) {
            String cnonce = Long.toHexString(random.nextLong());
            auth.setQop("auth");
            auth.setCNonce(cnonce);
            auth.setNonceCount(1);
            auth.setResponse(md5(ha1 + ":" + c.getNonce() + ":00000001:" + cnonce + ":auth:" + ha2));
        } else {
            auth.setResponse(md5(ha1 + ":" + c.getNonce() + ":" + ha2));
        }
        again.removeHeader(proxy ? ProxyAuthorizationHeader.NAME : AuthorizationHeader.NAME);
        again.addHeader(auth);
        return again;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private Response response(Call call, int code) throws Exception {
        Response response = messages.createResponse(code, call.invite);
        ((ToHeader) response.getHeader(ToHeader.NAME)).setTag(call.localTag);
        if (code < 300) {
            response.addHeader(contact());
        }
        return response;
    }

    private void respond(Call call, int code) throws Exception {
        call.inviteServerTx.sendResponse(response(call, code));
    }

    private void sendInDialog(Call call, String method, String sipfrag) throws Exception {
        Request request = call.dialog.createRequest(method);
        if (sipfrag != null) {
            request.setContent(sipfrag, headers.createContentTypeHeader("message", "sipfrag"));
        }
        call.dialog.sendRequest(provider.getNewClientTransaction(request));
    }

    private void notifyRefer(Call origin, String sipfrag, boolean done) {
        try {
            Request notify = origin.dialog.createRequest(Request.NOTIFY);
            notify.addHeader(headers.createEventHeader("refer"));
            SubscriptionStateHeader state = headers.createSubscriptionStateHeader(
                    done ? SubscriptionStateHeader.TERMINATED : SubscriptionStateHeader.ACTIVE);
            if (done) {
                state.setReasonCode(SubscriptionStateHeader.NO_RESOURCE);
            }
            notify.addHeader(state);
            notify.setContent(sipfrag, headers.createContentTypeHeader("message", "sipfrag"));
            origin.dialog.sendRequest(provider.getNewClientTransaction(notify));
        } catch (Exception e) {
            // the referrer's dialog is gone: nobody is left to tell
        }
    }

    private int reInvite(long sessionId, String direction) {
        Call call = calls.get(sessionId);
        if (call == null) {
            return SESSION_NOT_FOUND;
        }
        if (!call.established) {
            return CALL_NOT_ESTABLISHED;
        }
        try {
            Request invite = call.dialog.createRequest(Request.INVITE);
            invite.addHeader(contact());
            invite.setContent(sdp(call.id, call.remoteSdp == null ? audioCodecs : commonCodecs(call.remoteSdp), direction),
                    headers.createContentTypeHeader("application", "sdp"));
            call.dialog.sendRequest(provider.getNewClientTransaction(invite));
            return 0;
        } catch (Exception e) {
            return CALL_NOT_ESTABLISHED;
        }
    }

    // ---- SDP ----

    /** An audio offer or answer with the given codecs; the media port is nominal, as no media flows. */
    private String sdp(long sessionId, List<PortSipEnumDefine.AudioCodec> codecs, String direction) {
        StringBuilder formats = new StringBuilder();
        StringBuilder maps = new StringBuilder();
        for (PortSipEnumDefine.AudioCodec codec : codecs) {
            formats.append(' ').append(codec.payloadType);
            maps.append("a=rtpmap:").append(codec.payloadType).append(' ').append(codec.name()).append("/8000\r\n");
        }
        return "v=0\r\n"
                + "o=- " + sessionId + " " + System.currentTimeMillis() / 1000 + " IN IP4 " + sentByHost + "\r\n"
                + "s=-\r\n"
                + "c=IN IP4 " + sentByHost + "\r\n"
                + "t=0 0\r\n"
                + "m=audio " + (20000 + 2 * (sessionId % 10000)) + " RTP/AVP" + formats + "\r\n"
                + maps
                + "a=" + direction + "\r\n";
    }

    /** The payload types of the audio line of an SDP. */
    private static List<Integer> audioFormats(String sdp) {
        List<Integer> formats = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=audio ")) {
                String[] parts = line.trim().split(" ");
                for (int i = 3; i < parts.length; i++) {
                    try {
                        formats.add(Integer.parseInt(parts[i]));
                    } catch (NumberFormatException e) {
                        // not an RTP payload type
                    }
                }
            }
        }
        return formats;
    }

    private List<PortSipEnumDefine.AudioCodec> commonCodecs(String sdp) {
        List<Integer> offered = audioFormats(sdp);
        List<PortSipEnumDefine.AudioCodec> common = new ArrayList<>();
        for (PortSipEnumDefine.AudioCodec codec : audioCodecs) {
            if (offered.contains(codec.payloadType)) {
                common.add(codec);
            }
        }
        return common;
    }

    private static String codecNames(String sdp) {
        StringBuilder names = new StringBuilder();
        for (int format : audioFormats(sdp)) {
            for (PortSipEnumDefine.AudioCodec codec : PortSipEnumDefine.AudioCodec.values()) {
                if (codec.payloadType == format) {
                    names.append(names.length() == 0 ? "" : ",").append(codec.name());
                }
            }
        }
        return names.toString();
    }

    // ---- bookkeeping ----

    private void keep(Call call) {
        calls.put(call.id, call);
        callsByCallId.put(callId(call.invite), call);
    }

    private void forget(Call call) {
        calls.remove(call.id);
        callsByCallId.remove(callId(call.invite));
    }

    private static String callId(Message message) {
        return ((CallIdHeader) message.getHeader(CallIdHeader.NAME)).getCallId();
    }

    private static String name(Address address) {
        return address.getDisplayName() == null ? "" : address.getDisplayName();
    }

    private String newTag() {
        return Integer.toHexString(random.nextInt() & 0x7fffffff);
    }

    private interface Event {
        void deliver(OnPortSIPEvent listener);
    }

    /** Events reach the app on the main thread, in the order they happened. */
    private void post(Event event) {
        OnPortSIPEvent target = listener;
        if (target != null) {
            events.post(() -> event.deliver(target));
        }
    }
}
