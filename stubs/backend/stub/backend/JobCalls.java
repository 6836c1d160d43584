// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.backend.Data.fail;
import static stub.backend.Data.ok;
import static stub.backend.Data.str;

/**
 * Jobs and bookings: open jobs near a point (find jobs), claiming one, the driver's queue of
 * assigned jobs, acknowledging, accepting and rejecting a booking, the driver's upcoming bookings,
 * unsubscribing a device, and geocoding a zip code (maps/api/geocode/json).
 *
 * Booking status codes: 1 new (open when it has no driverId; with a driverId it is a job assigned
 * to the driver, see {@link #liveOffer}), 3 accepted, 7 arrived, 8 on trip, 9 completed,
 * 2 cancelled by the dispatcher, 4 by the passenger, 5 by the driver, 6 no driver available.
 * assignTime and driverJobAssignTime hold when the job was (or will be) assigned to the driver.
 * Error codes as the app reads them: 1 inactive driver, 501 no records, 1011 job already taken,
 * 1012 queue limit reached, 23 booking cancelled, 1010 booking no longer the driver's,
 * 1111 another trip of the driver is running.
 */
class JobCalls {

    static void register(Map<String, Backend.Call> calls) {
        calls.put("GetFindJob", JobCalls::getFindJob);
        calls.put("SetMyJob", JobCalls::setMyJob);
        calls.put("getAssignBookings", JobCalls::getAssignBookings);
        calls.put("acknowledgeBooking", JobCalls::acknowledgeBooking);
        calls.put("getRejectBooking", JobCalls::getRejectBooking);
        calls.put("DriverAcceptTrip", JobCalls::driverAcceptTrip);
        calls.put("DriverUpcomingBookings", JobCalls::driverUpcomingBookings);
        calls.put("driverUnsubscribe", JobCalls::driverUnsubscribe);
        calls.put("geocode/json", JobCalls::geocode);
    }

    static final int PAGE_SIZE = 10;
    static final List<String> CANCELLED = Arrays.asList("2", "4", "5", "6");
    static final List<String> RUNNING = Arrays.asList("7", "8");
    static final String DATE = "yyyy-MM-dd HH:mm:ss";
    /** How long a ride request offered to a driver rings before it lapses. */
    static final long OFFER_MS = 60000L;

    static Data d() {
        return Backend.data;
    }

    // ---------------- Calls ----------------

    /**
     * Query: companyId, lat, lng, km, carTypeId, timeZone, page (offset into the list). Open jobs
     * of the company (status 1, no driver) of the car type whose pickup lies within km of the point
     * and is still ahead, earliest pickup first.
     */
    static JsonObject getFindJob(Backend.Request r) {
        JsonObject company = d().company(r.s("companyId"));
        if (company == null) {
            return fail("8");
        }
        double lat = Data.dbl(r.s("lat"));
        double lng = Data.dbl(r.s("lng"));
        double km = Data.dbl(r.s("km"));
        String now = Data.now(company);
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject b : d().all(d().bookings(), "companyId", str(company, "companyId"))) {
            if (!str(b, "status").equals("1") || !str(b, "driverId").isEmpty()) {
                continue;
            }
            if (!r.s("carTypeId").isEmpty() && !str(b, "carTypeId").equals(r.s("carTypeId"))) {
                continue;
            }
            if (str(b, "pickupTime").compareTo(now) <= 0) {
                continue;
            }
            double[] pickup = pickup(b);
            if (pickup == null || (km > 0 && distanceKm(lat, lng, pickup[0], pickup[1]) > km)) {
                continue;
            }
            jobs.add(b);
        }
        sortBy(jobs, "pickupTime");
        JsonObject reply = page(jobs, r.s("page"));
        if (reply == null) {
            return fail("501");
        }
        reply.addProperty("companyTime", now);
        return reply;
    }

    /**
     * Fields: bookingId, driverId, time (minutes before pickup the job is assigned to the driver),
     * pickupDateTime, timeZone, maximumAssign. Puts an open job in the driver's queue; the
     * company's maximumAssign setting (else the field) caps the queue.
     */
    static JsonObject setMyJob(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null || !"1".equals(str(driver, "status"))) {
            return fail("1");
        }
        JsonObject b = booking(r.s("bookingId"));
        if (b == null || !str(b, "status").equals("1") || !str(b, "driverId").isEmpty()) {
            return fail("1011");
        }
        JsonObject company = d().company(str(driver, "driverCompanyId"));
        String limitText = str(company == null ? null : company.getAsJsonObject("settings"), "maximumAssign");
        int limit = (int) Data.dbl(limitText.isEmpty() ? r.s("maximumAssign") : limitText);
        if (limit > 0 && AccountCalls.jobCount(str(driver, "driverId")) >= limit) {
            return fail("1012");
        }
        int minutes;
        try {
            minutes = Math.max(0, Integer.parseInt(r.s("time").trim()));
        } catch (NumberFormatException e) {
            return fail("9");
        }
        Date pickup = parse(str(b, "pickupTime"), company);
        if (pickup == null) {
            return fail("9");
        }
        Date assign = new Date(pickup.getTime() - minutes * 60000L);
        b.addProperty("driverId", str(driver, "driverId"));
        b.addProperty("assignTime", format(assign, company));
        b.addProperty("isAcknowledge", "0");
        b.addProperty("driverJobAssignTime", str(b, "assignTime"));
        JsonObject reply = ok();
        reply.addProperty("bookingId", str(b, "bookingId"));
        reply.addProperty("assignTime", str(b, "assignTime"));
        return reply;
    }

    /**
     * Query: driverId, page (offset), companyId, status (comma list, e.g. "1,10"), timeZone. The
     * driver's assigned jobs with those statuses (a ride request still ringing excluded),
     * earliest pickup first, with the server time and the queue's job count.
     */
    static JsonObject getAssignBookings(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null || !"1".equals(str(driver, "status"))) {
            return fail("1");
        }
        JsonObject company = d().company(str(driver, "driverCompanyId"));
        List<String> wanted = Arrays.asList(r.s("status").split(","));
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject b : d().all(d().bookings(), "driverId", str(driver, "driverId"))) {
            if (wanted.contains(str(b, "status")) && !liveOffer(b, company)) {
                jobs.add(b);
            }
        }
        sortBy(jobs, "pickupTime");
        int count = AccountCalls.jobCount(str(driver, "driverId"));
        JsonObject reply = page(jobs, r.s("page"));
        if (reply == null) {
            reply = fail("501");
        }
        reply.addProperty("companyTime", Data.now(company));
        reply.addProperty("jobCount", count);
        return reply;
    }

    /** Body: bookingId, driverId. The driver has seen the job assigned to him. */
    static JsonObject acknowledgeBooking(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        String error = ownCheck(b, r.s("driverId"));
        if (error != null) {
            return failed(error);
        }
        b.addProperty("isAcknowledge", "1");
        return succeeded(b);
    }

    /**
     * Fields: driverId, bookingId, dropLat, dropLng, timeZone, isAssigned ("1" a queued job, "0" a
     * live offer), lat, lng, carTypeId, isPool, isDispatcher, userId, driverName, driverPhone,
     * language, status. The booking leaves the driver and is open again for every driver.
     */
    static JsonObject getRejectBooking(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        String error = ownCheck(b, r.s("driverId"));
        if (error != null) {
            return failed(error);
        }
        b.addProperty("driverId", "");
        b.addProperty("assignTime", "");
        b.addProperty("driverJobAssignTime", "");
        b.addProperty("isAcknowledge", "0");
        return succeeded(b);
    }

    /**
     * Body: bookingId, driverId, acceptType ("1" a queued job, "0" a live offer), lat, long, the
     * driver's car (carType, carTypeName, carIcon, licensePlate, carNumberPlate, carMake, carModel)
     * and more the app sends. A live offer is refused while another trip of the driver runs. The
     * booking becomes accepted (3) and is then among the driver's upcoming bookings.
     */
    static JsonObject driverAcceptTrip(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        String driverId = r.s("driverId");
        String error = ownCheck(b, driverId);
        if (error != null) {
            return failed(error);
        }
        JsonObject driver = d().driver(driverId);
        JsonObject company = d().company(str(driver, "driverCompanyId"));
        String now = Data.now(company);
        if (!r.s("acceptType").equals("1")) {
            for (JsonObject other : d().all(d().bookings(), "driverId", driverId)) {
                if (other != b && RUNNING.contains(str(other, "status"))) {
                    return failed("1111");
                }
            }
        }
        b.addProperty("status", "3");
        b.addProperty("acceptedTime", now);
        b.addProperty("isAcknowledge", "1");
        for (String k : new String[]{"carNumberPlate", "carMake", "carModel", "carIcon"}) {
            if (r.has(k)) {
                b.addProperty(k, r.s(k));
            }
        }
        if (r.has("carTypeName")) {
            b.addProperty("carType", r.s("carTypeName"));
            b.addProperty("taxiType", r.s("carTypeName"));
        }
        return succeeded(b);
    }

    /**
     * Query: driverId, companyId, page (offset), status (comma list, e.g. "3,7,8"). The driver's
     * bookings with those statuses, earliest pickup first, after any ride request still ringing
     * ({@link #liveOffer}), which is always listed so that the app opens its popup.
     */
    static JsonObject driverUpcomingBookings(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null || !"1".equals(str(driver, "status"))) {
            return fail("1");
        }
        JsonObject company = d().company(str(driver, "driverCompanyId"));
        List<String> wanted = Arrays.asList(r.s("status").split(","));
        List<JsonObject> offers = new ArrayList<>();
        List<JsonObject> bookings = new ArrayList<>();
        for (JsonObject b : d().all(d().bookings(), "driverId", str(driver, "driverId"))) {
            if (liveOffer(b, company)) {
                offers.add(b);
            } else if (wanted.contains(str(b, "status"))) {
                bookings.add(b);
            }
        }
        sortBy(offers, "driverJobAssignTime");
        sortBy(bookings, "pickupTime");
        offers.addAll(bookings);
        JsonObject reply = page(offers, r.s("page"));
        if (reply == null) {
            reply = fail("501");
        }
        reply.addProperty("serverTime", Data.now(company));
        reply.addProperty("jobCount", AccountCalls.jobCount(str(driver, "driverId")));
        reply.addProperty("Isactive", str(driver, "status"));
        return reply;
    }

    /** Fields: driverId, deviceToken, deviceType. Push messages stop going to that device. */
    static JsonObject driverUnsubscribe(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("Driver not found.");
        }
        String token = r.s("deviceToken");
        if (token.isEmpty() || token.equals(str(driver, "deviceToken"))) {
            driver.remove("deviceToken");
            driver.remove("deviceType");
        }
        return ok();
    }

    /**
     * Query: address (a zip code, optionally followed by a country code, e.g. "10001US"), key.
     * Answers in the Geocoding API's form from the seed's zipCodes: status OK with the place's
     * geometry, ZERO_RESULTS for an unknown code, INVALID_REQUEST without an address.
     */
    static JsonObject geocode(Backend.Request r) {
        String address = r.s("address").replaceAll("[\\s,]", "");
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        reply.add("results", results);
        if (address.isEmpty()) {
            reply.addProperty("status", "INVALID_REQUEST");
            return reply;
        }
        for (JsonElement e : d().zipCodes()) {
            JsonObject zip = e.getAsJsonObject();
            String code = str(zip, "zipCode");
            if (address.regionMatches(true, 0, code, 0, code.length())
                    && address.substring(code.length()).matches("[A-Za-z]*")) {
                JsonObject location = new JsonObject();
                location.add("lat", zip.get("lat"));
                location.add("lng", zip.get("lng"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.addProperty("formatted_address", str(zip, "address"));
                result.add("geometry", geometry);
                results.add(result);
                reply.addProperty("status", "OK");
                return reply;
            }
        }
        reply.addProperty("status", "ZERO_RESULTS");
        return reply;
    }

    // ---------------- Helpers ----------------

    /**
     * A ride request offered to its driver that still rings: status 1 with a driverJobAssignTime
     * (company time) at most {@link #OFFER_MS} in the past. To offer a booking, set its driverId,
     * status 1 and driverJobAssignTime to Data.now(company).
     */
    static boolean liveOffer(JsonObject b, JsonObject company) {
        if (!str(b, "status").equals("1")) {
            return false;
        }
        Date sent = parse(str(b, "driverJobAssignTime"), company);
        long age = System.currentTimeMillis() - (sent == null ? 0 : sent.getTime());
        return sent != null && age >= -1000 && age < OFFER_MS;
    }

    static JsonObject booking(String bookingId) {
        return d().find(d().bookings(), "bookingId", bookingId, false);
    }

    /** Why the driver may not act on the booking (an error code), or null when he may. */
    static String ownCheck(JsonObject b, String driverId) {
        if (b == null || driverId.isEmpty() || !str(b, "driverId").equals(driverId)) {
            return "1010";
        }
        if (CANCELLED.contains(str(b, "status"))) {
            return "23";
        }
        if (!str(b, "status").equals("1")) {
            return "1010";
        }
        return null;
    }

    /** The reply form of the booking calls, which the app reads through "success". */
    static JsonObject succeeded(JsonObject b) {
        JsonObject reply = ok();
        reply.addProperty("success", true);
        reply.addProperty("bookingId", str(b, "bookingId"));
        reply.addProperty("proxyNumber", str(b, "proxyNumber"));
        return reply;
    }

    static JsonObject failed(String error) {
        JsonObject reply = fail(error);
        reply.addProperty("success", false);
        return reply;
    }

    /** One page of the list from the offset, with the next offset; null when the list is empty. */
    static JsonObject page(List<JsonObject> list, String offsetText) {
        int offset = Math.max(0, (int) Data.dbl(offsetText));
        if (list.isEmpty()) {
            return null;
        }
        JsonArray data = new JsonArray();
        for (int i = offset; i < list.size() && i < offset + PAGE_SIZE; i++) {
            data.add(list.get(i).deepCopy());
        }
        JsonObject reply = ok();
        reply.add("data", data);
        reply.addProperty("offset", offset + data.size());
        return reply;
    }

    static void sortBy(List<JsonObject> list, final String key) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(a, key).compareTo(str(b, key));
            }
        });
    }

    /** Latitude and longitude of the booking's first location (the pickup), or null. */
    static double[] pickup(JsonObject b) {
        if (!b.has("locationJson") || !b.get("locationJson").isJsonObject()) {
            return null;
        }
        JsonArray locations = b.getAsJsonObject("locationJson").getAsJsonArray("locations");
        if (locations == null || locations.size() == 0) {
            return null;
        }
        JsonObject first = locations.get(0).getAsJsonObject();
        String lat = str(first, "locationLat");
        String lng = str(first, "locationLng");
        if (lat.isEmpty() || lng.isEmpty()) {
            return null;
        }
        return new double[]{Data.dbl(lat), Data.dbl(lng)};
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Date parse(String text, JsonObject company) {
        SimpleDateFormat f = new SimpleDateFormat(DATE, Locale.US);
        f.setTimeZone(Data.zone(company));
        try {
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    static String format(Date date, JsonObject company) {
        SimpleDateFormat f = new SimpleDateFormat(DATE, Locale.US);
        f.setTimeZone(Data.zone(company));
        return f.format(date);
    }
}
