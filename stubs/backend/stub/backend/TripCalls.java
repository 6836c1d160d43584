// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.backend.Data.dbl;
import static stub.backend.Data.fail;
import static stub.backend.Data.ok;
import static stub.backend.Data.str;

/**
 * A trip from arrival to review: the booking's statuses (3 accepted, 7 arrived, 8 on trip, then 9 completed or
 * 5 cancelled by the driver; 4 and 6 are cancellations by the rider and the dispatcher), the meter readings and
 * OTPs of rentals and outstation trips, the fare, the uploaded track, the payment, the rider's rating, the chat
 * with the rider and the distance matrix the arrival check asks.
 */
class TripCalls {

    static void register(Map<String, Backend.Call> calls) {
        calls.put("DriverArrivedTrip", TripCalls::driverArrivedTrip);
        calls.put("DriverOnTrip", TripCalls::driverOnTrip);
        calls.put("sendOtpForBeginTrip", TripCalls::sendOtpForBeginTrip);
        calls.put("GetcompleteBookingPrice", TripCalls::getCompleteBookingPrice);
        calls.put("estimateRental", TripCalls::estimateRental);
        calls.put("estimateOutStation", TripCalls::estimateOutStation);
        calls.put("Driver_cancel_trip", TripCalls::driverCancelTrip);
        calls.put("rentalDriverCancel", TripCalls::rentalDriverCancel);
        calls.put("outStationDriverCancel", TripCalls::outStationDriverCancel);
        calls.put("UpdateLastLocationtime", TripCalls::updateLastLocationTime);
        calls.put("getdriver_side_collect", TripCalls::driverSideCollect);
        calls.put("getsendUserNotification", TripCalls::sendUserNotification);
        calls.put("getcheckUserBalance", TripCalls::checkUserBalance);
        calls.put("getuser_rate", TripCalls::userRate);
        calls.put("getUserChatDriver", TripCalls::userChatDriver);
        calls.put("sendUserMessage", TripCalls::sendUserMessage);
        calls.put("distancematrix/json", TripCalls::distanceMatrix);
    }

    static final String ACCEPTED = "3", ARRIVED = "7", ON_TRIP = "8", COMPLETED = "9";
    static final String USER_CANCELLED = "4", DRIVER_CANCELLED = "5", DISPATCHER_CANCELLED = "6";
    /** The key the app puts before companyId and its random value in getuser_rate's access token. */
    static final String RATE_KEY = "API_KEY_PLACEHOLDER";
    static final int CHAT_PAGE = 10;
    static final double EARTH_KM = 6371.0;

    static Data d() {
        return Backend.data;
    }

    // ---------------- Status moves ----------------

    /** Fields: driverId, bookingId, lat, lng (and the booking's areas, car and minutes, kept as sent). */
    static JsonObject driverArrivedTrip(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        if (b == null || !str(b, "driverId").equals(r.s("driverId"))) {
            return refused("2");
        }
        String status = str(b, "status");
        if (status.equals(USER_CANCELLED)) {
            return refused("24");
        }
        if (status.equals(DRIVER_CANCELLED) || status.equals(DISPATCHER_CANCELLED)) {
            return refused("1010");
        }
        if (!status.equals(ACCEPTED)) {
            return refused("2");
        }
        JsonObject company = d().company(str(b, "companyId"));
        JsonObject settings = company == null ? null : company.getAsJsonObject("settings");
        if ("1".equals(str(settings, "minuteFlag"))) {
            // Arrival is taken at most "minutes" before the pickup time.
            long left = minutesBetween(Data.now(company), str(b, "pickupTime")) - Data.num(settings, "minutes");
            if (left > 0) {
                JsonObject reply = refused("23");
                reply.addProperty("minuteLeft", String.valueOf(left));
                return reply;
            }
        }
        b.addProperty("status", ARRIVED);
        b.addProperty("arrivedTime", Data.now(company));
        b.addProperty("arrivedLat", r.s("lat"));
        b.addProperty("arrivedLng", r.s("lng"));
        notifyUser(b, "Your driver has arrived at the pickup point.");
        JsonObject reply = ok();
        reply.addProperty("success", true);
        reply.addProperty("message", "Arrival recorded.");
        return reply;
    }

    /** Fields: driverId, bookingId, lat, lng, rideMeter (the start reading of a rental or outstation trip). */
    static JsonObject driverOnTrip(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        if (b == null || !str(b, "driverId").equals(r.s("driverId"))) {
            return refused("24");
        }
        String status = str(b, "status");
        if (status.equals(USER_CANCELLED)) {
            return refused("23");
        }
        if (status.equals(DRIVER_CANCELLED) || status.equals(DISPATCHER_CANCELLED)) {
            return refused("1010");
        }
        if (!status.equals(ARRIVED)) {
            return refused("24");
        }
        if (metered(b)) {
            if (!isReading(r.s("rideMeter")) || !r.s("rideMeter").equals(str(b, "startMeterReading"))) {
                return refused("9");
            }
        }
        JsonObject company = d().company(str(b, "companyId"));
        b.addProperty("status", ON_TRIP);
        b.addProperty("beginTime", Data.now(company));
        b.addProperty("beginLat", r.s("lat"));
        b.addProperty("beginLng", r.s("lng"));
        notifyUser(b, "Your trip has started.");
        JsonObject reply = ok();
        reply.addProperty("success", "true");
        reply.addProperty("message", "Trip started.");
        return reply;
    }

    /**
     * Body: bookingId, companyId, otp, meterReading, flag ("1" start, "2" end), userName. Keeps the reading and
     * sends the OTP to the rider. A reading that is not a number, or an end reading below the start, is refused
     * with error 1414.
     */
    static JsonObject sendOtpForBeginTrip(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        String flag = r.s("flag");
        if (b == null || !metered(b) || !(flag.equals("1") || flag.equals("2"))) {
            return refused("24");
        }
        if (!str(b, "status").equals(flag.equals("1") ? ARRIVED : ON_TRIP)) {
            return refused("24");
        }
        String reading = r.s("meterReading").trim();
        if (!isReading(reading) || (flag.equals("2") && dbl(reading) < dbl(str(b, "startMeterReading")))) {
            return refused("1414");
        }
        if (!r.s("otp").matches("\\d{4}")) {
            return refused("9");
        }
        b.addProperty(flag.equals("1") ? "startMeterReading" : "endMeterReading", reading);
        b.addProperty("meterOtp", r.s("otp"));
        notifyUser(b, "Your OTP to confirm the " + (flag.equals("1") ? "start" : "end") + " meter reading "
                + reading + " is " + r.s("otp") + ".");
        JsonObject reply = ok();
        reply.addProperty("success", "true");
        reply.addProperty("message", "The OTP was sent to the rider.");
        return reply;
    }

    // ---------------- The fare ----------------

    /** Body: bookingId, companyId, userId, lat, lng, address. Ends a daily ride where the driver is now. */
    static JsonObject getCompleteBookingPrice(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        String closed = closedError(b, ON_TRIP);
        if (closed != null) {
            return fail(closed);
        }
        Fare fare = dailyFare(b, r.s("lat"), r.s("lng"));
        return settle(b, fare, COMPLETED, r.s("lat"), r.s("lng"));
    }

    /** Body: bookingId, companyId, packageId, lat, lng, finalReading. Ends a rental on its package. */
    static JsonObject estimateRental(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        String problem = meteredEnd(b, "1", r.s("finalReading"));
        if (problem != null) {
            return message(problem);
        }
        JsonObject pack = d().find(d().list("rentalPackages"), "packageId", str(b, "packageId"), false);
        if (pack == null) {
            return message("The rental package of this booking is not known.");
        }
        return settle(b, rentalFare(b, pack, r.s("finalReading")), COMPLETED, r.s("lat"), r.s("lng"));
    }

    /** Body: bookingId, companyId, lat, lng, finalReading. Ends an outstation trip on its meter readings. */
    static JsonObject estimateOutStation(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        String problem = meteredEnd(b, "2", r.s("finalReading"));
        if (problem != null) {
            return message(problem);
        }
        return settle(b, outstationFare(b, r.s("finalReading")), COMPLETED, r.s("lat"), r.s("lng"));
    }

    // ---------------- Cancelling ----------------

    /**
     * Body: bookingId, reason, driverId, companyId, userId, lat, lng, address. Before the trip begins nothing is
     * charged (isAlldone "1"); on a running daily ride the distance so far is.
     */
    static JsonObject driverCancelTrip(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        if (b != null && !str(b, "driverId").equals(r.s("driverId"))) {
            return fail("60");
        }
        String closed = closedError(b, null);
        if (closed != null) {
            return fail(closed);
        }
        if (r.s("reason").trim().isEmpty()) {
            return fail("9");
        }
        b.addProperty("reason", r.s("reason").trim());
        if (!str(b, "status").equals(ON_TRIP)) {
            return cancelledFree(b);
        }
        return settle(b, dailyFare(b, r.s("lat"), r.s("lng")), DRIVER_CANCELLED, r.s("lat"), r.s("lng"));
    }

    /** Body: bookingId, reason, companyId, packageId, lat, lng, finalReading ("" before the trip begins). */
    static JsonObject rentalDriverCancel(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        String problem = meteredCancel(b, "1", r);
        if (problem != null) {
            return problem.isEmpty() ? cancelledFree(b) : message(problem);
        }
        JsonObject pack = d().find(d().list("rentalPackages"), "packageId", str(b, "packageId"), false);
        if (pack == null) {
            return message("The rental package of this booking is not known.");
        }
        return settle(b, rentalFare(b, pack, r.s("finalReading")), DRIVER_CANCELLED, r.s("lat"), r.s("lng"));
    }

    /** Body: bookingId, reason, companyId, lat, lng, finalReading ("" before the trip begins). */
    static JsonObject outStationDriverCancel(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        String problem = meteredCancel(b, "2", r);
        if (problem != null) {
            return problem.isEmpty() ? cancelledFree(b) : message(problem);
        }
        return settle(b, outstationFare(b, r.s("finalReading")), DRIVER_CANCELLED, r.s("lat"), r.s("lng"));
    }

    // ---------------- The track, payment, rating ----------------

    /**
     * Body: driverId, driverName, lat, long (last point), flat, flong (first point), lastLocationTime, carType,
     * flag, locationData (each course, date, timestemp, latitude, longitude). Keeps the track with its length and
     * moves the driver to the last point.
     */
    static JsonObject updateLastLocationTime(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return refused("Driver not found.");
        }
        JsonArray points = r.body.has("locationData") && r.body.get("locationData").isJsonArray()
                ? r.body.getAsJsonArray("locationData") : new JsonArray();
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            JsonObject a = points.get(i - 1).getAsJsonObject();
            JsonObject c = points.get(i).getAsJsonObject();
            km += distanceKm(dbl(str(a, "latitude")), dbl(str(a, "longitude")), dbl(str(c, "latitude")), dbl(str(c, "longitude")));
        }
        JsonObject track = new JsonObject();
        track.addProperty("driverId", str(driver, "driverId"));
        track.addProperty("from", r.s("flat") + "," + r.s("flong"));
        track.addProperty("to", r.s("lat") + "," + r.s("long"));
        track.addProperty("lastLocationTime", r.s("lastLocationTime"));
        track.addProperty("distanceKm", round2(km));
        track.add("points", points.deepCopy());
        d().list("driverTracks").add(track);
        if (!r.s("lat").isEmpty() && !r.s("long").isEmpty()) {
            driver.addProperty("lat", r.s("lat"));
            driver.addProperty("lng", r.s("long"));
        }
        driver.addProperty("lastLocationTime", r.s("lastLocationTime"));
        JsonObject reply = ok();
        reply.addProperty("success", true);
        reply.addProperty("points", points.size());
        reply.addProperty("distanceKm", round2(km));
        return reply;
    }

    /**
     * Fields: bookingId, companyId, driverId, userId, paymentType, isCancel, taxAmount, dueAmount, finalAmount,
     * transactionId, isDirect, isCheckBalance, tarrif, taxJson, miscAmount, tollCharge. Records how a finished
     * trip was paid and books it on the driver's wallet. A card payment needs a charge that went through
     * (isDirect "1"); a settled trip answers error 37.
     */
    static JsonObject driverSideCollect(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        if (b == null || !str(b, "driverId").equals(r.s("driverId"))) {
            return fail("24");
        }
        if ("1".equals(str(b, "paymentStatus"))) {
            return fail("37");
        }
        String status = str(b, "status");
        if (!status.equals(COMPLETED) && !status.equals(DRIVER_CANCELLED)) {
            return fail("60");
        }
        String type = r.s("paymentType");
        if (type.equals("1") && !("1".equals(r.s("isDirect")) && !r.s("transactionId").isEmpty())) {
            return fail("38");
        }
        if (!type.equals("0") && !type.equals("1") && !type.equals("2")) {
            return fail("9");
        }
        double fare = dbl(r.s("finalAmount")) > 0 ? dbl(r.s("finalAmount")) : dbl(str(b, "finalAmount"));
        double toll = Math.max(0, dbl(r.s("tollCharge")));
        double tax = r.has("taxAmount") ? dbl(r.s("taxAmount")) : dbl(str(b, "tax"));
        b.addProperty("paymentStatus", "1");
        b.addProperty("paymentType", type);
        b.addProperty("transactionId", r.s("transactionId").replace("\"", ""));
        b.addProperty("finalAmount", money(fare));
        b.addProperty("afterDiscountTotalAmount", money(fare));
        b.addProperty("tollCharge", money(toll));
        b.addProperty("miscCharge", money(Math.max(0, dbl(r.s("miscAmount")))));
        if (!r.s("tarrif").isEmpty()) {
            b.addProperty("tarrif", r.s("tarrif"));
        }
        JsonObject driver = d().driver(str(b, "driverId"));
        // The company keeps its commission of the fare before tax; the toll is the driver's.
        double commission = round2((fare - tax) * dbl(str(b, "websiteCommision")) / 100);
        String id = str(b, "bookingId");
        if (type.equals("0")) {
            d().addTransaction(driver, "2", -commission, id, "", "Commission for cash trip #" + id, "");
        } else {
            d().addTransaction(driver, "1", round2(fare - commission + toll), id, str(b, "transactionId"),
                    "Fare received for trip #" + id, "");
        }
        JsonObject reply = ok();
        reply.addProperty("message", "Payment recorded.");
        reply.addProperty("driverCurrentBalance", str(driver, "currentBalance"));
        return reply;
    }

    /** Fields: userId, bookingId, amount (smallest currency unit), driverId. Tells the rider the card was declined. */
    static JsonObject sendUserNotification(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        if (b == null || !str(b, "userId").equals(r.s("userId")) || !str(b, "driverId").equals(r.s("driverId"))) {
            return refused("24");
        }
        notifyUser(b, String.format(Locale.US, "Your card could not be charged %.2f for trip #%s. Please pay your driver.",
                dbl(r.s("amount")) / 100, str(b, "bookingId")));
        JsonObject reply = ok();
        reply.addProperty("success", "true");
        reply.addProperty("message", "The rider was notified.");
        return reply;
    }

    /** Query: userId, bookingId. The rider's wallet balance. */
    static JsonObject checkUserBalance(Backend.Request r) {
        JsonObject user = d().find(d().users(), "userId", r.s("userId"), false);
        JsonObject b = booking(r.s("bookingId"));
        if (user == null || b == null || !str(b, "userId").equals(r.s("userId"))) {
            return fail("24");
        }
        JsonObject reply = ok();
        reply.addProperty("currentUserBalance", str(user, "walletBalance"));
        return reply;
    }

    /**
     * Fields: accessToken (MD5 of the app key, companyId and random), random, bookingId, companyId, driverId,
     * userId, review, rating (1 to 5). The driver rates the rider of a finished trip once.
     */
    static JsonObject userRate(Backend.Request r) {
        if (!md5(RATE_KEY + r.s("companyId") + r.s("random")).equals(r.s("accessToken"))) {
            return fail("100");
        }
        JsonObject b = booking(r.s("bookingId"));
        if (b == null || !str(b, "driverId").equals(r.s("driverId")) || !str(b, "userId").equals(r.s("userId"))) {
            return fail("24");
        }
        String status = str(b, "status");
        if (!status.equals(COMPLETED) && !status.equals(DRIVER_CANCELLED)) {
            return fail("60");
        }
        double rating = dbl(r.s("rating"));
        if (rating < 1 || rating > 5) {
            return fail("9");
        }
        if (b.has("userRating")) {
            return fail("61");
        }
        b.addProperty("userRating", r.s("rating"));
        b.addProperty("userReview", r.s("review"));
        JsonObject user = d().find(d().users(), "userId", str(b, "userId"), false);
        if (user != null) {
            int count = Data.num(user, "ratingCount");
            double avg = (dbl(str(user, "avgRating")) * count + rating) / (count + 1);
            user.addProperty("ratingCount", String.valueOf(count + 1));
            user.addProperty("avgRating", String.valueOf(round2(avg)));
        }
        JsonObject reply = ok();
        reply.addProperty("message", "Thank you for rating your rider.");
        return reply;
    }

    // ---------------- Chat with the rider ----------------

    /** Query: driverId, bookingId, page (how many messages the app already has). Newest first, 10 a page. */
    static JsonObject userChatDriver(Backend.Request r) {
        List<JsonObject> chat = new ArrayList<>();
        for (JsonObject m : d().all(d().list("userChats"), "bookingId", r.s("bookingId"))) {
            if (str(m, "driverId").equals(r.s("driverId"))) {
                chat.add(0, m);
            }
        }
        int from = Math.max(0, (int) dbl(r.s("page")));
        if (from >= chat.size()) {
            return fail("16");
        }
        JsonArray data = new JsonArray();
        for (JsonObject m : chat.subList(from, Math.min(chat.size(), from + CHAT_PAGE))) {
            data.add(m.deepCopy());
        }
        JsonObject reply = ok();
        reply.add("data", data);
        reply.addProperty("offset", from + data.size());
        return reply;
    }

    /** Fields: driverId, userId, bookingId, companyId, message, timeZone, driverName. */
    static JsonObject sendUserMessage(Backend.Request r) {
        JsonObject b = booking(r.s("bookingId"));
        if (b == null || !str(b, "driverId").equals(r.s("driverId")) || !str(b, "userId").equals(r.s("userId"))) {
            return fail("24");
        }
        if (r.s("message").trim().isEmpty()) {
            return fail("9");
        }
        JsonArray chats = d().list("userChats");
        JsonObject user = d().find(d().users(), "userId", str(b, "userId"), false);
        JsonObject m = new JsonObject();
        m.addProperty("chatId", d().nextId(chats, "chatId"));
        m.addProperty("driverId", str(b, "driverId"));
        m.addProperty("userId", str(b, "userId"));
        m.addProperty("bookingId", str(b, "bookingId"));
        m.addProperty("companyId", str(b, "companyId"));
        m.addProperty("message", r.s("message").trim());
        m.addProperty("createdAt", Data.now(d().company(str(b, "companyId"))));
        m.addProperty("driverName", r.s("driverName"));
        m.addProperty("userName", str(user, "name"));
        m.addProperty("sendBy", 1);
        chats.add(m);
        JsonObject reply = ok();
        reply.add("data", m.deepCopy());
        return reply;
    }

    // ---------------- Distance matrix ----------------

    /**
     * Query: origins and destinations, each "lat,lng". Answers as the maps web service does, with the
     * great-circle distance (metres) and the time at 30 km/h.
     */
    static JsonObject distanceMatrix(Backend.Request r) {
        double[] from = point(r.s("origins"));
        double[] to = point(r.s("destinations"));
        JsonObject reply = new JsonObject();
        if (from == null || to == null) {
            reply.addProperty("status", "INVALID_REQUEST");
            return reply;
        }
        double km = distanceKm(from[0], from[1], to[0], to[1]);
        long metres = Math.round(km * 1000);
        long seconds = Math.round(km / 30 * 3600);
        JsonObject distance = new JsonObject();
        distance.addProperty("text", String.format(Locale.US, "%.1f km", km));
        distance.addProperty("value", metres);
        JsonObject duration = new JsonObject();
        duration.addProperty("text", Math.max(1, Math.round(seconds / 60.0)) + " mins");
        duration.addProperty("value", seconds);
        JsonObject element = new JsonObject();
        element.add("distance", distance);
        element.add("duration", duration);
        element.addProperty("status", "OK");
        JsonArray elements = new JsonArray();
        elements.add(element);
        JsonObject row = new JsonObject();
        row.add("elements", elements);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonArray origins = new JsonArray();
        origins.add(r.s("origins"));
        JsonArray destinations = new JsonArray();
        destinations.add(r.s("destinations"));
        reply.add("origin_addresses", origins);
        reply.add("destination_addresses", destinations);
        reply.add("rows", rows);
        reply.addProperty("status", "OK");
        return reply;
    }

    // ---------------- Fares ----------------

    /** A fare's parts; total is subtotal less discount plus tax. */
    static final class Fare {
        double km, minutes, base, distancePrice, timePrice, discount, driverAllowance, nightAllowance;
        JsonObject taxJson = new JsonObject();
        double tax, total;
    }

    /** Car type rates: the first carInitialKm for carInitialRate, then carFromInitialRate a km and carRideTimeRate a minute. */
    static Fare dailyFare(JsonObject b, String lat, String lng) {
        double[] start = b.has("beginLat") ? new double[]{dbl(str(b, "beginLat")), dbl(str(b, "beginLng"))} : pickup(b);
        Fare f = new Fare();
        f.km = round2(distanceKm(start[0], start[1], dbl(lat), dbl(lng)));
        f.minutes = minutesOnTrip(b);
        JsonObject type = d().carType(str(b, "carTypeId"));
        f.base = dbl(str(type, "carInitialRate"));
        f.distancePrice = round2(Math.max(0, f.km - dbl(str(type, "carInitialKm"))) * dbl(str(type, "carFromInitialRate")));
        f.timePrice = round2(f.minutes * dbl(str(type, "carRideTimeRate")));
        f.discount = dbl(str(b, "discountAmount"));
        return taxed(b, f);
    }

    /** The package price, plus extraKmPrice for each km and extraMinPrice for each minute beyond it. */
    static Fare rentalFare(JsonObject b, JsonObject pack, String finalReading) {
        Fare f = new Fare();
        f.km = round2(dbl(finalReading) - dbl(str(b, "startMeterReading")));
        f.minutes = minutesOnTrip(b);
        f.base = dbl(str(pack, "price"));
        f.distancePrice = round2(Math.max(0, f.km - dbl(str(pack, "km"))) * dbl(str(pack, "extraKmPrice")));
        f.timePrice = round2(Math.max(0, f.minutes - dbl(str(pack, "hours")) * 60) * dbl(str(pack, "extraMinPrice")));
        f.discount = dbl(str(b, "discountAmount"));
        return taxed(b, f);
    }

    /** The car type's distance rates over the meter readings, plus the booking's driver and night allowances. */
    static Fare outstationFare(JsonObject b, String finalReading) {
        Fare f = new Fare();
        f.km = round2(dbl(finalReading) - dbl(str(b, "startMeterReading")));
        f.minutes = minutesOnTrip(b);
        JsonObject type = d().carType(str(b, "carTypeId"));
        f.base = dbl(str(type, "carInitialRate"));
        f.distancePrice = round2(Math.max(0, f.km - dbl(str(type, "carInitialKm"))) * dbl(str(type, "carFromInitialRate")));
        f.discount = dbl(str(b, "discountAmount"));
        f.driverAllowance = dbl(str(b, "driverAllowance"));
        f.nightAllowance = dbl(str(b, "nightAllowance"));
        return taxed(b, f);
    }

    /** Adds the company's active taxes: type "1" a percentage of the fare after discount, type "0" a fixed sum. */
    static Fare taxed(JsonObject b, Fare f) {
        double net = Math.max(0, f.base + f.distancePrice + f.timePrice - f.discount);
        JsonObject company = d().company(str(b, "companyId"));
        JsonArray taxes = company != null && company.has("taxes") ? company.getAsJsonArray("taxes") : new JsonArray();
        for (JsonElement e : taxes) {
            JsonObject t = e.getAsJsonObject();
            if (!"1".equals(str(t, "companyTaxIsActive"))) {
                continue;
            }
            double amount = "1".equals(str(t, "companyTaxType"))
                    ? round2(net * dbl(str(t, "companyTaxAmount")) / 100) : dbl(str(t, "companyTaxAmount"));
            f.taxJson.addProperty(str(t, "companyTaxName"), money(amount));
            f.tax += amount;
        }
        f.tax = round2(f.tax);
        f.total = round2(net + f.tax);
        return f;
    }

    /**
     * Closes the booking with the fare and answers as the app reads it: calcData, the amount still to collect
     * (dueAmount, negative; 0 when billed to an account) and the rider's saved card for a card trip.
     */
    static JsonObject settle(JsonObject b, Fare f, String status, String lat, String lng) {
        JsonObject company = d().company(str(b, "companyId"));
        b.addProperty("status", status);
        b.addProperty("completeTime", Data.now(company));
        b.addProperty("dropLat", lat);
        b.addProperty("dropLng", lng);
        b.addProperty("actualKm", money(f.km));
        b.addProperty("ridesMin", String.valueOf((long) f.minutes));
        b.addProperty("baseFare", money(f.base));
        b.addProperty("tripDistancePrice", money(f.distancePrice));
        b.addProperty("tripTimePrice", money(f.timePrice));
        b.addProperty("tax", money(f.tax));
        b.add("taxJson", f.taxJson.deepCopy());
        b.addProperty("finalAmount", money(f.total));
        b.addProperty("afterDiscountTotalAmount", money(f.total));
        b.addProperty("paymentStatus", "0");

        JsonObject calc = new JsonObject();
        calc.addProperty("bookingId", str(b, "bookingId"));
        calc.addProperty("finalAmount", f.total);
        calc.addProperty("taxAmount", f.tax);
        calc.addProperty("discountAmount", f.discount);
        calc.addProperty("ridesMin", f.minutes);
        calc.addProperty("actualKm", f.km);
        calc.addProperty("baseFare", f.base);
        calc.addProperty("waitTime", 0);
        calc.addProperty("tripDistancePrice", f.distancePrice);
        calc.addProperty("tripTimePrice", f.timePrice);
        calc.addProperty("tripWaitTimePrice", 0);
        calc.add("taxJson", f.taxJson.deepCopy());

        double owed = round2(f.total + f.driverAllowance + f.nightAllowance);
        JsonObject reply = ok();
        reply.addProperty("isAlldone", "0");
        reply.add("calcData", calc);
        reply.addProperty("dueAmount", "2".equals(str(b, "paymentType")) ? 0 : -owed);
        reply.addProperty("deductFromWallet", 0);
        reply.addProperty("driverAllowance", f.driverAllowance);
        reply.addProperty("nightAllowance", f.nightAllowance);
        JsonObject user = d().find(d().users(), "userId", str(b, "userId"), false);
        JsonObject customer = d().find(d().list("stripeCustomers"), "id", str(user, "stripeCustomerId"), false);
        if (customer != null) {
            reply.addProperty("userCustId", str(customer, "id"));
            reply.addProperty("userToken", str(customer, "default_source"));
        }
        notifyUser(b, String.format(Locale.US, "Your trip #%s %s. Fare: %.2f.", str(b, "bookingId"),
                status.equals(COMPLETED) ? "is complete" : "was cancelled by the driver", owed));
        return reply;
    }

    /** Cancels a booking whose trip has not begun; nothing is charged. */
    static JsonObject cancelledFree(JsonObject b) {
        b.addProperty("status", DRIVER_CANCELLED);
        b.addProperty("completeTime", Data.now(d().company(str(b, "companyId"))));
        notifyUser(b, "Your driver cancelled trip #" + str(b, "bookingId") + ": " + str(b, "reason"));
        JsonObject reply = ok();
        reply.addProperty("isAlldone", "1");
        reply.addProperty("message", "The trip was cancelled.");
        return reply;
    }

    // ---------------- Checks ----------------

    /** Error 60 when the booking is missing or not in the wanted status (any open one when null), 61 when closed. */
    static String closedError(JsonObject b, String wanted) {
        if (b == null) {
            return "60";
        }
        String status = str(b, "status");
        if (status.equals(COMPLETED) || status.equals(USER_CANCELLED) || status.equals(DRIVER_CANCELLED)
                || status.equals(DISPATCHER_CANCELLED)) {
            return "61";
        }
        boolean open = status.equals(ACCEPTED) || status.equals(ARRIVED) || status.equals(ON_TRIP);
        return (wanted == null ? open : status.equals(wanted)) ? null : "60";
    }

    /** Why a metered trip of the given flag cannot end on the reading, or null when it can. */
    static String meteredEnd(JsonObject b, String flag, String reading) {
        if (b == null || !flag.equals(str(b, "bookingFlag"))) {
            return "This booking is not a " + (flag.equals("1") ? "rental." : "outstation trip.");
        }
        if (!str(b, "status").equals(ON_TRIP)) {
            return "This trip is not running.";
        }
        if (!isReading(reading) || dbl(reading) < dbl(str(b, "startMeterReading"))) {
            return "The end meter reading must not be below the start reading.";
        }
        if (!reading.trim().equals(str(b, "endMeterReading"))) {
            return "The end meter reading was not confirmed by the rider's OTP.";
        }
        return null;
    }

    /** For a metered cancel: a message, "" when it is cancelled free (not begun), or null to charge the reading. */
    static String meteredCancel(JsonObject b, String flag, Backend.Request r) {
        if (b == null || !flag.equals(str(b, "bookingFlag"))) {
            return "This booking is not a " + (flag.equals("1") ? "rental." : "outstation trip.");
        }
        if (closedError(b, null) != null) {
            return "This trip is already closed.";
        }
        if (r.s("reason").trim().isEmpty()) {
            return "Please give a reason for cancelling.";
        }
        b.addProperty("reason", r.s("reason").trim());
        if (!str(b, "status").equals(ON_TRIP)) {
            return "";
        }
        return meteredEnd(b, flag, r.s("finalReading"));
    }

    // ---------------- Helpers ----------------

    static JsonObject booking(String id) {
        return d().find(d().bookings(), "bookingId", id, false);
    }

    /** Rentals (bookingFlag 1) and outstation trips (2) run on meter readings. */
    static boolean metered(JsonObject b) {
        return "1".equals(str(b, "bookingFlag")) || "2".equals(str(b, "bookingFlag"));
    }

    static boolean isReading(String s) {
        return s != null && s.trim().matches("\\d+(\\.\\d+)?");
    }

    /** A refusal in the form the status calls are read: success false and an error code or text. */
    static JsonObject refused(String error) {
        JsonObject o = fail(error);
        o.addProperty("success", false);
        return o;
    }

    /** A refusal of the estimate and metered cancel calls, which show the message. */
    static JsonObject message(String text) {
        JsonObject o = fail(text);
        o.addProperty("message", text);
        return o;
    }

    /** A push message for the booking's rider, kept in the list userNotifications. */
    static void notifyUser(JsonObject b, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("userId", str(b, "userId"));
        n.addProperty("bookingId", str(b, "bookingId"));
        n.addProperty("message", text);
        n.addProperty("createdAt", Data.now(d().company(str(b, "companyId"))));
        d().list("userNotifications").add(n);
    }

    static double[] pickup(JsonObject b) {
        JsonArray locations = b.getAsJsonObject("locationJson").getAsJsonArray("locations");
        JsonObject first = locations.get(0).getAsJsonObject();
        return new double[]{dbl(str(first, "locationLat")), dbl(str(first, "locationLng"))};
    }

    /** Whole minutes since the trip began. */
    static double minutesOnTrip(JsonObject b) {
        JsonObject company = d().company(str(b, "companyId"));
        return Math.max(0, minutesBetween(str(b, "beginTime"), Data.now(company)));
    }

    /** Whole minutes from one "yyyy-MM-dd HH:mm:ss" time to another; 0 when either does not parse. */
    static long minutesBetween(String from, String to) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            return (f.parse(to).getTime() - f.parse(from).getTime()) / 60000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static double[] point(String latLng) {
        String[] p = latLng.split(",");
        if (p.length != 2 || !p[0].trim().matches("-?\\d+(\\.\\d+)?") || !p[1].trim().matches("-?\\d+(\\.\\d+)?")) {
            return null;
        }
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** Great-circle distance in km (haversine). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : hash) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
