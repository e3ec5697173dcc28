package dispatchserver;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the dispatch server and the map (geocoding) server that the app's REST client
 * (ralleren.ncs.classes.HttpVolleyRequests) talks to. The real servers command the taxis and are
 * not rebuilt; this is a plain HTTP server on 127.0.0.1 that the settings SDHS_API_URL,
 * InLoadAPI_URL and ITCMapServiceURL point at. It keeps a dispatcher's board (drivers, their trips,
 * offered trips and manifests, messages, ledger, fare extras, known places, published files), set
 * through the methods below as a dispatcher would, and answers each request from what it carries:
 * posts need MsgTag and DeviceNum, trip states change on SDUpdateTripStatus, the trip list is
 * grouped by manifest with a header and a separator, the distance to an offer is worked out from
 * the vehicle's position, the ledger keeps a running balance, and the geocoder (Basic auth) gives
 * the nearest known place in the Google geocoder's reply format.
 */
public class DispatchServer {
    /** The dispatch server's date and time; NOT_SET marks a time not set. */
    static final String NOT_SET = "000000 01011900";
    private static final String[] TIMES = {"PUTime", "DOTime", "RequestedPickTime", "AppointmentTime"};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<String> drivers = new HashSet<>();
    private final List<JSONObject> trips = new ArrayList<>();
    private final List<JSONObject> offers = new ArrayList<>();
    private final List<JSONObject> manifestOffers = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> ledger = new ArrayList<>();
    private final List<JSONObject> places = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JSONArray extras = new JSONArray();
    private String mapUserName;
    private String mapPassword;

    public DispatchServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** The base URL of the dispatch and map endpoints. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // The dispatcher's board

    public synchronized void addDriver(String driverId) {
        drivers.add(driverId);
    }

    /** Assigns a trip stop (fields named as the app's TaxiPlexer.Trip names them) to the driver. */
    public synchronized void assignTrip(String driverId, JSONObject stop) throws JSONException {
        trips.add(withTimes(new JSONObject(stop.toString()).put("DriverID", driverId)));
    }

    /** The states of the trip's stops, as the driver last reported them. */
    public synchronized List<String> tripStates(String tripNumber) throws JSONException {
        List<String> states = new ArrayList<>();
        for (JSONObject stop : trips) {
            if (stop.getString("tripNumber").equals(tripNumber)) {
                states.add(stop.getString("state"));
            }
        }
        return states;
    }

    /** Offers a trip on the wall; PULatitude and PULongitude give the distance from a vehicle. */
    public synchronized void offerTrip(JSONObject wallTrip) throws JSONException {
        offers.add(new JSONObject(wallTrip.toString()));
    }

    public synchronized void offerManifest(JSONObject manifest) throws JSONException {
        manifestOffers.add(new JSONObject(manifest.toString()));
    }

    /** A message to (or from) the driver; a null driver is a broadcast to all. */
    public synchronized void addMessage(String driverId, String type, String senderName, String text, String dateTime)
            throws JSONException {
        messages.add(new JSONObject().put("DriverID", driverId == null ? "" : driverId).put("type", type)
                .put("sender_name", senderName).put("message", text).put("isBroadcast", driverId == null)
                .put("dateTime", dateTime));
    }

    /** A ledger entry; the balance runs on from the driver's last entry. */
    public synchronized void addLedgerEntry(String driverId, String reference, double debit, double credit, String dateTime)
            throws JSONException {
        double balance = 0;
        for (JSONObject row : ledger) {
            if (row.getString("DriverID").equals(driverId)) {
                balance = row.getDouble("dBalance");
            }
        }
        ledger.add(new JSONObject().put("DriverID", driverId).put("vReference", reference).put("dDebit", debit)
                .put("dCredit", credit).put("dBalance", Math.round((balance + credit - debit) * 100) / 100d)
                .put("dtTransDate", dateTime));
    }

    /** The extras a fare can carry: objects with _name and _price. */
    public synchronized void setExtras(JSONArray extras) throws JSONException {
        this.extras = new JSONArray(extras.toString());
    }

    public synchronized void setMapCredentials(String userName, String password) {
        mapUserName = userName;
        mapPassword = password;
    }

    /** A place the geocoder knows: its position and its address components (long_name, short_name, types). */
    public synchronized void addPlace(double latitude, double longitude, JSONArray addressComponents) throws JSONException {
        places.add(new JSONObject().put("lat", latitude).put("lng", longitude).put("address_components", addressComponents));
    }

    /** A file served under /files/NAME. */
    public synchronized void publish(String name, byte[] content) {
        files.put(name, content);
    }

    // The endpoints

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        String contentType = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JSONObject request = "POST".equals(exchange.getRequestMethod()) ? new JSONObject(readBody(exchange)) : null;
            if (path.startsWith("/files/")) {
                body = file(path.substring("/files/".length()));
                contentType = "image/png";
            } else {
                body = answer(endpoint, query, request, exchange.getRequestHeaders().getFirst("Authorization"))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refusal refusal) {
            code = refusal.code;
            body = refusal.reply.getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | ParseException | RuntimeException e) {
            code = 400;
            body = ("{\"responseMessage\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String endpoint, Map<String, String> query, JSONObject request, String authorization)
            throws JSONException, ParseException, Refusal {
        if (request != null && (request.optString("MsgTag").isEmpty() || request.optString("DeviceNum").isEmpty())) {
            throw new Refusal(400, "MsgTag and DeviceNum are required");
        }
        String driverId = request != null ? request.optString("DriverID") : query.getOrDefault("DriverID", "");
        switch (endpoint) {
            case "SDLogin":
                if (!drivers.contains(driverId)) {
                    throw new Refusal(401, "Driver " + driverId + " is not registered");
                }
                return reply("SDLoginResponse", request).put("DriverID", driverId).put("VehicleID", request.optString("VehicleID"));
            case "SDUpdateTripStatus":
                return updateTripStatus(driverId, request);
            case "SDGetAssignedAndPendingTrips":
                return reply("SDGetAssignedAndPendingTripsResponse", null).put("Trips", tripList(driverId));
            case "SDGetSpecializedWallTrips":
                return reply("SDGetSpecializedWallTripsResponse", null)
                        .put("WallTrips", wallTrips(query.get("Latitude"), query.get("Longitude")));
            case "SDGetManifestSummaryInfo":
                return reply("SDGetManifestSummaryInfoResponse", null).put("ManifestWallTrips", new JSONArray(manifestOffers));
            case "SDGetMessageHistory":
                return reply("SDGetMessageHistoryResponse", null).put("Messages", ofDriver(messages, driverId, true));
            case "GetTripReceipts":
                return reply("GetTripReceipts", null).put("Transactions", ofDriver(ledger, driverId, false));
            case "SDFetchGeneralSettings":
                return reply("SDFetchGeneralSettingsResponse", null).put("Extras", extras);
            case "geocode":
                return geocode(query.getOrDefault("latlng", ""), authorization);
            default:
                throw new Refusal(404, "No endpoint " + endpoint);
        }
    }

    private static JSONObject reply(String responseType, JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject().put("ResponseType", responseType);
        if (request != null) {
            reply.put("MsgTag", request.getString("MsgTag")).put("DeviceNum", request.getString("DeviceNum"));
        }
        return reply;
    }

    /** Sets the state of the driver's stops of the trip (of the node type, when one of them has it). */
    private JSONObject updateTripStatus(String driverId, JSONObject request) throws JSONException, Refusal {
        String tripNumber = request.optString("TripNumber");
        List<JSONObject> stops = new ArrayList<>();
        List<JSONObject> ofNodeType = new ArrayList<>();
        for (JSONObject stop : trips) {
            if (stop.getString("DriverID").equals(driverId) && stop.getString("tripNumber").equals(tripNumber)) {
                stops.add(stop);
                if (stop.optString("nodeType").equals(request.optString("NodeType"))) {
                    ofNodeType.add(stop);
                }
            }
        }
        if (stops.isEmpty()) {
            throw new Refusal(404, "Trip " + tripNumber + " is not assigned to driver " + driverId);
        }
        for (JSONObject stop : ofNodeType.isEmpty() ? stops : ofNodeType) {
            stop.put("state", request.getString("State"));
        }
        return reply("SDUpdateTripStatusResponse", request).put("TripNumber", tripNumber).put("State", request.getString("State"));
    }

    /**
     * The driver's trip list: each manifest's header ("-": trip count, most passengers, total
     * distance, first pickup and last drop-off), its stops and a separator (";"), then the
     * trips on no manifest.
     */
    private JSONArray tripList(String driverId) throws JSONException, ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HHmmss ddMMyyyy", Locale.US);
        Map<String, List<JSONObject>> manifests = new LinkedHashMap<>();
        List<JSONObject> single = new ArrayList<>();
        for (JSONObject stop : trips) {
            if (!stop.getString("DriverID").equals(driverId)) {
                continue;
            }
            String manifest = stop.optString("manifestNum");
            if (manifest.length() > 1) {
                manifests.computeIfAbsent(manifest, m -> new ArrayList<>()).add(stop);
            } else {
                single.add(stop);
            }
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> manifest : manifests.entrySet()) {
            List<JSONObject> stops = manifest.getValue();
            Set<String> tripNumbers = new HashSet<>();
            int maxAmbulatory = 0;
            int maxWheelchair = 0;
            double distance = 0;
            String firstPickup = null;
            String lastDropOff = null;
            String state = "DROPPED";
            for (JSONObject stop : stops) {
                tripNumbers.add(stop.getString("tripNumber"));
                maxAmbulatory = Math.max(maxAmbulatory, stop.optInt("ambulatoryPassengerCount"));
                maxWheelchair = Math.max(maxWheelchair, stop.optInt("wheelchairPassengerCount"));
                if (stop.optString("nodeType").contains("DO")) {
                    distance += stop.optDouble("estimated_Distance", 0);
                }
                String pickup = stop.getString("PUTime");
                String dropOff = stop.getString("DOTime");
                if (!pickup.equals(NOT_SET) && (firstPickup == null || format.parse(pickup).before(format.parse(firstPickup)))) {
                    firstPickup = pickup;
                }
                if (!dropOff.equals(NOT_SET) && (lastDropOff == null || format.parse(dropOff).after(format.parse(lastDropOff)))) {
                    lastDropOff = dropOff;
                }
                if (state.equals("DROPPED") && !stop.optString("state").equals("DROPPED")) {
                    state = stop.optString("state");
                }
            }
            rows.put(withTimes(new JSONObject().put("ConfirmNumber", "-").put("tripNumber", manifest.getKey())
                    .put("manifestNum", manifest.getKey()).put("SharedKey", stops.get(0).optString("SharedKey"))
                    .put("state", state).put("TripPayStatus", tripNumbers.size())
                    .put("maxAmbulatory", maxAmbulatory).put("maxWheelchair", maxWheelchair)
                    .put("estimated_Distance", distance)
                    .put("PUzone", stops.get(0).optString("PUzone")).put("DOzone", stops.get(stops.size() - 1).optString("DOzone"))
                    .put("PUTime", firstPickup == null ? NOT_SET : firstPickup)
                    .put("DOTime", lastDropOff == null ? NOT_SET : lastDropOff)));
            for (JSONObject stop : stops) {
                rows.put(stop);
            }
            rows.put(withTimes(new JSONObject().put("ConfirmNumber", ";").put("tripNumber", "0")));
        }
        for (JSONObject stop : single) {
            rows.put(stop);
        }
        return rows;
    }

    /** The offered trips, each with its distance in miles from the vehicle (-1 when not known). */
    private JSONArray wallTrips(String latitude, String longitude) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject offer : offers) {
            JSONObject row = new JSONObject(offer.toString());
            double distance = -1;
            if (latitude != null && !latitude.isEmpty() && longitude != null && !longitude.isEmpty()
                    && offer.has("PULatitude") && offer.has("PULongitude")) {
                distance = Math.round(kilometres(Double.parseDouble(latitude), Double.parseDouble(longitude),
                        offer.getDouble("PULatitude"), offer.getDouble("PULongitude")) / 1.609344 * 100) / 100d;
            }
            rows.put(row.put("DistanceFromVehicle", distance));
        }
        return rows;
    }

    private static JSONArray ofDriver(List<JSONObject> rows, String driverId, boolean withBroadcasts) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject row : rows) {
            if (row.getString("DriverID").equals(driverId) || (withBroadcasts && row.optBoolean("isBroadcast"))) {
                result.put(row);
            }
        }
        return result;
    }

    /** The known place nearest the point, within half a kilometre, as a Google geocoder reply. */
    private JSONObject geocode(String latlng, String authorization) throws JSONException, Refusal {
        if (mapUserName != null) {
            String expected = "Basic " + Base64.encodeToString((mapUserName + ":" + mapPassword).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            if (!expected.equals(authorization)) {
                throw new Refusal(401, "Unauthorized");
            }
        }
        String[] point = latlng.split(",");
        if (point.length != 2) {
            return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
        }
        double latitude = Double.parseDouble(point[0]);
        double longitude = Double.parseDouble(point[1]);
        JSONObject nearest = null;
        // This lookup gives ZERO_RESULTS for any point farther than half a kilometre from every
        // added place, whereas Google's reverse geocoder also answers far from an address with
        // coarser results such as the locality or the country.
        double nearestKm = 0.5;
        for (JSONObject place : places) {
            double km = kilometres(latitude, longitude, place.getDouble("lat"), place.getDouble("lng"));
            if (km <= nearestKm) {
                nearest = place;
                nearestKm = km;
            }
        }
        if (nearest == null) {
            return new JSONObject().put("status", "ZERO_RESULTS").put("results", new JSONArray());
        }
        // Each result carries only address_components and geometry.location; a Google geocoder
        // result also has formatted_address, place_id and types, and its geometry has
        // location_type and viewport, so code that reads those gets nothing from this stub.
        JSONObject result = new JSONObject().put("address_components", nearest.getJSONArray("address_components"))
                .put("geometry", new JSONObject().put("location", new JSONObject().put("lat", nearest.getDouble("lat"))
                        .put("lng", nearest.getDouble("lng"))));
        // At most one result is returned, the nearest place, whereas Google's reverse geocoding
        // usually lists several for one point, from the street address out to the country.
        return new JSONObject().put("status", "OK").put("results", new JSONArray().put(result));
    }

    private synchronized byte[] file(String name) throws Refusal {
        byte[] content = files.get(name);
        if (content == null) {
            throw new Refusal(404, "No file " + name);
        }
        return content;
    }

    /** Great-circle distance. */
    static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JSONObject withTimes(JSONObject row) throws JSONException {
        for (String time : TIMES) {
            if (!row.has(time)) {
                row.put(time, NOT_SET);
            }
        }
        return row;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        return body.toString(StandardCharsets.UTF_8);
    }

    /** An error reply: the HTTP status and {"responseMessage": ...}. */
    private static class Refusal extends Exception {
        final int code;
        final String reply;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
            this.reply = "{\"responseMessage\":" + JSONObject.quote(message) + "}";
        }
    }
}
