// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import static stub.backend.Data.fail;
import static stub.backend.Data.ok;
import static stub.backend.Data.str;

/** Money and record: wallet transactions, a past trip's details, earnings and rides, reviews, payouts. */
class WalletCalls {

    static void register(Map<String, Backend.Call> calls) {
        calls.put("getDriverTransaction", WalletCalls::getDriverTransaction);
        calls.put("getTripDetails", WalletCalls::getTripDetails);
        calls.put("getDriverEarning", WalletCalls::getDriverEarning);
        calls.put("getDriverRide", WalletCalls::getDriverRide);
        calls.put("getMyReview", WalletCalls::getMyReview);
        calls.put("getRequestpayout", WalletCalls::getRequestpayout);
    }

    /** Rows per page of the transaction and review lists; the app asks with the number of rows it already shows. */
    static final int PAGE_SIZE = 10;

    /** Booking status of a completed trip, and those of a cancelled one (dispatcher, rider, driver). */
    static final String COMPLETED = "9";
    static final String[] CANCELLED = {"2", "4", "5"};

    /** Credit types that are earnings besides the fare: bonus, night and driver allowances. */
    static final String[] EARNING_TYPES = {"9", "16", "17", "18", "19"};

    static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";

    static Data d() {
        return Backend.data;
    }

    // ---------------- Calls ----------------

    /**
     * Query: sign, salt, driverId, page (rows already shown), type ("" all, "1" credits, "2" debits),
     * startDate and endDate (dd-MM-yyyy or yyyy-MM-dd, each day included; either may be ""). Newest first.
     */
    static JsonObject getDriverTransaction(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("Driver not found.");
        }
        String type = r.s("type");
        if (!type.isEmpty() && !type.equals("1") && !type.equals("2")) {
            return fail("Unknown transaction type.");
        }
        Date from = null;
        Date to = null;
        try {
            if (!r.s("startDate").isEmpty()) {
                from = day(r.s("startDate"));
            }
            if (!r.s("endDate").isEmpty()) {
                to = new Date(day(r.s("endDate")).getTime() + 24L * 3600 * 1000);
            }
        } catch (ParseException e) {
            return fail("Invalid date.");
        }
        if (from != null && to != null && !from.before(to)) {
            return fail("The start date must not be after the end date.");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : d().all(d().transactions(), "dtransactionDriverId", str(driver, "driverId"))) {
            double amount = Data.dbl(str(t, "dtransactionAmount"));
            if ((type.equals("1") && amount <= 0) || (type.equals("2") && amount >= 0)) {
                continue;
            }
            Date created = parse(str(t, "dtransactionCreatedDate"));
            if ((from != null || to != null) && created == null) {
                continue;
            }
            if ((from != null && created.before(from)) || (to != null && !created.before(to))) {
                continue;
            }
            rows.add(t);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = str(b, "dtransactionCreatedDate").compareTo(str(a, "dtransactionCreatedDate"));
                return c != 0 ? c : Data.num(b, "dtransactionId") - Data.num(a, "dtransactionId");
            }
        });
        int offset = Math.max(0, parseInt(r.s("page")));
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + PAGE_SIZE; i++) {
            page.add(rows.get(i).deepCopy());
        }
        JsonObject reply = ok();
        reply.add("transactions", page);
        reply.addProperty("offset", offset + page.size());
        reply.addProperty("total", rows.size());
        return reply;
    }

    /** Query: bookingId. The whole booking record under "bookings"; error "15" when there is none. */
    static JsonObject getTripDetails(Backend.Request r) {
        JsonObject booking = d().find(d().bookings(), "bookingId", r.s("bookingId"), false);
        if (booking == null) {
            return fail("15");
        }
        JsonObject reply = ok();
        reply.add("bookings", booking.deepCopy());
        return reply;
    }

    /**
     * Query: driverId, year, month (1-12, or 0 for the whole year). The driver's share of each
     * completed trip's fare plus bonus and allowance credits, summed per day (per month for a whole
     * year), oldest first, with their total.
     */
    static JsonObject getDriverEarning(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("Driver not found.");
        }
        int year = parseInt(r.s("year"));
        int month = parseInt(r.s("month"));
        if (year <= 0 || month < 0 || month > 12) {
            return fail("Please choose a year and a month.");
        }
        TreeMap<String, Double> sums = new TreeMap<>();
        for (JsonObject b : completedTrips(driver)) {
            double fare = Data.dbl(str(b, "finalAmount"));
            double share = str(b, "driverCommision").isEmpty() ? 100 : Data.dbl(str(b, "driverCommision"));
            add(sums, bucket(tripDate(b), year, month), fare * share / 100);
        }
        for (JsonObject t : d().all(d().transactions(), "dtransactionDriverId", str(driver, "driverId"))) {
            for (String kind : EARNING_TYPES) {
                if (kind.equals(str(t, "dtransactionTransactionType"))) {
                    add(sums, bucket(parse(str(t, "dtransactionCreatedDate")), year, month),
                            Data.dbl(str(t, "dtransactionAmount")));
                }
            }
        }
        JsonArray info = new JsonArray();
        double total = 0;
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("driverCommision", money(e.getValue()));
            o.addProperty("createDate", label(e.getKey(), month));
            info.add(o);
            total += e.getValue();
        }
        JsonObject reply = ok();
        reply.addProperty("total", money(total));
        reply.add("earnInfo", info);
        return reply;
    }

    /** Query: driverId, year, month (as for earnings). The number of completed trips per day (per month for a whole year). */
    static JsonObject getDriverRide(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("Driver not found.");
        }
        int year = parseInt(r.s("year"));
        int month = parseInt(r.s("month"));
        if (year <= 0 || month < 0 || month > 12) {
            return fail("Please choose a year and a month.");
        }
        TreeMap<String, Double> counts = new TreeMap<>();
        for (JsonObject b : completedTrips(driver)) {
            add(counts, bucket(tripDate(b), year, month), 1);
        }
        JsonArray info = new JsonArray();
        int total = 0;
        for (Map.Entry<String, Double> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("totalBooking", String.valueOf(e.getValue().intValue()));
            o.addProperty("createDate", label(e.getKey(), month));
            info.add(o);
            total += e.getValue().intValue();
        }
        JsonObject reply = ok();
        reply.addProperty("total", String.valueOf(total));
        reply.add("info", info);
        return reply;
    }

    /**
     * Query: driverId, page (rows already shown), sign, salt. The driver's trip counts and average
     * rating with a page of the ratings riders gave the driver's trips, newest first. Errors: "501"
     * unknown driver, "1" inactive driver, "16" no (more) reviews.
     */
    static JsonObject getMyReview(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("501");
        }
        if (!"1".equals(str(driver, "status"))) {
            return fail("1");
        }
        List<JsonObject> reviews = d().all(d().reviews(), "driverId", str(driver, "driverId"));
        Collections.sort(reviews, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "date").compareTo(str(a, "date"));
            }
        });
        int offset = Math.max(0, parseInt(r.s("page")));
        if (offset >= reviews.size()) {
            return fail("16");
        }
        double sum = 0;
        for (JsonObject v : reviews) {
            sum += Data.dbl(str(v, "rating"));
        }
        int done = completedTrips(driver).size();
        int cancelled = 0;
        for (JsonObject b : d().all(d().bookings(), "driverId", str(driver, "driverId"))) {
            for (String s : CANCELLED) {
                if (s.equals(str(b, "status"))) {
                    cancelled++;
                }
            }
        }
        Date now = new Date();
        TimeZone zone = Data.zone(d().company(str(driver, "driverCompanyId")));
        JsonArray rows = new JsonArray();
        for (int i = offset; i < reviews.size() && i < offset + PAGE_SIZE; i++) {
            JsonObject v = reviews.get(i);
            JsonObject user = d().find(d().users(), "userId", str(v, "userId"), false);
            JsonObject o = new JsonObject();
            o.addProperty("driverRateId", str(v, "bookingId"));
            o.addProperty("driverRateDriverId", str(v, "driverId"));
            o.addProperty("driverRateUserId", str(v, "userId"));
            o.addProperty("userName", str(user, "name"));
            o.addProperty("userImage", str(user, "image"));
            o.addProperty("driverRateUserComment", str(v, "comment"));
            o.addProperty("driverRateRating", str(v, "rating"));
            o.addProperty("time", ago(parse(str(v, "date"), zone), now));
            rows.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("driver_successful_trips", String.valueOf(done));
        reply.addProperty("driver_cancelled_trips", String.valueOf(cancelled));
        reply.addProperty("rating_average", String.format(Locale.US, "%.2f", sum / reviews.size()));
        reply.add("driver_rate_detail", rows);
        reply.addProperty("offset", offset + rows.size());
        return reply;
    }

    /**
     * Fields: sign, salt, companyId, driverId, amount. Books a payout request (type 5) that takes the
     * amount out of the wallet; it must be at least the company's minimumPayout and at most the balance.
     */
    static JsonObject getRequestpayout(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("Driver not found.");
        }
        JsonObject company = d().company(str(driver, "driverCompanyId"));
        if (!r.s("companyId").isEmpty() && !r.s("companyId").equals(str(company, "companyId"))) {
            return fail("Driver not found.");
        }
        double amount = Data.dbl(r.s("amount"));
        if (amount <= 0) {
            return fail("Please enter an amount.");
        }
        double minimum = Data.dbl(str(company, "minimumPayout"));
        if (amount < minimum) {
            return fail("The smallest payout is " + money(minimum) + ".");
        }
        if (amount > Data.dbl(str(driver, "currentBalance"))) {
            return fail("The amount is more than your wallet balance.");
        }
        String id = "PO" + d().nextId(d().transactions(), "dtransactionId");
        JsonObject t = d().addTransaction(driver, "5", -amount, "", id, "Payout request", "");
        JsonObject reply = ok();
        reply.addProperty("message", "Your payout request was sent.");
        reply.addProperty("currentBalance", str(driver, "currentBalance"));
        reply.add("transaction", t.deepCopy());
        return reply;
    }

    // ---------------- Shared ----------------

    static List<JsonObject> completedTrips(JsonObject driver) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : d().all(d().bookings(), "driverId", str(driver, "driverId"))) {
            if (COMPLETED.equals(str(b, "status"))) {
                out.add(b);
            }
        }
        return out;
    }

    /** When the trip ended, else when it was picked up. */
    static Date tripDate(JsonObject booking) {
        Date end = parse(str(booking, "completeTime"));
        return end != null ? end : parse(str(booking, "pickupTime"));
    }

    /** The sort key of the day ("yyyy-MM-dd"), or of the month ("yyyy-MM") for month 0, when the date lies in the asked period; else null. */
    static String bucket(Date date, int year, int month) {
        if (date == null) {
            return null;
        }
        String ym = new SimpleDateFormat("yyyy-MM", Locale.US).format(date);
        if (!ym.startsWith(year + "-")) {
            return null;
        }
        if (month == 0) {
            return ym;
        }
        if (Integer.parseInt(ym.substring(5)) != month) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The createDate sent for a bucket: a server timestamp for a day, "MMM-yyyy" for a month of a whole year. */
    static String label(String key, int month) {
        try {
            if (month == 0) {
                return new SimpleDateFormat("MMM-yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM", Locale.US).parse(key));
            }
            return key + " 00:00:00";
        } catch (ParseException e) {
            return key;
        }
    }

    static void add(TreeMap<String, Double> sums, String key, double value) {
        if (key != null) {
            Double old = sums.get(key);
            sums.put(key, (old == null ? 0 : old) + value);
        }
    }

    /** A server timestamp, or null. */
    static Date parse(String s) {
        return parse(s, TimeZone.getDefault());
    }

    /** A server timestamp written in the given zone, or null. */
    static Date parse(String s, TimeZone zone) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(SERVER_DATE, Locale.US);
            f.setLenient(false);
            f.setTimeZone(zone);
            return f.parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** A filter day as the app sends it: dd-MM-yyyy, or yyyy-MM-dd. */
    static Date day(String s) throws ParseException {
        String pattern = s.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? "yyyy-MM-dd" : "dd-MM-yyyy";
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        return f.parse(s.trim());
    }

    /** How long ago, in the largest whole unit: "5 minutes", "1 day", "2 months". */
    static String ago(Date then, Date now) {
        if (then == null) {
            return "";
        }
        long minutes = Math.max(0, (now.getTime() - then.getTime()) / 60000);
        long[] sizes = {365L * 24 * 60, 30L * 24 * 60, 24 * 60, 60, 1};
        String[] names = {"year", "month", "day", "hour", "minute"};
        for (int i = 0; i < sizes.length; i++) {
            long n = minutes / sizes[i];
            if (n > 0 || i == sizes.length - 1) {
                return n + " " + names[i] + (n == 1 ? "" : "s");
            }
        }
        return "";
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
